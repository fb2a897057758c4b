/*
 * Turns intercept dialog button clicks into broadcasts aimed at the trip end page, chosen by
 * scheme and button type.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

class InterceptViewListener : DialogServiceProvider.ButtonListener {
    override fun onButtonClick(buttonType: Int, schemeType: Int, key: String?) {
        // schemeType 4 wins whatever the buttonType is. With any other scheme, only buttonType 2
        // sends a broadcast, and every other click is ignored.
        if (schemeType == 4) {
            // 关闭结束页
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page"))
        } else if (buttonType == 2) {
            // 恢复结束页倒计时
           BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page_resume_countdown"))
        }
    }
}
