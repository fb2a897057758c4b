/*
 * Answers WebView resource requests by running a per-request list of ResourceInterceptor objects
 * through RealChain. It hands off to the parent WebClientChain when the method is not GET, when
 * the chain returns null, or when something throws. settingSupervisor decides the list: its
 * configured interceptors, an optional extra one, and the file and fallback interceptors for
 * intercepted pages with an allowed mime type. Handled responses feed PreloadTask2 statistics
 * keyed by the current page, and feed fusionRuntimeInfo with status and timing. Finished pages get
 * injected JavaScript that reports to PreLoadRateEvent once content looks visible.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.text.TextUtils
import app.webclient.WebClientChain
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import hybrid.web.HybridRequest
import hybrid.web.HybridResourceResponse
import util.UrlNormalizer
import hybrid.logging.FusionLog
import jb.ResourceInterceptor
import resource.HybridInterceptRequest
import setting.FusionContext
import webview.FusionWebView2
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class ResourceInterceptItem(
    private val settingSupervisor: FusionContext,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : WebClientChain() {

    /**
     * Returns the existing value if present. Otherwise it builds a default and stores it with
     * putIfAbsent. If another thread stored one first, that stored value is returned and the new
     * one is dropped, so concurrent callers share one instance.
     */
    fun <K, V> ConcurrentHashMap<K, V>.getOrPut(key: K, defaultValue: () -> V): V {
        return this[key] ?: defaultValue().let { this.putIfAbsent(key, it) ?: it }
    }

    private val TAG = "ResourceInterceptItem"



    private fun isMimeTypeAllowed(mimeType: String): Boolean {
        FusionLog.logWithTag(TAG, "request url mimeType is $mimeType")
        return settingSupervisor.isMimeAllowed(mimeType)
    }

    /**
     * Injects a one-shot visibility probe into finished pages, but only when preloading is enabled
     * and the url is neither preloaded nor being preloaded; an empty url or a missing view ends it
     * early.
     */
    override fun onPageFinished(view: FusionWebView2?, url: String?) {
        super.onPageFinished(view, url)
        if (TextUtils.isEmpty(url)) {
            return
        }

        if (url == null) {
            return
        }

        if (view == null) {
            return
        }

        if (!PreloadTask2.isEnabled()) {
            // 未开启，直接略过，不展现任何日志
            return
        }

        if (PreloadTask2.isPreloaded(url)) {
            // 已经预加载，不再重复加载
            return
        }

        if (PreloadTask2.isPreloading(url)) {
            return
        }


        FusionLog.logWithTag("[PreLoadBackground]", "onPageFinished for $url")


        // 页面可见时通知 PreLoadRateEvent，超时兜底
        val js = """
            (function(url) {
             try {
               if (window.__android_final_visible_injected_debug__) {
                 return;
               }
               window.__android_final_visible_injected_debug__ = true;
               function safeNotify(reason) {
                 try {
                   if (window.__android_final_visible_notified_debug__) return;
                   window.__android_final_visible_notified_debug__ = true;
                   try { if (window.PreLoadRateEvent && PreLoadRateEvent.onLoad) PreLoadRateEvent.onLoad(reason || 'none', url || ''); } catch(e) {  }
                 } catch(e) {
                 } finally {
                   try { if (mo) mo.disconnect(); } catch(e){}
                   try { clearTimeout(timeoutId); } catch(e){}
                 }
               }
               function looksLikeVisible() {
                 try {
                   if (document.body && document.body.children.length > 0) return true;
                   if (document.documentElement && (document.documentElement.textContent || '').trim().length > 20) return true;
                   if (document.body && document.body.getBoundingClientRect) {
                     var r = document.body.getBoundingClientRect();
                     if ((r.width && r.width>2) || (r.height && r.height>2)) return true;
                   }
                 } catch(e){}
                 return false;
               }
               var mo;
               try {
                 mo = new MutationObserver(function(mutations) {
                   try {
                     if (looksLikeVisible()) {
                       setTimeout(function() { safeNotify('mutation'); }, 80);
                     }
                   } catch(e){  }
                 });
                 mo.observe(document.documentElement || document, { childList: true, subtree: true });
               } catch(e) {  }
               // ultimate timeout fallback
               var timeoutId = setTimeout(function() {
                 safeNotify('timeout');
               }, 3000);
             } catch(err) {  }
            })(${JSONObject.quote(url)});
        """.trimIndent()

        // The script flags the window so a second injection on the same page does nothing, then
        // watches DOM changes. Once the body has children, the text exceeds 20 characters, or the
        // body box exceeds 2 pixels, it notifies after 80 ms; after 3000 ms it notifies with
        // 'timeout' anyway. safeNotify fires at most once, calls PreLoadRateEvent.onLoad only if
        // the page defines it, then stops the observer and timer.
        view.evaluateJavascript(js, null)
    }

    override fun interceptRequest(
        view: FusionWebView2?,
        request: HybridRequest?
    ): HybridResourceResponse? {
        // 获取当前时间戳
        val startRequestTime = System.currentTimeMillis()
        // 获取请求的url
        val url = request?.url?.toString()
        // 获取请求的method
        val method:String = request?.method ?: ""
        FusionLog.logWithTag(TAG, "shouldInterceptRequest enter ... , method is $method ,url is $url")

        var mimeType: String? = ""
        try { // 获取离线包资源响应
            /**
             * 截取 mineTYpe
             */
            mimeType = if (url != null) { // 如果 url 不为空，则尝试对其进行规范化处理
                // mimeType takes whatever UrlNormalizer.normalize returns for the url, or an empty
                // string when the url or that result is null, so it is never null afterwards.
                url.let(UrlNormalizer::normalize) ?: ""
            } else {
                // 如果 url 为空，则 mimeType 也为空
                ""
            }

            // 如果不是get请求，则直接走下一层
            if (!method.equals("GET", true)) {
                FusionLog.logWithTag(TAG, "can not intercept request ,because this request is not GET ... ")
                // Non-GET requests skip every interceptor and go straight to the parent chain.
                return super.interceptRequest(view, request)

            }

            // Order matters because RealChain starts at index 0: configured interceptors come
            // first, then the optional extra one, and the file and fallback interceptors last.
            val interceptors: MutableList<ResourceInterceptor> = mutableListOf<ResourceInterceptor>()
            interceptors.addAll(settingSupervisor.interceptors())
            if (settingSupervisor.hasExtraInterceptor()) {
                val extraInterceptor = settingSupervisor.extraInterceptor()
                if (extraInterceptor != null) {
                    interceptors.add(extraInterceptor)
                }
            }
            // File and fallback interceptors are added only when shouldIntercept and the mime
            // check both agree; otherwise the chain holds just the configured ones.
            if (settingSupervisor.shouldIntercept(view, url)) {
                // 判断请求的类型
                if (isMimeTypeAllowed(mimeType!!)) {
                    interceptors.add(ResourceFileInterceptor())
                    interceptors.add(ResourceFallbackInterceptor())
                }
            }
            if (request != null) {
                val resourceRequest = HybridInterceptRequest(request)
                // The chain result may be null. After the statistics below, the request is
                // recorded with the response status, or 4 when null, and its cost time is stored
                // on the request. A null result is then answered by the parent chain.
                val resourceResponse = RealChain(interceptors, 0, resourceRequest).proceed(resourceRequest)

                // 预加载日志

                var result: HybridResourceResponse? = resourceResponse

                try {

                    // Statistics are gathered only with preloading enabled, a non-empty url and a
                    // non-null response; they are keyed by the current page's url through keyOf,
                    // not by the resource url.
                    if (PreloadTask2.isEnabled() &&
                        !TextUtils.isEmpty(url) &&
                        result != null
                    ) {

                        val referer = fusionRuntimeInfo.currentPage().currentUrl()
                        val refererKey = PreloadTask2.keyOf(referer)

                        // For a page already preloaded, responses with status 3 or 2 are recorded
                        // with their body size, or 0 when there is no body.
                        if (PreloadTask2.isPreloaded(refererKey)) {
                            // 仅记录状态为 3 或 2 的请求
                            if (resourceResponse.statusCode() == 3 || resourceResponse.statusCode() == 2) {
                                PreloadTask2.recordResponse(
                                    refererKey,
                                    url!!,
                                    resourceResponse.body()?.size ?: 0,
                                    resourceResponse.statusCode()
                                )
                            }
                        } else {
                            // 未预加载的页面，收集状态为 2 的请求
                            if (resourceResponse.statusCode() == 2) {
                                // For other pages, status 2 responses are queued per referer key;
                                // getOrPut makes concurrent requests from one page add to the same
                                // queue.
                                PreloadTask2.statsMap().getOrPut(refererKey) {
                                    ConcurrentLinkedQueue()
                                }?.add(H5ResItem(url, resourceResponse.body()?.size ?: 0))
                            }

                        }
                    }
                } catch (e: Exception) {
                    // Statistics failures are only logged, so they never change the response
                    // returned.
                    FusionLog.logWithTag("[PreLoadBackground]", "add stat err: ${e.message}")
                }


                // 记录当前请求的状态，无响应时记为 4
                fusionRuntimeInfo.recordRequest(url, result?.let { resourceResponse.statusCode() } ?: 4)
                // 设置请求的耗时
                request?.requestStat()?.costTime = (System.currentTimeMillis() - startRequestTime)

                // 返回请求结果

                return result?: super.interceptRequest(view, request)
            }
        } catch (throwable: Throwable) {
            // Any Throwable from the checks or the chain is logged and swallowed, and control
            // falls through to the parent chain.
            FusionLog.logWithTag(TAG, "intercept request error:**************************" + throwable.message + " ")
            throwable.printStackTrace()
        }
        // Reached after an exception or when request is null; cost time is still measured from
        // method entry.
        request?.requestStat()?.costTime = (System.currentTimeMillis() - startRequestTime)

        return super.interceptRequest(view, request)
    }
}
