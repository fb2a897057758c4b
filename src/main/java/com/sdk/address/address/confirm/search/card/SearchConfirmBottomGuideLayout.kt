package com.sdk.address.address.confirm.search.card

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.poibase.model.RpcPoi

/** The confirm card under the map search: the resolved address, its POI rows and the confirm button. */
class SearchConfirmBottomGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val nameView: TextView
    private val confirmButton: Button
    private var result: CommonAddressResult? = null
    private var stateListener: BottomCardStateChangeListener? = null
    private var itemClickListener: SearchConfirmCardCallback.ItemClickListener? = null
    private var state = STATE_COLLAPSED

    init {
        orientation = VERTICAL
        nameView = TextView(context)
        addView(nameView)
        confirmButton = Button(context).apply { id = R.id.confirm_guide_destination }
        addView(confirmButton)
    }

    fun setBottomCardStateChangeListener(listener: BottomCardStateChangeListener) {
        stateListener = listener
    }

    fun setItemClickListener(listener: SearchConfirmCardCallback.ItemClickListener) {
        itemClickListener = listener
    }

    /** Shows the result's POI and, under it, a row per POI of its list. */
    fun updateConfirmCard(result: CommonAddressResult?, isDrag: Boolean) {
        this.result = result
        nameView.text = result?.rpcPoi?.base_info?.displayname
        while (childCount > 2) removeViewAt(2)
        result?.poiList?.forEach { poi ->
            addView(TextView(context).apply {
                text = poi.base_info?.displayname
                setOnClickListener { itemClickListener?.onItemClick(poi) }
            })
        }
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        confirmButton.isClickable = clickableAndEnable
        confirmButton.isEnabled = clickableAndEnable
    }

    fun getConfirmAddress(): RpcPoi? = result?.rpcPoi

    /** The height the map's best view leaves free for: the name and the confirm button. */
    fun getGuideBestViewCardHeight(): Int = confirmButton.bottom - nameView.top

    /** Moves the card to another state (dragged open or closed), telling the listener. */
    fun setState(newState: Int) {
        if (newState == state) return
        val last = state
        state = newState
        stateListener?.onStateChanged(last, newState, bottom - top)
    }

    fun slide(offset: Float) {
        stateListener?.onSlide(offset)
    }

    interface BottomCardStateChangeListener {
        fun onStateChanged(lastState: Int, state: Int, bottomShow: Int)
        fun onSlide(slideOffset: Float)
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
    }
}
