package ui.popup

import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair

/** The map elements of the search pages: the second-page POI and the best-view zoom. */
open class MapElementController(private val bestViewZoom: Float = 18f) {
    var secondPagePoi: SearchPoiDataPair? = null
        private set

    open fun showSecondPage(show: Boolean, pair: SearchPoiDataPair?) {
        secondPagePoi = if (show) pair else null
    }

    open fun getBestViewZoom(): Float = bestViewZoom
}
