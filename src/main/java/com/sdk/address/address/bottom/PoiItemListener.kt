/*
 * Declares what an address list item reports to its host: binding a PoiCallback to an RpcPoi, a
 * click with its recommendation flag, tracking parameters, position and sub-index, and the item
 * being shown.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

interface PoiItemListener {
    /**
     * @param address       当前地址信息
     */
    fun bindCallback(
        address: RpcPoi,
        callback: PoiCallback?
    )

    /**
     * @param address       当前地址信息
     */
    fun onPoiItemClick(
        isRec: Boolean,
        address: RpcPoi,
        trackParameterForChild: RpcRecSug.TrackParameter?,
        position: Int,
        subIndex: Int
    )

    /**
     * @param address       当前地址信息
     */
    fun onPoiShown(address: RpcPoi)
}
