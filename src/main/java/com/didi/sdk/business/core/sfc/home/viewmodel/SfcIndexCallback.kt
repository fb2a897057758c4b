/*
 * Handles the index response for the home view model. A valid response is passed to handleSfcIndex
 * only when its data differs from the stored index. Any response that is null, has a nonzero errno
 * or has no data goes to the error path.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.google.gson.Gson

class SfcIndexCallback(val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCIndexResponse> {
    override fun onReceiveResponse(id: String?, response: SFCIndexResponse?) {
        if (response == null || response.errno != 0 || response.data == null) {
            onReceiveError(id, response)
        } else {
            //只有数据变更时才赋值，通知刷新
            var oldDataJson = Gson().toJson(viewModel.dataHolder.index)
            var newDataJson = Gson().toJson(response.data)
            // The two values are compared as Gson JSON strings, so an identical response never
            // calls handleSfcIndex.
            if (oldDataJson != newDataJson) {
                viewModel.handleSfcIndex(response)
            }
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // The error path posts true to loadingLiveData, clears the index and travel list, then
        // calls updateState.
        viewModel.loadingLiveData.postValue(true)
        viewModel.dataHolder.index = null
        viewModel.travelListLiveData.postValue(null)//清空页面上的数据
        viewModel.updateState()
    }
}
