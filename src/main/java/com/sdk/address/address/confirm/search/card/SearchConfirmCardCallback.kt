package com.sdk.address.address.confirm.search.card

import com.sdk.poibase.model.RpcPoi

/** Callbacks of the search confirm card. */
interface SearchConfirmCardCallback {
    /** A POI row of the card was tapped. */
    interface ItemClickListener {
        fun onItemClick(poi: RpcPoi?)
    }
}
