// Stand-in for the web container SDK's default web view, made when the pool has none.
package com.didi.onehybrid.android.core

import android.content.Context
import android.view.View
import ya.FusionWebView
import ya.FusionWebView2

open class FusionBaseWebView(context: Context) : FusionWebView2(context), FusionWebView {
    override val view: View
        get() = this
}
