/*
 * Handles the reply to a destination-county request in the same shape as the business-area
 * callback. Every path calls dismissDialog, an error or a non-zero errno shows errmsg as a toast,
 * and success posts the county info to destCountyLiveData.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class DestCountyInfoCallback(val model: SFCMatchOrderListViewModel) :
    NetRequestCallback<SFCDestCountyResponse> {
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogService.getInstance().dismissDialog()
        ToastHelper2.getInstance().showToast(response?.errmsg)
    }

    override fun onReceiveResponse(id: String?, response: SFCDestCountyResponse?) {
        DialogService.getInstance().dismissDialog()
        if (response?.errno == 0) {
            val destCounty = response.data
            // If data is null, null is posted, so observers can receive a null value.
            model.destCountyLiveData.postValue(destCounty?.countyInfo)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
        }
    }
}
