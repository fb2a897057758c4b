/*
 * Reports to the driver status listener whether the home index data shows a registered driver, run
 * as a no-argument function.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.api.DriverStatusManager
import com.didi.sdk.business.core.home.model.HomeDIndexResponse

internal class HandleHomeDataSupplier(
    private val data: HomeDIndexResponse.Data?
) : () -> Unit {
    override fun invoke() {
        // Null data or null driverInfo counts as unregistered; only regStatus 1 reports true.
        DriverStatusManager.instance().driverStatusListener().onRegistered(
            data != null
                && data.driverInfo != null
                && data.driverInfo!!.regStatus == 1
        )
    }
}
