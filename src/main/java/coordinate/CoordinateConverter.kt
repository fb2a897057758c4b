package coordinate

/** GCJ-02 back to WGS-84, by inverting CoordinateTransform a few times. */
object CoordinateConverter {
    /** Returns {lng, lat, alt}. */
    @JvmStatic
    fun toWgs84(lng: Double, lat: Double, alt: Double): DoubleArray {
        var wLng = lng
        var wLat = lat
        repeat(3) {
            val gcj = CoordinateTransform.transform(wLng, wLat, alt)
            wLng -= gcj[0] - lng
            wLat -= gcj[1] - lat
        }
        return doubleArrayOf(wLng, wLat, alt)
    }
}
