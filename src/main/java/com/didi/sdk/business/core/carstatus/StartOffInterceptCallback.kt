/*
 * Starts off through the shared online state service when the dialog reports success. Only
 * onSuccess is overridden here.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

class StartOffInterceptCallback: DialogServiceProvider.Callback<Any?>() {
    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff();
    }

}
