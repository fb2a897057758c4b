/*
 * Implements FusionLocationProvider for the v3 pipeline. Inputs such as GNSS fixes, Wi-Fi
 * locations, raw data, order stages and resets go to LocationDataCenter. Fused locations come back
 * from the VDR plugin, with which this object registers itself as DLocationListener. start
 * registers the sensor and GNSS listeners, sets itself as the plugin's listener, then starts the
 * plugin; stop reverses this. release additionally destroys the plugin and clears the NMEA parser,
 * so it should come last.
 */
package com.didi.flp.v3

import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.LogUtils
import com.didi.vdr.entity.GeoPoint
import com.didi.vdr.entity.VDRLinkInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import fusion.FusionLocationProvider
import fusion.LocationCallback
import fusion.LocationProviderBase
import fusion.LogInterface
import fusion.NmeaParser
import sensor.SensorDataRecorder
import sensor.SensorEventSource

/**
 * The v3 fusion: GNSS fixes, sensors and order events go through LocationDataCenter to the native
 * VDR, whose fused locations come back through VDRLocationPlugin to the listener.
 */
class V3FusionLocationProvider(context: Context) : FusionLocationProvider(), DLocationListener {
    /**
     * isRunning reports this plugin's running flag, not a state of its own.
     */
    private val plugin = VDRLocationPlugin.getVdrLocationPlugin()
    private val nmeaParser = NmeaParser(context)
    /**
     * Starts at -1 and is only stored for getStatus; nothing here acts on it.
     */
    private var status = -1
    /**
     * Set through setListener. While null, fused and dispatched locations are dropped.
     */
    private var listener: LocationCallback? = null
    private var linkInfo: VDRLinkInfo? = null

    /**
     * The sensor source and recorder are initialised with the context at construction, ahead of
     * any start.
     */
    init {
        SensorEventSource.instance().init(context)
        SensorDataRecorder.instance().init(context)
    }

    override fun setWifiLocation(wifiLocation: DidiWifiLocation) = LocationDataCenter.reportWifiLocation(wifiLocation)

    override fun setStatus(status: Int) {
        this.status = status
    }

    override fun getStatus(): Int = status

    override fun setMode(type: Int) {}

    @Deprecated("single requests are not served")
    override fun registerCallback(source: LocationProviderBase.LocationSource?) {}

    override fun isRunning(): Boolean = plugin.isRunning.get()

    override fun updateConfig(overseaOrder: Boolean, data: MutableMap<String, String>?) {}

    /** A GNSS fix; its altitude is taken from the matching GGA sentence when there is one. */
    override fun setLocation(location: Location) {
        // The fix goes to the parser first, so parseAltitude works against this fix and the
        // sentences parsed so far.
        nmeaParser.setLocation(location)
        val altitude = nmeaParser.parseAltitude()
        // A return of -1f leaves the fix's own altitude; any other value overwrites it on the
        // passed Location before it is reported.
        if (altitude != -1f) location.altitude = altitude.toDouble()
        LocationDataCenter.reportLocation(location)
    }

    override fun setListener(callback: LocationCallback?) {
        listener = callback
    }

    override fun start() {
        // The sensor path depends on the remote fusionVersion. With the v3 toggle off it reads 0,
        // so the older listener is used; 3 or more selects the V3 listener.
        if (ApolloProxy.getInstance().config.fusionVersion >= 3) LocationDataCenter.registerSensorListenerV3()
        else LocationDataCenter.registerSensorListener()
        LocationDataCenter.addGnssListener()
        // The plugin gets its listener before it starts, so its first fused locations reach
        // onLocationChanged.
        plugin.setLocationListener(this)
        plugin.start()
    }

    override fun stop() {
        plugin.stop()
        plugin.removeLocationListener(this)
        // Both sensor listener kinds are unregistered, because start may have registered either
        // one depending on the remote config at that time.
        LocationDataCenter.unregisterSensorListener()
        LocationDataCenter.unregisterSensorListenerV3Quietly()
        LocationDataCenter.removeGnssListener()
    }

    override fun release() {
        // stop runs first, so the listeners are removed before the plugin is destroyed.
        stop()
        plugin.destroy()
        nmeaParser.clear()
    }

    override fun onLocationChanged(location: DLocation) {
        // A fused fix from the plugin reaches the callback as a DLocation through onDLocation.
        listener?.onDLocation(location)
    }

    override fun setTrajectory(pairMatchList: Array<out GeoPoint>?) {}

    override fun setLinkInfo(linkInfo: VDRLinkInfo?) {
        this.linkInfo = linkInfo
    }

    override fun getLinkInfo(): VDRLinkInfo? = linkInfo

    override fun onGnssStatus(status: GnssStatus?, loseTime: Long) {}

    override fun onGpsStatus(status: GpsStatus?, loseTime: Long) {}

    /**
     * NMEA sentences feed the parser that setLocation later reads altitude from.
     */
    override fun onNmeaSentence(timestamp: Long, nmea: String?) = nmeaParser.parseSentence(nmea, timestamp)

    /**
     * Only reqType is passed on, as the order stage.
     */
    override fun reportEvent(reqType: Int, result: String?, serviceInfo: String?) = LocationDataCenter.reportOrderStage(reqType)

    override fun dispatchLocation(location: Location?) {
        // A plain Location goes to onLocationChanged, unlike fused fixes, which use onDLocation.
        listener?.onLocationChanged(location)
    }

    override fun reportSamples(samples: LongArray?, endTime: Long) {}

    override fun setRawData(rawData: ByteArray) = LocationDataCenter.reportRawData(rawData)

    override fun setSessionId(sessionId: String?) {}

    override fun setRetryCount(tag: Int) {}

    override fun setInterval(millSeconds: Long) {}

    override fun setLevel(level: Int) {}

    override fun setLogger(logger: LogInterface?) {
        // LogUtils holds the sink in a static field, so it serves every LogUtils caller. Passing
        // null returns logging to logcat.
        LogUtils.mLogInterface = logger
    }

    override fun reset() = LocationDataCenter.resetDataCenter()

    override fun setSmoothing(time: Int) {}
}
