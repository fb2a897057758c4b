package com.didi.sdk.foundation.hybrid.view

import android.app.Activity
import com.didi.onehybrid.FusionEngine
import ya.FusionWebView2

/** What a hybrid page shows. */
class HybridModel(val url: String?)

/**
 * A hybrid page: its activity, a web view from the container's factory and its model. Creating it
 * registers the page's JS bridge.
 */
open class HybridContainer(val activity: Activity?, private val hybridModel: HybridModel?) {

    val webView: FusionWebView2? =
        activity?.let { FusionEngine.getInstance().createWebView(it).view as? FusionWebView2 }

    init {
        webView?.addJavascriptInterface(JsCallHandler(this), JsCallHandler.JsCallHandlerAlias)
    }

    fun getHybridModel(): HybridModel? = hybridModel
}
