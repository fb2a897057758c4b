/*
 * Stacks one ThirdChannelItemView per payment model in a vertical list, with a thin inset divider
 * between rows. setItems stores the list and rebuilds every row with the click callback.
 * updateItemModels rebinds the existing rows by index and leaves their click handlers in place, so
 * it expects the same count and order as the last setItems. getSelectId reads the selection from
 * the stored models, not from the checkboxes.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.didi.unifylogin.utils.DimensionUtils
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import kotlin.jvm.JvmOverloads

class ThirdChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Rows are kept in model order, so updateItemModels can rebind them by index.
     */
    private var mItemViews: MutableList<ThirdChannelItemView> = ArrayList()

    private var mThirdMethods: List<UniversalPayItemModel>? = ArrayList()

    init {
        orientation = VERTICAL
    }

    /**
     * Returns the id of the first model whose status is 1, or -1 when the list is null or nothing
     * is selected. For example, statuses [0,1,1] give the second model's id.
     */
    fun getSelectId(): Int {
        mThirdMethods?.let {
            for (item in it) {
                if (item.selectStatus() == 1) {
                    return item.id
                }
            }
        }
        return -1
    }


    private fun addItem(model: UniversalPayItemModel?, checkCallBack: (id: Int) -> Unit) {
        val item = ThirdChannelItemView(context)
        item.bindModelWithCallback(model, checkCallBack)
        this.addView(item)
        this.mItemViews.add(item)
    }

    fun setItems(list: List<UniversalPayItemModel>?, checkCallBack: (id: Int) -> Unit) {
        mThirdMethods = list
        // Old rows and dividers are dropped and mItemViews is replaced, so the tracked rows match
        // the new list.
        this.removeAllViews()
        this.mItemViews = ArrayList()
        list?.forEachIndexed<UniversalPayItemModel> { index, model ->
            if (index != 0) {
                addDivider()
            }
            addItem(model, checkCallBack)
        }
    }

    /**
     * 增量更新Model
     */
    fun updateItemModels(list: List<UniversalPayItemModel>?) {
        mThirdMethods = list
        // A null list binds every row to null. Click handlers still report ids from the models
        // given to setItems.
        for ((index, item) in mItemViews.withIndex()) {
            item.bindModel(list?.get(index))
        }
    }

    private fun addDivider() {
        val dividerItem = View(context)
        dividerItem.setBackgroundColor(Color.parseColor("#F3F4F5"))

        // The divider is 1dp high and full width, inset 30dp on each side.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimensionUtils.dp2px(context, 1f)
        )
        params.marginStart = DimensionUtils.dp2px(context, 30f)
        params.marginEnd = DimensionUtils.dp2px(context, 30f)
        this.addView(dividerItem, params)
    }
}
