// Stand-in for the web container SDK's (OneHybrid) base web view: a plain android WebView.
package com.didi.onehybrid.container

import android.content.Context
import android.webkit.WebView

open class FusionWebView(context: Context) : WebView(context) {
    open fun onDestroy() {
        destroy()
    }
}
