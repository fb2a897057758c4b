/*
 * Turns a map point into a CommonAddressResult. When the pin is not being dragged and sits exactly
 * on the suggested POI, that POI comes back tagged "none". Otherwise the platform Geocoder looks
 * up one address, and its name and first line fill a new POI tagged "backend". Null means the
 * geocoder found nothing or failed.
 */
package de0

import android.content.Context
import android.location.Geocoder
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo

/** Resolves a map point to an address: the POI the user came with when the pin sits on it, else the system geocoder's answer. */
object AddressFetcher {
    @JvmStatic
    fun fetchAddress(context: Context, isDragging: Boolean, latLng: LatLng, operation: String?, sugRecPoi: RpcPoi?): CommonAddressResult? {
        val base = sugRecPoi?.base_info
        // The comparison is exact double equality, so a point off the POI by any amount falls
        // through to the geocoder.
        if (!isDragging && base != null && base.lat == latLng.latitude && base.lng == latLng.longitude) {
            return CommonAddressResult().apply { rpcPoi = sugRecPoi; source = operation; sourceType = "none" }
        }
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            // Any geocoder exception, such as having no network, ends as a null result, as does an
            // empty result list.
            null
        } ?: return null
        val info = RpcPoiBaseInfo().apply {
            // Uses the first address line when the geocoder gives no feature name.
            displayname = address.featureName ?: address.getAddressLine(0)
            this.address = address.getAddressLine(0)
            lat = latLng.latitude
            lng = latLng.longitude
        }
        return CommonAddressResult().apply { rpcPoi = RpcPoi(info); source = operation; sourceType = "backend" }
    }
}
