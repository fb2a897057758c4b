/*
 * Stores the activity data from an SFCActResponse in the view model's data holder, then calls
 * updateState.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcIndexActsCallback(val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCActResponse> {
    override fun onReceiveResponse(id: String?, response: SFCActResponse?) {
        viewModel.dataHolder.acts = response?.data
        viewModel.updateState()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // On error, acts is cleared rather than keeping the previous data, and updateState still
        // runs.
        viewModel.dataHolder.acts = null
        viewModel.updateState()
    }
}
