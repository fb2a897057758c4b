/*
 * Supplies web views by taking one from WebViewPool and rebinding its context to the caller,
 * otherwise building a new FusionBaseWebView around a MutableContextWrapper.
 */
package app.webview

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import hybrid.logging.FusionLog
import va.WebViewPool
import ya.FusionWebView
import ab.WebViewFactory

open class WebViewPoolFactory : WebViewFactory {

    private val logTag = "FusionWebViewFactory"

    override fun createWebView(context: Context): FusionWebView {
        val webView = WebViewPool.acquire()
        // A pooled web view is rebound to the caller's context through its MutableContextWrapper
        val baseContext = webView?.view?.context
        if (baseContext is MutableContextWrapper) {
            baseContext.baseContext = context
        }
        FusionLog.logWithTag(logTag, "web pool is hit ${webView != null}")
        // A fresh view also gets a MutableContextWrapper, the same context type checked above.
        return webView ?: FusionBaseWebView(MutableContextWrapper(context))
    }
}
