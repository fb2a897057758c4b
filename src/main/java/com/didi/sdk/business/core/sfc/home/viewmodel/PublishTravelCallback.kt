/*
 * Turns a publish-travel network result into a success flag and message for the caller's block. On
 * failure it may show a toast, and it then hands the error code to the view model.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.string

class PublishTravelCallback(
    private val block: (Boolean, String) -> Unit,
    private val model: SFCHomeViewModel
) : NetRequestCallback<SFCPublishTravelResponse> {
    /**
     * On a request error the block always receives false and an empty message.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        ToastHelper2.instance().showToast(response?.errmsg)

        block(false, "")

        model.handleErrorCode(response?.errno)
    }

    override fun onReceiveResponse(id: String?, response: SFCPublishTravelResponse?) {
        // Only errno 0 counts as success, so a null response counts as failure.
        val success = response?.errno == 0

        block(success, response?.data?.message.orEmpty())

        if (!success) {
            // No toast is shown when the online-state service reports the data as blocked. An
            // empty errmsg falls back to the generic failure string.
            if (!OnlineStateBusinessService.instance().isOnlineBlocked(response?.data)) {
                val errMsg = if (TextUtil.isEmpty(response?.errmsg)) {
                    R.string.hh_sfc_home_publish_travel_fail_tip.string
                } else {
                    response?.errmsg
                }
                ToastHelper2.instance().showToast(errMsg)
            }
        }
        model.handleErrorCode(response?.errno)
    }
}
