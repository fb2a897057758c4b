/*
 * Each load function sends one SFCHomeBiz request with a callback that holds this view model. The
 * order-list callback also gets the page number. travelId is read on every loadOrderList call and
 * sent as is, null included. orders keeps the accumulated pages between calls.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse

/** Orders matching a travel, page by page, with the business area and destination county. */
class SFCMatchOrderListViewModel : ViewModel() {
    val businessAreaLiveData = MutableLiveData<SFCBusinessAreaResponse.AreaInfo?>()
    val destCountyLiveData = MutableLiveData<SFCDestCountyResponse.CountyInfo?>()
    val orderListLiveData = MutableLiveData<List<SFCOrderResponse.SfcOrder>>()
    val orderListErrorLiveData = MutableLiveData<String?>()
    var travelId: String? = null
    private var orders: List<SFCOrderResponse.SfcOrder> = emptyList()

    fun loadBusinessArea() = SFCHomeBiz.requestBusinessArea(BusinessAreaCallback(this))

    fun loadDestCounty() = SFCHomeBiz.requestDestCounty(DestCountyInfoCallback(this))

    fun loadOrderList(page: Int) = SFCHomeBiz.requestOrderList(travelId, page, BusinessOrderListCallback(this, page))

    /** Page 1 replaces the list, later pages append. */
    fun handleOrderListResponse(page: Int, response: SFCOrderResponse) {
        val list = response.data?.list.orEmpty()
        // For example, page 1 with 10 orders sets 10, and page 2 with 5 more gives 15. Page 0 or
        // below also replaces the list. A null list adds nothing but is still posted.
        orders = if (page <= 1) list else orders + list
        orderListLiveData.postValue(orders)
    }

    /**
     * The page number is unused, and the order list keeps whatever earlier pages loaded.
     */
    fun handleOrderListError(page: Int, response: BaseNetResponse?) {
        orderListErrorLiveData.postValue(response?.errmsg)
    }
}
