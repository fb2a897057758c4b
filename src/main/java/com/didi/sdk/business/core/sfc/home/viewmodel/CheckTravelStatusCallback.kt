/*
 * Turns the network result of a travel status check into one block call with a success flag, the
 * status and the error message. Both the response path and the error path hide the loading dialog
 * before calling the block.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class CheckTravelStatusCallback(val block: (Boolean, Int?, String?) -> Unit):
    NetRequestCallback<CheckTravelStatusResponse> {
    override fun onReceiveResponse(id: String?, response: CheckTravelStatusResponse?) {
        DialogService.getInstance().hideLoading()
        // Success needs a non-null response with errno 0, while status and errmsg are passed even
        // on failure and are null when absent.
        block.invoke(
            if (response == null || response.errno != 0) {
                false
            } else {
                true
            },
            response?.data?.status,
            response?.errmsg)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogService.getInstance().hideLoading()
        block.invoke(false, null, response?.errmsg)
    }
}
