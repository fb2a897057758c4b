package com.sdk.address.address.confirm.search

import com.sdk.poibase.model.RpcPoi

/** The search screen the pages sit on. */
interface SearchPageView {
    val isSearchEnabled: Boolean
    val isPageHidden: Boolean

    /** The user confirmed this POI. */
    fun onPoiConfirmed(poi: RpcPoi?)
}
