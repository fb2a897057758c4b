/*
 * Computes the great-circle distance in meters with the haversine formula on a sphere of radius
 * 6371 km. The two overloads differ only in how the coordinates are read from LatLng or from
 * DoubleGeo.
 */
package walk.navigation.line

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * lat／lng 距离计算工具类
 */
object GeoDistance {

    fun distanceMeters(point1: LatLng?, point2: LatLng?): Double {
        // A null point gives 0.0, the same as two identical points.
        if (point1 == null) return 0.0
        if (point2 == null) return 0.0

        val R = 6371.0 // Radius of the earth in km
        val dLat = deg2rad(point2.latitude - point1.latitude)
        val dLon = deg2rad(point2.longitude - point1.longitude)
        // Here a is the haversine of the central angle and c is that angle in radians. For two
        // points one degree of latitude apart on the same longitude, c ≈ 0.017453 and the result
        // is about 111,195 m.
        val a = (sin(dLat / 2) * sin(dLat / 2)
                + sin(dLon / 2) * sin(dLon / 2)
                * cos(deg2rad(point1.latitude)) * cos(deg2rad(point2.latitude)))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c * 1000 // Distance in m
    }

    private fun deg2rad(d: Double): Double {
        return d * Math.PI / 180
    }

    fun distanceMeters(point1: DoubleGeo?, point2: DoubleGeo?): Double {
        if (point1 == null) return 0.0
        if (point2 == null) return 0.0

        val R = 6371.0 // Radius of the earth in km
        val dLat = deg2rad(point2.lat.toDouble() - point1.lat.toDouble())
        val dLon = deg2rad(point2.lng.toDouble() - point1.lng.toDouble())
        val a = (sin(dLat / 2) * sin(dLat / 2)
                + sin(dLon / 2) * sin(dLon / 2)
                * cos(deg2rad(point1.lat.toDouble())) * cos(deg2rad(point2.lat.toDouble())))
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c * 1000 // Distance in m
    }
}
