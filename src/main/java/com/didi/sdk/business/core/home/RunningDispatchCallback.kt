/*
 * Handles the running-dispatch request. Success, server failure and network error all mark
 * dispatch as running in HHHomeRepository and refresh the home list.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.HHHomeRepository.BaseCallback
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * The suppliers hand the base callback the handler's running dispatch id and flag as functions.
 */
class RunningDispatchCallback(
    idSupplier: RunningDispatchIdSupplier,
    flagSupplier: RunningDispatchFlagSupplier
) : BaseCallback<HomeDispatchGetRunningResponse>(idSupplier, flagSupplier) {

    override fun onSuccess(response: HomeDispatchGetRunningResponse) {
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }

    override fun onFailure(response: BaseNetResponse?) {
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }

    /**
     * Even a network error, whose response may be null, sets the running flag to true.
     */
    override fun onNetError(response: HomeDispatchGetRunningResponse?) {
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }
}
