/*
 * Every request goes through send. It builds a NetParam from RequestEnv's host, the path and the
 * parameter map, then passes it with the callback to NetRequestManager. The public functions
 * differ only in path and parameters, and publishTravel uses POST instead of the default GET.
 * Results arrive only through the callback, and each function returns Unit.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType

/** The carpool home's requests, sent through the app's network layer to RequestEnv's host. */
object SFCHomeBiz {
    fun <T> requestSfcIndex(callback: NetRequestCallback<T>) = send("sfc/index", emptyMap(), callback)

    fun <T> requestIndexActs(callback: NetRequestCallback<T>) = send("sfc/indexActs", emptyMap(), callback)

    fun <T> requestTravelList(callback: NetRequestCallback<T>) = send("sfc/travelList", emptyMap(), callback)

    fun <T> requestBusinessArea(callback: NetRequestCallback<T>) = send("sfc/businessArea", emptyMap(), callback)

    fun <T> requestDestCounty(callback: NetRequestCallback<T>) = send("sfc/destCounty", emptyMap(), callback)

    /**
     * travelId may be null and goes into the map as is. page is sent unchanged, and
     * SFCMatchOrderListViewModel treats page 1 or below as a fresh list.
     */
    fun <T> requestOrderList(travelId: String?, page: Int, callback: NetRequestCallback<T>) =
        send("sfc/orderList", mapOf("travel_id" to travelId, "page" to page), callback)

    fun <T> checkStriveOrder(oid: String, callback: NetRequestCallback<T>) =
        send("sfc/checkStriveOrder", mapOf("oid" to oid), callback)

    fun <T> checkTravelStatus(travelId: String, callback: NetRequestCallback<T>) =
        send("sfc/checkTravelStatus", mapOf("travel_id" to travelId), callback)

    fun <T> requestPublishTravel(params: Map<String, Any?>, callback: NetRequestCallback<T>) =
        send("sfc/publishTravel", params, callback, NetRequestType.POST)

    /**
     * The host is read again on each call, so a change in RequestEnv applies from the next request
     * on.
     */
    private fun <T> send(api: String, params: Map<String, Any?>, callback: NetRequestCallback<T>,
                     type: NetRequestType = NetRequestType.GET) {
        val param = NetParam.Builder()
            .hostUrl(RequestEnv.getInstance().hostUrl())
            .path(api)
            .requestType(type)
            .addParameters(params)
            .build()
        NetRequestManager.getInstance().request(param, callback)
    }
}
