package com.didi.sdk.foundation.hybrid.view

import android.app.Activity
import app.webclient.ChainWebChromeClient
import app.webclient.ChainWebViewClient
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import indicator.ProgressIndicator
import jb.CacheResourceInterceptor
import setting.FusionContext
import web.fusion.FusionWebClient
import ya.FusionWebView2

/** What a hybrid page shows. */
class HybridModel(val url: String?)

/**
 * A hybrid page: its activity, a web view from the container's factory and its model. Creating it
 * registers the page's JS bridge and hands the web view's events to the client chain: load errors and
 * progress, then the cache, then the resource interceptors. The web view then loads the model's URL.
 */
open class HybridContainer(val activity: Activity?, private val hybridModel: HybridModel?) {

    val webView: FusionWebView2? =
        activity?.let { FusionEngine.getInstance().createWebView(it).view as? FusionWebView2 }

    val settings = FusionContext()
    val runtimeInfo = FusionRuntimeInfo()
    val indicator: ProgressIndicator? = activity?.let { ProgressIndicator(it) }

    init {
        webView?.addJavascriptInterface(JsCallHandler(this), JsCallHandler.JsCallHandlerAlias)
        if (webView != null && indicator != null) {
            val chain = FusionWebClient(webView, indicator, runtimeInfo)
            val cache = CacheResourceInterceptor(settings, runtimeInfo)
            chain.linkNext(cache)
            cache.linkNext(ResourceInterceptItem(settings, runtimeInfo))
            webView.webViewClient = ChainWebViewClient(chain)
            webView.webChromeClient = ChainWebChromeClient(chain)
        }
        hybridModel?.url?.let { webView?.loadUrl(it) }
    }

    fun getHybridModel(): HybridModel? = hybridModel
}
