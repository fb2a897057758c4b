/*
 * Turns the reply to a strive-order check into a single Boolean for checkResultBlock. The Boolean
 * is true only when errno is 0, and false on a transport error or any other errno. Every path
 * calls dismissDialog first, and each failure also shows errmsg as a toast.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class CheckStriveOrderCallback(val checkResultBlock: (Boolean) -> Unit) :
    NetRequestCallback<BaseNetResponse> {

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogService.getInstance().dismissDialog()
        ToastHelper2.getInstance().showToast(response?.errmsg)
        checkResultBlock.invoke(false)
    }

    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
        DialogService.getInstance().dismissDialog()
        // A null response counts as a failure here.
        if (response?.errno == 0) {
            checkResultBlock.invoke(true)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
            checkResultBlock.invoke(false)
        }
    }
}
