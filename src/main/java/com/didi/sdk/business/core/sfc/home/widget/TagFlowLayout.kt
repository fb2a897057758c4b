package com.didi.sdk.business.core.sfc.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row of service tags, one text per tag. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    fun setTagList(tags: ArrayList<String>) {
        removeAllViews()
        tags.forEach { addView(TextView(context).apply { text = it }) }
    }
}
