// Stand-in for the native VDR/ESKF fusion library (libflp JNI bridge), which does not load on the JVM.
// It keeps the inputs it is given (config, sensor samples, order and route state, raw data) and, while
// started, turns each GNSS location into a fused DLocation for the listener set in NativeUtils.
package com.didi.flp.v3.jni

import android.location.Location
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

object JniUtils {
    /** Accuracy (m) above which a fused location is flagged low-confidence. */
    private const val LOW_CONFIDENCE_ACCURACY = 30f

    @Volatile var running = false; private set
    @Volatile var config: List<Any> = emptyList(); private set
    @Volatile var ephFilePath: String? = null; private set
    @Volatile var lastAcceleration: List<Any> = emptyList(); private set
    @Volatile var lastGyroscope: List<Any> = emptyList(); private set
    @Volatile var lastOrientation: List<Any> = emptyList(); private set
    @Volatile var gnssMeasurements: String? = null; private set
    @Volatile var wifiLocation: DidiWifiLocation? = null; private set
    @Volatile var orderState: List<Any> = emptyList(); private set
    @Volatile var routeIds: List<Any?> = emptyList(); private set
    @Volatile var rawDataBytes = 0L; private set

    fun initWrapper(mode: Int, debug: Boolean, minSystem: Boolean, useGnss: Boolean, fusionVersion: Int, is84: Boolean) {
        config = listOf(mode, debug, minSystem, useGnss, fusionVersion, is84)
    }

    fun startVDR() { running = true }

    fun stopVDR() { running = false }

    fun setEphFilePath(path: String) { ephFilePath = path }

    fun updateAcceleration(values: FloatArray, localTime: Long, timestamp: Long) {
        lastAcceleration = listOf(values[0], values[1], values[2], localTime, timestamp)
    }

    fun updateAccelerationV3(x: Float, y: Float, z: Float, timestamp: Long, localTime: Long) {
        lastAcceleration = listOf(x, y, z, localTime, timestamp)
    }

    fun updateGyroscope(values: FloatArray, localTime: Long, timestamp: Long) {
        lastGyroscope = listOf(values[0], values[1], values[2], localTime, timestamp)
    }

    fun updateOrientation(x: Float, y: Float, z: Float, time: Long) {
        lastOrientation = listOf(x, y, z, time)
    }

    fun setGNSSMeasurements(measurements: String) { gnssMeasurements = measurements }

    fun updateWifiLocation(location: DidiWifiLocation) { wifiLocation = location }

    fun setOrderStart(flag: Int, orderId: String) { orderState = listOf("start", flag, orderId) }

    fun setOrderStage(stage: Int) { orderState = listOf("stage", stage) }

    fun setOrderFlag(flag: Int) { orderState = listOf("flag", flag) }

    fun updateRouteIds(ids: LongArray?, current: Long) { routeIds = listOf(ids?.toList(), current) }

    fun setRawData(data: ByteArray) { rawDataBytes += data.size }

    fun reset() {
        lastAcceleration = emptyList(); lastGyroscope = emptyList(); lastOrientation = emptyList()
        gnssMeasurements = null; wifiLocation = null; orderState = emptyList(); routeIds = emptyList(); rawDataBytes = 0
    }

    /** A GNSS fix in; while started, the fused fix out to the native listener. */
    fun updateLocation(location: Location) {
        if (!running) return
        val fused = DLocation(location.latitude, location.longitude, location.accuracy, location.bearing, location.speed)
        fused.putDLocationExtra(DLocationExtraVDRInfo(0, if (location.accuracy > LOW_CONFIDENCE_ACCURACY) 1 else 0))
        gnssMeasurements?.let { fused.putDLocationExtra(DLocationExtraGNSSCalInfo(it)) }
        NativeUtils.listener?.onFuseLocChanged(fused)
    }
}
