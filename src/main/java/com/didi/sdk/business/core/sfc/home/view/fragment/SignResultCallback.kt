/*
 * Handles the carpool sign answer. HomeListApi.refresh reloads the home list, which also
 * republishes signInfo. A null response has a null errno, so it takes the toast branch with a null
 * message.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** The carpool sign result: signed (errno 0) reloads the home, anything else shows errmsg. */
class SignResultCallback : NetRequestCallback<BaseNetResponse> {
    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
        if (response?.errno == 0) {
            HomeListApi.getInstance().refresh()
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
        }
    }

    /**
     * Errors take the same toast path as a nonzero errno, with no retry and no refresh.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        ToastHelper2.getInstance().showToast(response?.errmsg)
    }
}
