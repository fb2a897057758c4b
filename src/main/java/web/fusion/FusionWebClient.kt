/*
 * Hooks WebView callbacks to drive a progress indicator, report HTTP errors and console messages,
 * record the current page URL, and start a delayed WhiteCheckUtil check. Each override does its
 * own work and then hands off to the WebClientChain super method, except onReceivedError, which
 * forwards only main-frame errors. onPageFinished injects script that calls
 * whiteCheck.onDomContentLoaded once the DOM is ready. When onProgressChanged reaches 100, it
 * schedules the check 1000 ms later, and isChecked allows this only once per client instance.
 */
package web.fusion

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import hybrid.web.HybridRequest
import hybrid.web.WebError
import hybrid.web.HybridResourceResponse
import http.TaskExecutor
import delegate.WebDelegate
import report.WebEventReporter
import app.webclient.WebClientChain
import hybrid.logging.FusionLog
import indicator.ProgressIndicator
import webview.FusionWebView2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * 相关事件处理
 */
open class FusionWebClient(
    private val webView: FusionWebView2?,
    private val webIndicator: ProgressIndicator,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : WebClientChain() {
    private val TAG = "ErrorViewItem"

    /**
     * This flag is never reset, so later page loads handled by the same client do not schedule
     * another check.
     */
    private val isChecked = AtomicBoolean(false)

    override fun onReceivedError(view: FusionWebView2?, request: HybridRequest, error: WebError) {
        FusionLog.log(javaClass.name + "  onReceivedError " + request.url)
        webIndicator.setVisibility(View.GONE)
        // Subresource errors still hide the indicator but do not reach the chain.
        if (request.isForMainFrame()) {
            super.onReceivedError(view, request, error)
        }
    }

    override fun onReceivedHttpError(view: FusionWebView2?, request: HybridRequest, errorResponse: HybridResourceResponse) {
        // A failure while reporting is caught and printed, so the super call still runs.
        try {
            view?.let {
                WebEventReporter.reportHttpError(it, request, errorResponse)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }


    override fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        try {
            consoleMessage?.let { message ->
                webView?.let {
                    WebEventReporter.reportConsoleMessage(it, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPageStarted(view: FusionWebView2?, url: String?, favicon: Bitmap?) {
        // The runtime info gets the new URL before the chain handles the page start.
        fusionRuntimeInfo.currentPage().url = url
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: FusionWebView2?, url: String?) {
        FusionLog.logWithTag("WhiteCheckUtil", "javascript add DomContentLoaded event listener")

        if (null != view) {
            // If the document is already complete when the script runs, the callback fires at
            // once; otherwise it waits for DOMContentLoaded.
            view.bridgeInvoker?.loadJavaScript("javascript:function onExportPageLoaded() { whiteCheck.onDomContentLoaded(); }" +
                    "if (document.readyState === 'complete') { onExportPageLoaded(); } else { document.addEventListener('DOMContentLoaded', function () { onExportPageLoaded(); }, false); }")
        }
        super.onPageFinished(view, url)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onProgressChanged(view: FusionWebView2?, newProgress: Int) {
        // The result is null when the extra is missing or is not a WebDelegate, and then the
        // delegate calls are skipped.
        val webDelegate = view?.getExtraData("webDelegate") as? WebDelegate
        // For example, progress 45 shows the indicator at 45 and calls onLoading, while 100 hides
        // and resets the indicator and calls onLoadFinished.
        if (newProgress < 100) {
            webIndicator.setVisibility(View.VISIBLE)
            webIndicator.setProgress(newProgress)
            webDelegate?.onLoading()
            FusionLog.logWithTag(TAG, "onProgressChanged $newProgress")
        } else {
            webIndicator.setVisibility(View.GONE)
            webIndicator.reset()
            webDelegate?.onLoadFinished(view)
            if (isChecked.compareAndSet(false, true) && view != null) {
                // originalUrl is taken now, not when the task runs one second later.
                val originUrl = view.originalUrl
                TaskExecutor.Instance.schedule(Runnable {
                    // The checker is looked up inside the task, so whatever is attached to the
                    // view at run time is used.
                    val whiteCheckUtil = view.getExtraData("whiteChecker") as? WhiteCheckUtil
                    FusionLog.logWithTag("WhiteCheckUtil", whiteCheckUtil.toString())
                    if (null != whiteCheckUtil) {
                        whiteCheckUtil.check(view, WhiteCheckUtil.CheckScene.ON_PROGRESS_CHANGED, originUrl, fusionRuntimeInfo)
                    }
                }, 1000, TimeUnit.MILLISECONDS)
            }
        }
        super.onProgressChanged(view, newProgress)
    }

}
