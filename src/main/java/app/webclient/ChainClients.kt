/*
 * Adapts Android's WebViewClient and WebChromeClient callbacks to a WebClientChain. Each callback
 * casts the view to FusionWebView2, wraps platform requests as PlatformRequest and error responses
 * as WebResponseWrapper, and returns whatever the chain decides. A view of another type reaches
 * the chain as null.
 */
package app.webclient

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.solmeren.RequestBody2
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import hybrid.web.HybridRequest
import hybrid.web.RequestStat
import hybrid.web.WebError
import hybrid.webkit.WebResponseWrapper
import ya.FusionWebView2

/** Hands a WebView's page and resource events to a WebClientChain. */
class ChainWebViewClient(private val chain: WebClientChain) : WebViewClient() {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // A null from the chain makes the WebView load the resource itself; otherwise the chain's
        // MIME type, encoding and data become the platform response.
        val response = chain.interceptRequest(view as? FusionWebView2, PlatformRequest(request)) ?: return null
        return WebResourceResponse(response.mimeType, response.encoding, response.data)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        chain.shouldOverrideUrlLoading(view as? FusionWebView2, PlatformRequest(request))

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        chain.onPageStarted(view as? FusionWebView2, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        chain.onPageFinished(view as? FusionWebView2, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        chain.onReceivedError(view as? FusionWebView2, PlatformRequest(request), object : WebError {})
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        chain.onReceivedHttpError(view as? FusionWebView2, PlatformRequest(request), WebResponseWrapper(errorResponse))
    }
}

/** Hands a WebView's progress, title and console events to a WebClientChain. */
class ChainWebChromeClient(private val chain: WebClientChain) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        chain.onProgressChanged(view as? FusionWebView2, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        chain.onReceivedTitle(view as? FusionWebView2, title)
    }

    /**
     * The chain's answer is returned as is; true tells the WebView the console message was
     * handled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean =
        chain.onConsoleMessage(object : IConsoleMessage {
            override fun message(): String? = consoleMessage.message()
        })
}

/** A WebView request seen as a HybridRequest, with its own timing. */
class PlatformRequest(private val request: WebResourceRequest) : HybridRequest {
    /**
     * Every callback wraps the request anew, so each PlatformRequest, and its stat, lives for one
     * event only.
     */
    private val stat = RequestStat()

    override fun getMethod(): String? = request.method

    override fun getUrl(): Uri? = request.url

    override fun isUserGesture(): Boolean = request.hasGesture()

    override fun getBody(): RequestBody2? = null

    /**
     * Read by the exact key "Referer"; with no headers or no such key the result is null.
     */
    override fun getReferrer(): String? = request.requestHeaders?.get("Referer")

    override fun getParams(): Map<String, String>? = null

    override fun isForMainFrame(): Boolean = request.isForMainFrame

    override fun isRedirect(): Boolean = request.isRedirect

    /**
     * The tag is the platform request itself, so the chain can reach fields this wrapper does not
     * expose.
     */
    override fun getTag(): Any? = request

    override fun getHeaders(): Map<String, String>? = request.requestHeaders

    override fun requestStat(): RequestStat = stat
}
