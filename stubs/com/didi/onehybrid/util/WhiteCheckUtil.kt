// Stand-in for the web container SDK's white-screen check: the page reports DOMContentLoaded through
// the "whiteCheck" JS object, and check() asks the page whether its body shows anything.
package com.didi.onehybrid.util

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.didi.onehybrid.devmode.FusionRuntimeInfo

class WhiteCheckUtil {
    enum class CheckScene { ON_PROGRESS_CHANGED }

    @Volatile
    var domContentLoaded = false
        private set

    @JavascriptInterface
    fun onDomContentLoaded() {
        domContentLoaded = true
    }

    /** Records a white screen for url when the page body has no text and no children. */
    fun check(view: WebView, scene: CheckScene, url: String?, runtimeInfo: FusionRuntimeInfo) {
        view.evaluateJavascript(
            "(function(){var b=document.body;return b?b.children.length+b.innerText.trim().length:0;})()"
        ) { value -> if (value == null || value == "0" || value == "null") runtimeInfo.recordWhiteScreen(url) }
    }
}
