/*
 * Handles the reply to a business-area request. Both the error path and the success path call
 * dismissDialog first. After that, the callback either shows the server's errmsg as a toast or
 * posts the area info into the view model's businessAreaLiveData.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessAreaCallback(val model: SFCMatchOrderListViewModel) :
    NetRequestCallback<SFCBusinessAreaResponse> {
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogService.getInstance().dismissDialog()
        ToastHelper2.getInstance().showToast(response?.errmsg)
    }

    override fun onReceiveResponse(id: String?, response: SFCBusinessAreaResponse?) {
        DialogService.getInstance().dismissDialog()
        // A null response fails this check and goes to the toast branch, which gets a null
        // message.
        if (response?.errno == 0) {
            val businessArea = response.data
            model.businessAreaLiveData.postValue(businessArea?.areaInfo)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
        }
    }
}
