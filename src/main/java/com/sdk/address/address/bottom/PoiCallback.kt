package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi

/** Tells a POI item's host what happened to the item. */
interface PoiCallback {
    fun onPoiSelected(poi: RpcPoi)
}
