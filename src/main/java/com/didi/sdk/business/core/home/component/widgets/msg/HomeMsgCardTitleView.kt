package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A message card's title with its optional subtitle on the same line. */
class HomeMsgCardTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleView = TextView(context).apply { maxLines = 1 }
    val subTitleView = TextView(context).apply { maxLines = 1 }
    private var ems = intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

    init {
        addView(titleView)
        addView(subTitleView)
    }

    fun setTitle(title: String?, subTitle: String?) {
        titleView.text = title
        subTitleView.text = subTitle
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        applyEms()
    }

    fun setMaxEms(ems: Int) = setMaxEms(ems, ems, ems)

    /** alone: the title's width without a subtitle; withSub / sub: the title's and subtitle's with one. */
    fun setMaxEms(alone: Int, withSub: Int, sub: Int) {
        ems = intArrayOf(alone, withSub, sub)
        applyEms()
    }

    private fun applyEms() {
        val hasSub = subTitleView.visibility == View.VISIBLE
        titleView.maxEms = if (hasSub) ems[1] else ems[0]
        subTitleView.maxEms = ems[2]
    }
}
