/*
 * Shows a text bubble below an anchor view, built through `Builder`, whose settings `init` applies
 * to the `PopupWindow` once. The content is a vertical layout with an optional arrow glyph above
 * the text. `showAsDropDown` shifts the arrow horizontally so it sits at a given screen x, then
 * shows the window offset by xOff plus the builder's offset.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A guide bubble: a text below its anchor, with an arrow pointing at the anchor's x when asked. */
class GuidePop private constructor(context: Context, private val builder: Builder) {
    val window = PopupWindow(context)
    private val arrow = TextView(context).apply { text = "▲" }
    val textView = TextView(context).apply { text = builder.text }

    init {
        window.contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (builder.arrow) addView(arrow)
            addView(textView)
        }
        // A width of 0 or less means wrap the content.
        window.width = if (builder.width > 0) builder.width else ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.isOutsideTouchable = builder.outsideTouchable
        // Focusable follows outsideTouchable, so outside taps dismiss the window only when it was
        // enabled.
        window.isFocusable = builder.outsideTouchable
    }

    /** anchorX: the anchor's x on screen, which the arrow points at. */
    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, anchorX: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The arrow starts at the bubble's left edge, so it moves by the anchor-relative x minus
        // the window shift. E.g. anchorX 300, anchor left 200, width 100, xOff 10, offset 20:
        // 300-200+50-10-20 = 120 px.
        arrow.translationX = (anchorX - location[0] + anchor.width / 2 - xOff - builder.offset).toFloat()
        window.showAsDropDown(anchor, xOff + builder.offset, yOff, builder.gravity)
    }

    /**
     * Defaults: no text, no arrow, wrapped width, gravity 0, offset 0, not outside-touchable.
     */
    class Builder {
        internal var text: String? = null
        internal var outsideTouchable = false
        internal var width = 0
        internal var arrow = false
        internal var gravity = 0
        internal var offset = 0

        fun setText(text: String?) = apply { this.text = text }
        fun setOutsideTouchable(value: Boolean) = apply { outsideTouchable = value }
        fun setWidth(px: Int) = apply { width = px }
        fun setArrow(value: Boolean) = apply { arrow = value }
        fun setGravity(value: Int) = apply { gravity = value }
        fun setOffset(px: Int) = apply { offset = px }
        fun create(context: Context) = GuidePop(context, this)
    }
}
