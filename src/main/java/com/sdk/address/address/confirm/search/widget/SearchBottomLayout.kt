/*
 * Hosts the bottom confirm card of the address search screen: it inflates its layout, keeps the
 * inner SearchConfirmBottomGuideLayout, and forwards that card's state changes, slides, item
 * clicks and confirm taps to one SearchBottomLayoutListener. Callers set the listener, then call
 * showConfirmCard to make both this view and the card visible and fill the card; hideConfirmCard
 * hides only the card.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.address.address.confirm.search.card.SearchConfirmCardCallback
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import kotlin.jvm.JvmOverloads

class SearchBottomLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 底部布局监听接口
     */
    interface SearchBottomLayoutListener {
        /**
         * 选中POI卡片
         *
         * On item click.
         *
         * @param poi the poi
         */
        fun onItemClick(poi: RpcPoi?)

        /**
         * 点击确定按钮
         *
         * On confirm.
         *
         * @param poi the poi
         */
        fun onConfirm(poi: RpcPoi?)

        /**
         * 滑动底部卡片
         *
         * On slide.
         *
         * @param offset the offset
         */
        fun onSlide(offset: Float)

        /**
         * 底部卡片状态改变回调
         *
         * On state changed.
         *
         * @param oldState   the old state
         * @param newState   the new state
         * @param cardHeight the card height
         */
        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
    }

    /**
     * Only one listener is held; a new call replaces the old one, and passing null silences every
     * forwarded event.
     */
    fun setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener: SearchBottomLayoutListener?) {
        this.mOnDestinationBottomLayoutListener = mOnDestinationBottomLayoutListener
    }

    /**
     * 设置确定按钮可点击或不可点击
     */
    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        mBottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    /**
     * Show confirm card.
     *
     * @param isDrag              the is drag
     * @param commonAddressResult the common address result
     */
    fun showConfirmCard(
        isDrag: Boolean,
        commonAddressResult: CommonAddressResult?
    ) {
        // Both this layout and the inner card are made visible, because hideConfirmCard leaves
        // this layout visible and hides only the card.
        visibility = View.VISIBLE
        mBottomGuideConfirmCard.visibility = View.VISIBLE
        mBottomGuideConfirmCard.updateConfirmCard(commonAddressResult, isDrag)
        // Each show re-enables the confirm button, so an earlier disable does not carry over to
        // newly shown content.
        setConfirmButtonClickableAndEnable(true)
    }

    /**
     * 隐藏底部地址布局
     *
     * Hide confirm card.
     */
    fun hideConfirmCard() {
        // This layout itself keeps its visibility, so it can still take space in its parent.
        mBottomGuideConfirmCard.visibility = View.GONE
    }

    fun setPoiSelectParam(mPoiSelectParam: PoiSelectParam<*, *>?) {
        this.mPoiSelectParam = mPoiSelectParam
    }

    private val mBottomGuideConfirmCard: SearchConfirmBottomGuideLayout

    // 构造函数
    init {
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, which the findViewById on the next line relies on.
        LayoutInflater.from(getContext()).inflate(
            R.layout.search_bottom_layout, this
        )
        mBottomGuideConfirmCard = findViewById(R.id.search_guide_confirm_layout)
        mBottomGuideConfirmCard.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            // The card's bottomShow value is passed on as the listener's cardHeight argument.
            override fun onStateChanged(lastState: Int, state: Int, bottomShow: Int) {
                mOnDestinationBottomLayoutListener?.onStateChanged(
                    lastState,
                    state,
                    bottomShow
                )
            }

            override fun onSlide(slideOffset: Float) {
                mOnDestinationBottomLayoutListener?.onSlide(slideOffset)
            }
        })
        // The confirm button is looked up inside the card, not in this layout.
        mBottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination).setOnClickListener {
            onConfirmClick(it)
        }
        mBottomGuideConfirmCard.setItemClickListener(object : SearchConfirmCardCallback.ItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                mOnDestinationBottomLayoutListener?.onItemClick(poi)
            }
        })
    }

    /**
     * Gets confirm card height.
     *
     * @return the confirm card height
     */
    // 底部卡的高度
    fun getConfirmCardHeight(): Int {
        // Returns 0 before the first layout pass, when top and bottom are both 0; after layout, a
        // card with top 1200 and bottom 1800 gives 600.
        return mBottomGuideConfirmCard.bottom - mBottomGuideConfirmCard.top
    }
    val guideBestViewCardHeight: Int
        get() = mBottomGuideConfirmCard.getGuideBestViewCardHeight()
    /**
     * Declared after the init block, so its null initializer runs after init; a value assigned to
     * it inside init would be overwritten.
     */
    private var mOnDestinationBottomLayoutListener: SearchBottomLayoutListener? = null
    private var mPoiSelectParam: PoiSelectParam<*, *>? = null

    private fun onConfirmClick(v: View) {
        // With no listener set, a tap does nothing and the card's address is not read.
        mOnDestinationBottomLayoutListener?.also {
            it.onConfirm(mBottomGuideConfirmCard.getConfirmAddress())
        }
    }
}
