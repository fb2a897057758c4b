/*
 * Stores the travel list from an SFCTravelResponse in the view model's data holder, then calls
 * updateState.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class TravelListCallback(val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCTravelResponse> {
    override fun onReceiveResponse(id: String?, response: SFCTravelResponse?) {
        viewModel.dataHolder.travelList = response?.data
        viewModel.updateState()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // On error, the list is set to null so the holder keeps no earlier list.
        viewModel.dataHolder.travelList = null
        viewModel.updateState()
    }
}
