package com.kf.universal.pay.onecar.view.listener

import androidx.annotation.Nullable
import com.kf.universal.pay.sdk.method.model.SignGuideModel

/**
 * PayWithGuide list 选中 以及 签约的 Listener
 */
interface OnPayWithGuideSignListener : OnPayMethodClickListener {
    /**
     * Guide 签约触发
     */
    fun onSignGuide(@Nullable signGuideModel: SignGuideModel)

    /**
     * Guide ListItem 选中
     */
    fun onGuideItemClick(position: Int, guideModel: SignGuideModel, isLast: Boolean)
}
