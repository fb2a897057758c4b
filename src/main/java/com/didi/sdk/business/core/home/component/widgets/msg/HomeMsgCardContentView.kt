package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A message card's text with its optional second text below. */
class HomeMsgCardContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val contentView = TextView(context).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END }
    val subContentView = TextView(context)

    init {
        orientation = VERTICAL
        addView(contentView)
        addView(subContentView)
    }

    fun setContent(content: String?, subContent: String?) {
        contentView.text = content
        subContentView.text = subContent
        subContentView.visibility = if (subContent.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Keeps the text to this many lines, ending in an ellipsis. */
    fun setTextLineAutoAdjust(lines: Int) {
        contentView.maxLines = lines
    }
}
