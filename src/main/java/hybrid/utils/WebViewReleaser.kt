/*
 * Tears down web views by pausing page audio and video with injected script, dropping focus,
 * detaching the view from its parent and its children, then destroying it. Both release methods
 * return false only for a null view.
 */
package hybrid.utils

import ak0.KeepMember
import android.view.ViewGroup
import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView

class WebViewReleaser {
    companion object {
        @KeepMember
        @JvmStatic
        fun releaseFusion(fusionView: FusionWebView?): Boolean {
            return fusionView?.run {
                detachAndStop(fusionView)
                onDestroy()
            } != null
        }

        // Pauses all audio and video in the page, then detaches the view from its parent
        fun detachAndStop(webView: WebView) {
            webView.loadUrl("javascript:(function(){" +
                    "Array.prototype.slice.call(document.getElementsByTagName('audio'))" +
                    ".concat(Array.prototype.slice.call(document.getElementsByTagName('video')))" +
                    ".forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});" +
                    "})();")
            webView.clearFocus()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.removeAllViews()
        }

        @KeepMember
        @JvmStatic
        // release safely then destroy the webView
        fun releaseWebView(webView: WebView?): Boolean {
            // The elvis branch runs only for a null webView, since destroy returns Unit.
            webView?.run {
                detachAndStop(this)
                destroy()
            } ?: return false
            return true
        }
    }
}
