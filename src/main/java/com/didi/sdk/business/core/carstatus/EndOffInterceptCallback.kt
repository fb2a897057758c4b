/*
 * Reacts to the end-off intervention dialog's result. Either outcome clears the showing flag on
 * EndOffInterveneDialog. Success also ends off with freshly created parameters, but only when the
 * intercept data's type is 1.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

class EndOffInterceptCallback(private val interceptData: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData): DialogServiceProvider.Callback<Any?>() {

    override fun onFailure(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.setShowing(false)
    }

    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        // With any other type value, success only clears the flag.
        if (interceptData.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create())
        }
        EndOffInterveneDialog.setShowing(false)
    }
}
