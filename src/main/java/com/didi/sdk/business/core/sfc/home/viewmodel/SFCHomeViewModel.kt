package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse

/** The carpool home page: loads the index, the activity banners and the driver's travels. */
class SFCHomeViewModel : ViewModel() {
    class DataHolder {
        var index: SFCIndexResponse.Data? = null
        var acts: List<SFCActResponse.Act>? = null
        var travelList: SFCTravelResponse.Data? = null
    }

    val dataHolder = DataHolder()
    val loadingLiveData = MutableLiveData<Boolean>()
    val travelListLiveData = MutableLiveData<List<SFCTravelResponse.Travel>?>()
    val stateLiveData = MutableLiveData<DataHolder>()
    val errorCodeLiveData = MutableLiveData<Int?>()

    fun refresh() {
        SFCHomeBiz.requestSfcIndex(SfcIndexCallback(this))
        SFCHomeBiz.requestIndexActs(SfcIndexActsCallback(this))
        SFCHomeBiz.requestTravelList(TravelListCallback(this))
    }

    fun handleSfcIndex(response: SFCIndexResponse) {
        dataHolder.index = response.data
        loadingLiveData.postValue(false)
        updateState()
    }

    /** Travels are shown only while the index is loaded. */
    fun updateState() {
        if (dataHolder.index != null) travelListLiveData.postValue(dataHolder.travelList?.list)
        stateLiveData.postValue(dataHolder)
    }

    /** A published travel (errno 0) reloads the page; other codes go to the page. */
    fun handleErrorCode(errno: Int?) {
        if (errno == 0) refresh() else errorCodeLiveData.postValue(errno)
    }
}
