package com.didi.sdk.business.core.home

import com.didi.sdk.business.core.home.HHHomeRepository.BaseCallback
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.passport.PassportManager

/**
 * Every outcome marks dispatch as running and refreshes the home list, so the list reloads whether
 * or not the request succeeded.
 */
class RunningDispatchCallback(
    idSupplier: RunningDispatchIdSupplier,
    flagSupplier: RunningDispatchFlagSupplier
) : BaseCallback<HomeDispatchGetRunningResponse>(idSupplier, flagSupplier) {

    override fun onSuccess(response: HomeDispatchGetRunningResponse) {
        // A null data, null ids or empty list falls back to an empty string.
        PassportManager.instance().setToken((response.data?.ids?.getOrNull(0)) ?: "")
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }

    override fun onFailure(response: BaseNetResponse?) {
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }

    override fun onNetError(response: HomeDispatchGetRunningResponse?) {
        HHHomeRepository.setDispatchRunning(true)
        HomeListApi.instance().refresh()
    }
}
