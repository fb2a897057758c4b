package com.sdk.address.address.confirm.search.page

import com.sdk.address.address.confirm.search.SearchPageView
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

/** The map search page's card events: a row moves the pin there, confirm goes to the screen, a new card state re-frames the map. */
class DestinationBottomLayoutListener(
    private val searchView: SearchPageView,
    private val param: PoiSelectParam<*, *>,
    private val page: MapSearchPoiPage,
    private val card: SearchBottomLayout
) : SearchBottomLayout.SearchBottomLayoutListener {

    override fun onItemClick(poi: RpcPoi?) {
        poi?.let { page.showRecPoi(it, "click_card_list_poi") }
    }

    override fun onConfirm(poi: RpcPoi?) {
        searchView.onPoiConfirmed(poi)
    }

    override fun onSlide(offset: Float) {}

    override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
        page.animateBestViewPaddingLater()
    }
}
