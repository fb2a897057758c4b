/*
 * Horizontal row for a saved home or company address: a text that takes the spare width and a
 * trailing "…" button. setItemClickListener sends a tap on the row to onClickItem and a tap on the
 * button to onClickMore.
 */
package com.sdk.address.address.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A home or company entry: its saved name and a "…" button. */
class SugHomeCompanyItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val contentView = TextView(context)
    val moreView = TextView(context).apply { text = "…" }

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 makes the text fill whatever the button leaves.
        addView(contentView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreView)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        // Calling it again replaces both earlier handlers.
        setOnClickListener { listener.onClickItem() }
        moreView.setOnClickListener { listener.onClickMore() }
    }

    fun setContent(content: String?) {
        contentView.text = content
    }

    interface ItemClickListener {
        fun onClickItem()
        fun onClickMore()
    }
}
