/*
 * Converts map-outer LatLng values to the common-map LatLng by copying latitude and longitude. The
 * list version converts each item in order into a new list; an empty input gives an empty list.
 */
package walk.navigation.line

import com.didi.common.map.model.LatLng

class LatLngConverter {
    companion object {
        fun toSdkLatLng(latLng: com.didi.map.outer.model.LatLng): LatLng {
            return LatLng(latLng.latitude, latLng.longitude)
        }

        fun toSdkLatLngList(latLngs: List<com.didi.map.outer.model.LatLng>): List<LatLng> {
            val sdkLatLngs = mutableListOf<LatLng>()
            for (l in latLngs) {
                sdkLatLngs.add(toSdkLatLng(l))
            }
            return sdkLatLngs
        }
    }
}
