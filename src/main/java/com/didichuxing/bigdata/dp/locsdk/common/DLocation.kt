package com.didichuxing.bigdata.dp.locsdk.common

/** A fused location as the location SDK hands it out; extras are kept by class name. */
open class DLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Float = 0f,
    var bearing: Float = 0f,
    var speed: Float = 0f
) {
    var dLocationExtraMap: MutableMap<String, Any>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getDLocationExtra(clazz: Class<T>): T? = dLocationExtraMap?.get(clazz.name) as? T

    fun putDLocationExtra(extra: Any) {
        (dLocationExtraMap ?: HashMap<String, Any>().also { dLocationExtraMap = it })[extra.javaClass.name] = extra
    }
}

/** VDR state of a fused location: slopeStatus 1 tunnel in, 0 out; lowConfidenceStatus 1 low, 0 high. */
class DLocationExtraVDRInfo(var slopeStatus: Int = -1, var lowConfidenceStatus: Int = -1)

/** GNSS calibration result carried by a fused location. */
class DLocationExtraGNSSCalInfo(var measurements: String? = null)

interface DLocationListener {
    fun onLocationChanged(location: DLocation)
}

/** A location computed from the surrounding wifi access points. */
class DidiWifiLocation(var latitude: Double = 0.0, var longitude: Double = 0.0, var accuracy: Float = 0f, var time: Long = 0)
