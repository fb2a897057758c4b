/*
 * Hosts the content given by a FloatConfig, either a ready view or a layout id. It can raise
 * itself above its siblings and removes itself from its parent on dismiss.
 */
package com.didi.onefloat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import floatview.dsl.FloatConfig

/** The floating view: holds the config's content and leaves its parent on dismiss. */
class FloatView(context: Context) : FrameLayout(context) {
    private var config: FloatConfig? = null
    var isDragging = false
        private set

    fun setFloatConfig(config: FloatConfig) {
        this.config = config
        // The old content is cleared first, so a new config replaces what was shown rather than
        // adding to it.
        removeAllViews()
        val content = config.contentView
        when {
            content != null -> {
                (content.parent as? ViewGroup)?.removeView(content)
                addView(content)
            }
            // A layoutId of 0 means no layout. With neither a view nor a layout, the float stays
            // empty.
            config.layoutId != 0 -> LayoutInflater.from(context).inflate(config.layoutId, this)
        }
    }

    fun notifyAttached() {
        // bringToFront moves it to the top of the parent's drawing order.
        bringToFront()
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
