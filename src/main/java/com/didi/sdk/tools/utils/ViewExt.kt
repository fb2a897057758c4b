package com.didi.sdk.tools.utils

import android.view.View
import android.view.ViewGroup

/** Sets the view's top margin in px when its layout params carry margins. */
fun View.setTopMargin(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = px
        layoutParams = it
    }
}
