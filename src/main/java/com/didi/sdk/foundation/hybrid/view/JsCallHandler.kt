/*
 * Exposes JavaScript-callable entry points that share to WeChat or save an image through
 * ShareModule and ImageModule, and report results back to the page by calling a named JavaScript
 * function. Each entry point first switches to the main thread and asks shouldCancelShare whether
 * the current page URL is allowed, then posts the module work with Schedulers.post. createCallback
 * wraps the callback name in a JsCallback, and callJs turns its results into a
 * "javascript:name(args);" command that is evaluated on the UI thread. All shared state comes from
 * the HybridContainer passed to the constructor.
 */
package com.didi.sdk.foundation.hybrid.view

import android.os.Looper
import android.webkit.JavascriptInterface
import annotations.JsBridgeMethod
import callback.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

/**
 * Js调用Native端的类
 *
 *
 * 所有的类方法都提供了callbackName参数，[JSONObject] 为参数
 */
 class JsCallHandler
/**            HybridContainer持有对象
 * @param hybridContainer
 */ internal constructor(private val hybridContainer: HybridContainer) {

    /**
     * 调用原生微信分享功能
     * @param paramsJson 分享对象
     * @param callbackMethod js方法回调
     */ @JavascriptInterface
    @JsBridgeMethod
    @JvmOverloads
    fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
        shareToWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JsBridgeMethod
    @JvmOverloads
    fun saveImage(paramsJson: String?, callbackMethod: String? = null) {
        // The URL check reads WebView state, so it runs on the main thread before the image work
        // is posted.
        Schedulers.runOnMain {
            if (shouldCancelShare()) {
                HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
            } else {
                Schedulers.post {
                    // A null paramsJson does nothing at all, and no callback fires; malformed JSON
                    // throws inside JSONObject, is only logged, and also leaves the page without a
                    // callback.
                    paramsJson?.let {
                        try {
                            val imageModule = ImageModule(hybridContainer)
                            imageModule.saveImage(JSONObject(paramsJson), createCallback(callbackMethod))
                        } catch (ignored: Exception) {
                            HybridSpiDepsApi.log("JsCallHandler - saveImage failed. " + ignored.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * 调用原生微信分享功能
     * @param paramsJson 分享对象
     * @param callbackMethod js方法回调
     */ @JavascriptInterface
    @JsBridgeMethod
    @JvmOverloads
    fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
        // This is an alias of callWXShare, and the page gets identical behaviour whichever of the
        // four share names it calls.
        shareToWeChat(paramsJson, callbackMethod)
    }

    /**
     * 调用原生微信分享功能
     * @param paramsJson 分享对象
     * @param callbackMethod js方法回调
     */ @JavascriptInterface
    @JsBridgeMethod
    @JvmOverloads
    fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareToWeChat(paramsJson, callbackMethod)
    }

    /**
     * 调用原生微信分享功能
     * @param paramsJson 分享对象
     * @param callbackMethod js方法回调
     */ @JavascriptInterface
    @JsBridgeMethod
    @JvmOverloads
    fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareToWeChat(paramsJson, callbackMethod)
    }

    // This follows the same check-then-post order as saveImage and has the same silent handling of
    // null or invalid JSON.
    private fun shareToWeChat(paramsJson: String?, callbackMethod: String?) {
        Schedulers.runOnMain {
            if (shouldCancelShare()) {
                HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
            } else {
                Schedulers.post {
                    paramsJson?.let {
                        try {
                            val shareModule = ShareModule(hybridContainer)
                            val newJsonObject = JSONObject(paramsJson)
                            shareModule.shareToWechat(newJsonObject, createCallback(callbackMethod))
                        } catch (ignored: Exception) {
                            HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. " + ignored.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    private fun evaluateJs(jsCommand: String) {
        // The evaluation result is not used.
        hybridContainer.webView?.evaluateJavascript(jsCommand) { }
    }

    // The share is cancelled only when the activity, the WebView and its URL are all present, the
    // URL check is not skipped, and the validator rejects the URL; if any of these is missing, the
    // share goes ahead.
    private fun shouldCancelShare(): Boolean {
        return hybridContainer.activity != null &&
                hybridContainer.webView != null &&
                null != hybridContainer.webView!!.url &&
                !HybridSpiDepsApi.shouldSkipUrlCheck() &&
                !FusionEngine.getInstance().getUrlValidator().isUrlAllowed(
                    hybridContainer.activity!!, hybridContainer.webView!!.url!!)
    }

    private fun callJs(callbackMethod: String, args: Any?) {
        // Array elements are joined without quotes, so they must already be JavaScript literals.
        // For example, arrayOf("'a'", 1) gives "'a',1" and the command "javascript:cb('a',1);",
        // while null args gives "javascript:cb();".
        val jsParams = (args as? Array<*>)?.joinToString(",") ?: args?.toString() ?: "";
        val jsCmd = String.format(JS_CALL_FORMAT, callbackMethod, jsParams)
        // Calls made off the main thread are routed through the activity's runOnUiThread, and they
        // are silently dropped when the activity is null.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            evaluateJs(jsCmd)
        } else {
            hybridContainer.activity?.let {
                it.runOnUiThread { evaluateJs(jsCmd) }
            }
        }
    }

    private fun createCallback(callbackMethod: String?): JsCallback? {
        // A single result is passed on unwrapped, otherwise the whole array.
        return callbackMethod?.let { method -> JsCallback { args -> callJs(method, if (args != null && args.size == 1) args[0] else args) } }
    }

    companion object {

        /**
         * js方法调用格式
         */
        private const val JS_CALL_FORMAT = "javascript:%s(%s);"
        /**
         * js桥别名
         */
        const val JsCallHandlerAlias = "kfDriverAndroidJSBridge"

        /**
         * js字体放大倍率
         */
        const val TEXT_ZOOM = 100
    }
}
