/*
 * Exercises the fused location provider and its v3 variant under Robolectric, reading back through
 * JniUtils what reached the native layer. startV3 turns the v3 switch on with experiment params,
 * clears the cached provider, starts a new one and waits for its startup work. drain waits for the
 * VDR dispatcher to run everything posted before it. Input goes in through LocationDataCenter,
 * setLocation, sensor events and GNSS measurement events. Fused DLocation results come back
 * through callback into fused.
 */
package com.didi.flp.v3

import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.Location
import android.location.LocationManager
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager
import com.didi.flp.data_structure.FLPLocation
import fusion.DefaultFusionProvider
import fusion.FusionLocationProvider
import fusion.LocationCallback
import loader.ServiceRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FusedLocationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val fused = CopyOnWriteArrayList<DLocation>()
    /**
     * Results arrive on the dispatcher thread, so fused is a copy-on-write list that the test
     * thread can read safely.
     */
    private val callback = object : LocationCallback {
        override fun onFlpLocation(location: FLPLocation?) {}
        override fun onError(errType: Int) {}
        override fun onDLocation(location: DLocation) {
            fused.add(location)
        }
    }
    private var provider: FusionLocationProvider? = null

    @Before
    fun setUp() {
        // Stops dispatcher threads and clears the native-side record left by the previous test.
        DLocationThreadDispatcherManager.stopAll()
        JniUtils.reset()
    }

    @After
    fun tearDown() {
        provider?.release()
        // The drain after release lets work queued by release finish before the switch is cleared.
        drain()
        Apollo.update("{}")
    }

    /** The v3 switch on, then the provider the program chooses, started. */
    private fun startV3(params: String = "{}"): FusionLocationProvider {
        // params go into the experiment object. The wifi flag is also allowed here, so wifi input
        // is taken until a test rewrites the switch without it.
        Apollo.update("""{"Android_flp_v3":{"allow":1,"experiment":{"params":$params}},"Android_flp_wifi_location_nav":{"allow":1}}""")
        // The provider is cached per process, so the cache must be cleared for the new switch to
        // choose the provider.
        FusionLocationProvider.instance = null
        return FusionLocationProvider.getInstance(app).also {
            provider = it
            it.setListener(callback)
            it.start()
            drain()
        }
    }

    private fun drain() {
        val done = CountDownLatch(1)
        // Relies on the dispatcher running tasks in posting order: when this marker runs, earlier
        // work has run too. Five seconds bounds the wait.
        vdrThreadDispatcher().post { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    private fun fix(lat: Double, lng: Double, acc: Float = 5f) = Location("gps").apply {
        latitude = lat; longitude = lng; accuracy = acc
    }

    @Suppress("DEPRECATION")
    private val types = intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD)
    private val sm get() = app.getSystemService(SensorManager::class.java)

    private fun addSensors() = types.forEach { shadowOf(sm).addSensor(ShadowSensor.newInstance(it)) }

    private fun sensor(type: Int, vararg values: Float) {
        val s = sm.getDefaultSensor(type)
        // The timestamp is in nanoseconds; 9,000,000 ns shows up on the native side as 9 ms.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(values).setTimestamp(9_000_000).build(), s)
    }

    private fun gnssEvent() {
        // A single measurement, satellite 7 in constellation 1 at 40 dB-Hz, with clock time 5,
        // which native receives as a string starting 5|1,7,40.0,.
        val m = GnssMeasurement().apply { svid = 7; constellationType = 1; cn0DbHz = 40.0 }
        val event = GnssMeasurementsEvent.Builder().setClock(GnssClock().apply { timeNanos = 5 }).setMeasurements(listOf(m)).build()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateGnssMeasurementsEvent(event)
        // Measurements are delivered on the main looper, so it is idled before draining the
        // dispatcher.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        drain()
    }

    @Test
    fun providerIsChosenOncePerProcess() {
        FusionLocationProvider.instance = null
        // The cache is cleared while v3 is off, so the default provider is chosen. Changing the
        // switch leaves the cached one in place, and only clearing the cache yields the v3
        // provider.
        val first = FusionLocationProvider.getInstance(app)
        assertTrue(first is DefaultFusionProvider)
        Apollo.update("""{"Android_flp_v3":{"allow":1}}""")
        assertSame(first, FusionLocationProvider.getInstance(app))
        FusionLocationProvider.instance = null
        assertTrue(FusionLocationProvider.getInstance(app) is V3FusionLocationProvider)
    }

    @Test
    fun appStartRegistersTheVdrPlugin() {
        val plugin = ServiceRegistry.load(DLocationPlugin::class.java).get("alias_didi_vdr")
        assertSame(VDRLocationPlugin.getVdrLocationPlugin(), plugin)
        // The plugin is already in the registry under alias_didi_vdr without the test registering
        // it.
        assertEquals("alias_didi_vdr", plugin.getServiceProvider()!!.alias)
    }

    @Test
    fun gnssFixIsFusedAndDelivered() {
        val p = startV3("""{"is84":1,"fusion_version":2}""")
        assertTrue(p.isRunning)
        // The experiment params are turned into the recorded native config list.
        assertEquals(listOf(-2, false, false, false, 2, true), JniUtils.config)
        p.setLocation(fix(39.9, 116.4))
        drain()
        assertEquals(1, fused.size)
        assertEquals(39.9, fused[0].latitude, 0.0)
    }

    @Test
    fun locationIsShiftedToGcj02UnlessIs84() {
        startV3()
        val loc = fix(39.9, 116.4)
        LocationDataCenter.reportLocation(loc)
        drain()
        // Without is84, the reported Location object itself is shifted in place to GCJ-02, and the
        // fused result carries that shifted latitude.
        assertNotEquals(39.9, loc.latitude, 1e-4)
        assertEquals(loc.latitude, fused[0].latitude, 0.0)
    }

    @Test
    fun badFixesAreDropped() {
        startV3("""{"is84":1}""")
        // A NaN latitude, the 0,0 point and a latitude beyond 90 are each dropped, so nothing is
        // fused.
        LocationDataCenter.reportLocation(fix(Double.NaN, 116.4))
        LocationDataCenter.reportLocation(fix(0.0, 0.0))
        LocationDataCenter.reportLocation(fix(91.0, 116.4))
        drain()
        assertTrue(fused.isEmpty())
    }

    @Test
    fun vdrExtrasReachTheirCallbacks() {
        startV3("""{"is84":1}""")
        val plugin = VDRLocationPlugin.getVdrLocationPlugin()
        val seen = CopyOnWriteArrayList<Any>()
        val slope = object : VDRLocationPlugin.SlopeStatusCallBack {
            override fun onSlopeStatusChanged(slopeStatus: VDRLocationPlugin.SlopeStatusEnum) { seen.add(slopeStatus) }
        }
        val conf = object : VDRLocationPlugin.LowConfidenceStatusCallBack {
            override fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: VDRLocationPlugin.LowConfidenceStatusEnum) { seen.add(lowConfidenceStatusEnum) }
        }
        plugin.setSlopeStatusCallBack(slope)
        // Registering the same slope callback twice still yields a single TUNNEL_OUT in seen.
        plugin.setSlopeStatusCallBack(slope)
        plugin.setLowConfidenceStatusCallBack(conf)
        // An 80 m accuracy fix leads to the LOW confidence status.
        LocationDataCenter.reportLocation(fix(39.9, 116.4, 80f))
        drain()
        plugin.removeSlopeStatusCallBack(slope)
        plugin.removeLowConfidenceStatusCallBack(conf)
        assertEquals(listOf(VDRLocationPlugin.SlopeStatusEnum.TUNNEL_OUT, VDRLocationPlugin.LowConfidenceStatusEnum.LOW), seen)
    }

    @Test
    fun gnssMeasurementsReachNativeAndCalibration() {
        // The fine location permission is granted, and open_gnss is set, so the provider
        // subscribes to GNSS measurements.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        startV3("""{"is84":1,"open_gnss":1}""")
        val cal = CopyOnWriteArrayList<DLocationExtraGNSSCalInfo>()
        val cb = object : VDRLocationPlugin.GnssCalResultCallBack {
            override fun onGnssCalResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo) { cal.add(dLocationExtraGNSSCalInfo) }
        }
        VDRLocationPlugin.getVdrLocationPlugin().setGnssCalResultCallBack(cb)
        gnssEvent()
        assertTrue(JniUtils.gnssMeasurements!!.startsWith("5|1,7,40.0,"))
        LocationDataCenter.reportLocation(fix(39.9, 116.4))
        drain()
        VDRLocationPlugin.getVdrLocationPlugin().removeGnssCalResultCallBack(cb)
        // Once the next fix arrives, the calibration callback receives exactly the measurement
        // string native got, and only once.
        assertEquals(JniUtils.gnssMeasurements, cal.single().measurements)
    }

    @Test
    fun sensorSamplesReachNativeAndRecorder() {
        addSensors()
        startV3()
        sensor(Sensor.TYPE_ACCELEROMETER, 1f, 2f, 3f)
        sensor(Sensor.TYPE_GYROSCOPE, 4f, 5f, 6f)
        @Suppress("DEPRECATION") sensor(Sensor.TYPE_ORIENTATION, 7f, 8f, 9f)
        sensor(Sensor.TYPE_MAGNETIC_FIELD, 1f, 1f, 1f)
        drain()
        assertEquals(listOf(1f, 2f, 3f), JniUtils.lastAcceleration.take(3))
        assertEquals(9L, JniUtils.lastAcceleration[4])
        assertEquals(listOf(4f, 5f, 6f), JniUtils.lastGyroscope.take(3))
        assertEquals(listOf(7f, 8f, 9f), JniUtils.lastOrientation.take(3))
        val types = xy.SensorDataRecorder.getInstance().records().takeLast(4).map { it.substringBefore(',') }
        // The recorder writes its own type codes, 0, 1, 5 and 3 in sending order, not the Sensor
        // constants 1, 4, 3 and 2.
        assertEquals(listOf("0", "1", "5", "3"), types)
    }

    @Test
    fun v3SensorPathUsesSensorTimestamps() {
        addSensors()
        startV3("""{"fusion_version":3}""")
        sensor(Sensor.TYPE_ACCELEROMETER, 1f, 2f, 3f)
        @Suppress("DEPRECATION") sensor(Sensor.TYPE_ORIENTATION, 7f, 8f, 9f)
        drain()
        assertEquals(9L, JniUtils.lastAcceleration[4])
        // With fusion_version 3 the orientation entry ends with the sensor timestamp in ms, here
        // 9.
        assertEquals(listOf(7f, 8f, 9f, 9L), JniUtils.lastOrientation)
    }

    @Test
    fun wifiAndOrderEventsAreQueued() {
        startV3()
        LocationDataCenter.reportWifiLocation(DidiWifiLocation(39.9, 116.4, 30f))
        LocationDataCenter.reportOrderStart(1, "o1")
        LocationDataCenter.reportRouteIds(longArrayOf(3, 4), 4)
        LocationDataCenter.reportRawData(ByteArray(10))
        drain()
        assertEquals(39.9, JniUtils.wifiLocation!!.latitude, 0.0)
        assertEquals(listOf("start", 1, "o1"), JniUtils.orderState)
        assertEquals(listOf(listOf(3L, 4L), 4L), JniUtils.routeIds)
        assertEquals(10L, JniUtils.rawDataBytes)
        // Raw data is counted by byte size and also written to the recorder.
        assertEquals("raw,10,,-1", xy.SensorDataRecorder.getInstance().records().last())
        provider!!.reportEvent(FusionLocationProvider.ORDER_STATE_ARRIVE_PICKUP, null, null)
        LocationDataCenter.reportOrderFlag(2)
        drain()
        // The flag reported after the arrive-pickup event is what native holds last.
        assertEquals(listOf("flag", 2), JniUtils.orderState)
        provider!!.reset()
        drain()
        // reset clears the wifi location native held.
        assertEquals(null, JniUtils.wifiLocation)
    }

    @Test
    fun switchesOffKeepWifiAndGnssOut() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        startV3()
        // This rewrite drops the wifi flag, and no open_gnss param was given, so neither input
        // reaches native.
        Apollo.update("""{"Android_flp_v3":{"allow":1}}""")
        LocationDataCenter.reportWifiLocation(DidiWifiLocation(39.9, 116.4, 30f))
        gnssEvent()
        assertEquals(null, JniUtils.wifiLocation)
        assertEquals(null, JniUtils.gnssMeasurements)
        val native = com.didi.flp.v3.jni.NativeUtils.listener
        VDRLocationPlugin.getVdrLocationPlugin().start()
        drain()
        // Starting the plugin again keeps the same native listener rather than installing a new
        // one.
        assertSame(native, com.didi.flp.v3.jni.NativeUtils.listener)
    }

    @Test
    fun stopStopsNativeAndSensors() {
        addSensors()
        val p = startV3()
        // Starting registered sensor listeners, and stop must remove them all along with the
        // native side.
        assertFalse(shadowOf(sm).listeners.isEmpty())
        p.stop()
        drain()
        assertFalse(p.isRunning)
        assertFalse(JniUtils.running)
        assertTrue(shadowOf(sm).listeners.isEmpty())
        // Already stopped, so tearDown skips release.
        provider = null
    }

    @Test
    fun nmeaAltitudeIsTakenForTheMatchingFix() {
        val p = startV3("""{"is84":1}""")
        // A GGA sentence: 4247.2817 N is 42° 47.2817′ and 08454.8265 W is −(84° 54.8265′), with
        // altitude 219.2 m. The fix below uses exactly these coordinates, so it takes that
        // altitude.
        p.onNmeaSentence(123, "\$GPGGA,000455.000,4247.2817,N,08454.8265,W,1,08,1.05,219.2,M,-33.6,M,,*48")
        val loc = fix(42.0 + 47.2817 / 60, -(84.0 + 54.8265 / 60))
        p.setLocation(loc)
        assertEquals(219.2, loc.altitude, 1e-3)
    }
}
