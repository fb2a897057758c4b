/*
 * Runs web view callbacks through a singly linked chain of handlers, starting at whichever node
 * the caller holds and moving toward the end via `next`. Each callback's default body hands the
 * same arguments to the next node, so a subclass overrides only the callbacks it cares about. An
 * override that skips the `super` call stops every later node from seeing that callback. At the
 * end of the chain, Boolean callbacks yield false, response-returning callbacks yield null, and
 * Unit callbacks do nothing. Nodes must be linked with `linkNext` before callbacks arrive.
 */
package app.webclient

import android.graphics.Bitmap
import android.net.Uri
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import hybrid.web.FileChooserParams
import hybrid.web.HybridRequest
import hybrid.web.JsResult
import hybrid.web.PromptResult
import hybrid.web.RenderGoneDetail
import hybrid.web.ValueCallback
import hybrid.web.WebError
import hybrid.web.HybridResourceResponse
import ya.FusionWebView2

/**
 * Function:  功能
 *          1. 从上向下传递
 *          2. 互相独立
 *
 * Usage: 每个功能继承 WebClientChain
 */
abstract class WebClientChain {

    private val TAG: String = "FunctionItem"

    /**
     * 下一个
     */
    protected var next: WebClientChain? = null

    /**
     * Overwrites any existing successor rather than inserting one, so calling it twice on the same
     * node drops the earlier link and everything after it; a three-node chain is built as
     * a.linkNext(b) then b.linkNext(c).
     */
    fun linkNext(next: WebClientChain) {
        this.next = next
    }

    open fun onRenderProcessGone(view: FusionWebView2?, detail: RenderGoneDetail): Boolean {
        // With no successor the elvis operator turns null into false, so a chain where no node
        // claims the event reports it as not handled.
        return next?.onRenderProcessGone(view, detail) ?: false
    }

    /**
     * Returns null when every node forwards and the last one has no successor, meaning no node
     * supplied a response.
     */
    open fun interceptRequest(view: FusionWebView2?, url: String?): HybridResourceResponse? {
        return next?.interceptRequest(view, url)
    }

    open fun interceptRequest(view: FusionWebView2?, request: HybridRequest?): HybridResourceResponse? {
        return next?.interceptRequest(view, request)
    }

    open fun shouldOverrideUrlLoading(view: FusionWebView2?, url: String?): Boolean {
        return next?.shouldOverrideUrlLoading(view, url) ?: false
    }

    /**
     * Each overload forwards only to the same overload on the next node, so a node overriding the
     * String form never sees calls made with a HybridRequest.
     */
    open fun shouldOverrideUrlLoading(view: FusionWebView2?, request: HybridRequest): Boolean {
        return next?.shouldOverrideUrlLoading(view, request) ?: false
    }

    /**
     * Notification callbacks return nothing, so every node sees them unless one overrides without
     * calling super.
     */
    open fun onReceivedTitle(view: FusionWebView2?, title: String?) {
        next?.onReceivedTitle(view, title)
    }

    open fun onProgressChanged(view: FusionWebView2?, newProgress: Int) {
        next?.onProgressChanged(view, newProgress)
    }

    open fun onReceivedHttpError(
        view: FusionWebView2?,
        request: HybridRequest,
        errorResponse: HybridResourceResponse
    ) {
        next?.onReceivedHttpError(view, request, errorResponse)
    }

    open fun onReceivedError(view: FusionWebView2?, request: HybridRequest, error: WebError) {
        next?.onReceivedError(view, request, error)
    }

    open fun onReceivedLegacyError(
        view: FusionWebView2?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        next?.onReceivedLegacyError(view, errorCode, description, failingUrl)
    }

    open fun onLoadResource(view: FusionWebView2?, url: String?) {
        next?.onLoadResource(view, url)
    }

    open fun onPageStarted(view: FusionWebView2?, url: String?, favicon: Bitmap?) {
        next?.onPageStarted(view, url, favicon)
    }

    open fun onPageFinished(view: FusionWebView2?, url: String?) {
        next?.onPageFinished(view, url)
    }

    open fun openFileChooser(
        filePathCallback: ValueCallback<Uri?>,
        acceptType: String?,
        capture: String?
    ) {
        // Takes no view, and if no node overrides it the chain returns without ever invoking
        // filePathCallback.
        next?.openFileChooser(filePathCallback, acceptType, capture)
    }

    open fun onJsAlert(view: FusionWebView2?, url: String?, message: String?, result: JsResult): Boolean {
        return next?.onJsAlert(view, url, message, result) ?: false
    }

    open fun onJsConfirm(
        view: FusionWebView2?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        return next?.onJsConfirm(view, url, message, result) ?: false
    }

    open fun onJsPrompt(
        view: FusionWebView2?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: PromptResult
    ): Boolean {
        return next?.onJsPrompt(view, url, message, defaultValue, result) ?: false
    }


    /**
     * A null message is still forwarded unchanged, so overriding nodes must handle null
     * themselves.
     */
    open fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        return next?.onConsoleMessage(consoleMessage) ?: false
    }

    open fun onShowFileChooser(
        webView: FusionWebView2?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return next?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

}
