package com.sdk.address.address.confirm.search

import android.content.Context
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.MapPadding
import com.didi.sdk.map.common.base.MapPageListener
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.sdk.address.address.confirm.search.page.BaseSearchPage
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

/**
 * The search pin in the map's centre: moving it tells the attached page (pin moved, then the
 * address at the new spot); it keeps the POI bubble shown over it.
 */
class SearchPinController(private val context: Context, private val map: Map) {
    var isDragging = false
    var isPinEnabled = false
        private set
    var center: LatLng? = null
        private set
    var zoom = 0f
        private set
    var poi: RpcPoi? = null
        private set
    var operation: String? = null
        private set
    private var param: PoiSelectParam<*, *>? = null
    private var page: BaseSearchPage? = null
    private val bubble = CommonPoiSelectBubble()

    fun setPinEnabled(enabled: Boolean) {
        isPinEnabled = enabled
    }

    fun setPoi(poi: RpcPoi?) {
        this.poi = poi
    }

    fun setOperation(operation: String?) {
        this.operation = operation
    }

    fun setPoiSelectParam(param: PoiSelectParam<*, *>?) {
        this.param = param
    }

    fun attachPage(page: BaseSearchPage) {
        this.page = page
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> findView(clz: Class<T>): T? = if (clz.isInstance(bubble)) bubble as T else null

    /** Centres the map (and the pin) on latLng, then has the page resolve the address there. */
    fun moveMapTo(latLng: LatLng, animate: Boolean, level: Float, resolve: Boolean, coType: String) {
        center = latLng
        zoom = level
        bubble.remove()
        val page = page ?: return
        (page as? MapPageListener)?.onPinLocationChanged(latLng, coType)
        if (resolve) page.reverseGeocodeAndShow(latLng, operation ?: "default")
    }

    /** Frames latLng inside padding at zoom. */
    fun moveToBestView(padding: MapPadding, latLng: LatLng, zoom: Float, source: String) {
        map.x0(padding.left, padding.top, padding.right, padding.bottom)
        center = latLng
        this.zoom = zoom
    }

    fun detach() {
        bubble.remove()
        page = null
    }

    fun onDestroy() {
        detach()
        poi = null
    }
}
