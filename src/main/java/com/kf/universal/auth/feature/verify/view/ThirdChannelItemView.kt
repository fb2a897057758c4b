/*
 * Shows one payment channel as a row with an icon, a name and a checkbox, filled from a
 * UniversalPayItemModel. The layout is inflated into this FrameLayout once, at construction.
 * bindModel only refreshes what is shown. bindModelWithCallback also makes a tap on the row or on
 * its checkbox tick the box and report the model id, or -1 when the model is null.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.onecar.R
import kotlin.jvm.JvmOverloads

class ThirdChannelItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleRes: Int = 0

) : FrameLayout(context, attr, defStyleRes) {
    private val mView: View
    private val mChannelIcon: ImageView
    private val mChannelContent: TextView
    private val mChannelCheck: CheckBox

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the layout here, and inflate then returns this view
        // itself, so the lookups below search the inflated children.
        mView = inflater.inflate(R.layout.third_channel_item, this)
        mChannelIcon = mView.findViewById(R.id.iv_channel_icon)
        mChannelContent = mView.findViewById(R.id.tv_channel_content)
        mChannelCheck = mView.findViewById(R.id.cb_channel_arrow)
    }

    fun bindModel(model: UniversalPayItemModel?) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name

        // 选中状态
        mChannelCheck.isChecked = model?.selectStatus() == 1
    }

    fun bindModelWithCallback(model: UniversalPayItemModel?, checkCallBack: (id: Int) -> Unit) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name

        // 选中状态
        mChannelCheck.isChecked = model?.selectStatus() == 1
        // Taps only ever check this box and nothing here unchecks it, so clearing other rows
        // depends on the callback and on a later rebind.
        this.setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack.invoke(model?.id ?: -1)
        }
        // The CheckBox takes its own taps, so without this listener a tap on it would not reach
        // the row handler and would simply toggle the box.
        mChannelCheck.setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack.invoke(model?.id ?: -1)
        }
    }
}
