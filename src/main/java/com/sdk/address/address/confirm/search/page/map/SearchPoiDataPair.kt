package com.sdk.address.address.confirm.search.page.map

import com.sdk.poibase.model.RpcPoi

/** A POI handed to the map's second page, with the kind of entry it came from. */
class SearchPoiDataPair(val rpcPoi: RpcPoi, val type: String) {
    companion object {
        @JvmStatic
        fun createSearchPoiDataPair(rpcPoi: RpcPoi, type: String) = SearchPoiDataPair(rpcPoi, type)
    }
}
