/*
 * Singleton that keeps text lines in a bounded buffer and relays GNSS measurements. The record
 * overloads format sensor samples and raw-data summaries as comma-separated lines. add drops the
 * oldest line once MAX_RECORDS are kept, and records returns a copy. GNSS listeners share one
 * platform callback, registered with the LocationManager when the first listener joins and removed
 * when the last leaves. init must run before that, or no callback is registered.
 */
package xy

import android.content.Context
import android.location.GnssMeasurementsEvent
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import sensor.GnssEventListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the sensor, raw-data and route records of a trip for replay (newest MAX_RECORDS lines), and
 * hands raw GNSS measurements, as one text line per event, to its GNSS listeners.
 */
class SensorDataRecorder private constructor() {
    private val lines = ArrayList<String>()
    private val gnssListeners = CopyOnWriteArraySet<GnssEventListener>()
    private var locationManager: LocationManager? = null

    private val gnssCallback = object : GnssMeasurementsEvent.Callback() {
        override fun onGnssMeasurementsReceived(event: GnssMeasurementsEvent) {
            // One line per event: the clock time in nanoseconds, a bar, then each measurement as
            // constellation,svid,C/N0,pseudorange rate, joined by ";". For example,
            // "5|1,3,40.0,0.5;1,7,38.0,-1.2".
            val text = event.measurements.joinToString(";", "${event.clock.timeNanos}|") {
                "${it.constellationType},${it.svid},${it.cn0DbHz},${it.pseudorangeRateMetersPerSecond}"
            }
            // The CopyOnWriteArraySet lets listeners join or leave during this loop without a
            // ConcurrentModificationException.
            for (l in gnssListeners) l.onEvent(text)
        }
    }

    fun init(context: Context) {
        // Keeps a service from the application context, so no activity is held.
        locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    /** type: 0 acc, 1 gyro, 2 pressure, 3 magnetic, 4 secondary gyro, 5 orientation. */
    fun record(x: Float, y: Float, z: Float, type: Int, localTimeMills: Long) = add("$type,$localTimeMills,$x,$y,$z")

    /**
     * Only the byte count of rawData is kept, and null routeIds print as null. For example, 3
     * bytes, ids [1, 2] and current id 2 give "raw,3,1 2,2".
     */
    fun record(rawData: ByteArray, routeIds: LongArray?, currentRouteId: Long) =
        add("raw,${rawData.size},${routeIds?.joinToString(" ")},$currentRouteId")

    /** The kept records, oldest first. */
    fun records(): List<String> = synchronized(lines) { ArrayList(lines) }

    private fun add(line: String) = synchronized(lines) {
        // Once the buffer is full, each new line evicts exactly one oldest line, so the size stays
        // at MAX_RECORDS.
        if (lines.size >= MAX_RECORDS) lines.removeAt(0)
        lines.add(line)
    }

    /**
     * Synchronized with unregisterGnssListener, so the set change, the size check and the platform
     * call act as one step.
     */
    @Synchronized
    fun registerGnssListener(listener: GnssEventListener) {
        // add returns false for a listener already in the set, so duplicates neither count nor
        // re-register. The callback is registered only on the change to one listener, and its
        // events arrive on the main looper.
        if (gnssListeners.add(listener) && gnssListeners.size == 1) {
            locationManager?.registerGnssMeasurementsCallback(gnssCallback, Handler(Looper.getMainLooper()))
        }
    }

    @Synchronized
    fun unregisterGnssListener(listener: GnssEventListener) {
        // Unregisters only when a real removal leaves the set empty.
        if (gnssListeners.remove(listener) && gnssListeners.isEmpty()) {
            locationManager?.unregisterGnssMeasurementsCallback(gnssCallback)
        }
    }

    companion object {
        private const val MAX_RECORDS = 10000
        private val recorder = SensorDataRecorder()

        @JvmStatic
        fun getInstance(): SensorDataRecorder = recorder

        /**
         * Alias of getInstance; both return the same object.
         */
        @JvmStatic
        fun instance(): SensorDataRecorder = recorder
    }
}
