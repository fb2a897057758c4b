package com.sdk.address.address.confirm.search.page

import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.address.confirm.search.SearchPageView
import com.sdk.poibase.PoiSelectParam
import ui.popup.MapElementController

/** A page of the address search over the map: shown, hidden, entered and left by the search screen. */
abstract class BaseSearchPage(
    protected val mMap: Map,
    protected val mPoiSelectParam: PoiSelectParam<*, *>,
    protected val searchView: SearchPageView,
    protected val searchMapElementController: MapElementController?
) {
    var isShown = false
        private set
    var logoBottomPadding = DEFAULT_LOGO_BOTTOM
        private set
    var logoLeftPadding = 0
        private set

    /** Where the map logo sits: its distance from the bottom and from the left. */
    fun updateLogoPadding(bottom: Int, left: Int) {
        logoBottomPadding = bottom
        logoLeftPadding = left
    }

    open fun showPage(isAnimDelay: Boolean) {
        isShown = true
    }

    open fun onPageHidden() {
        isShown = false
    }

    open fun onEnter() {}

    open fun onReturn() {}

    open fun onDestroy() {
        isShown = false
    }

    abstract fun getPageId(): String

    abstract fun onCardReady()

    abstract fun getCardStyle(): Int

    abstract fun reverseGeocodeAndShow(latLng: LatLng, op: String)

    abstract fun onAddressUpdated(address: CommonAddressResult)

    companion object {
        const val DEFAULT_LOGO_BOTTOM = 30
    }
}
