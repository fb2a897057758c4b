/*
 * Keeps one shared listener set for six phone sensors and forwards every sample to each registered
 * listener. SensorManager registration happens only when the set goes from empty to one listener,
 * and all sensors are released when it empties again. init must run before the first
 * registerListener; otherwise sensorManager is null and registration is skipped. Each event
 * reaches each listener through up to three callbacks: the bare values, the values with wall-clock
 * milliseconds, and the values with both wall-clock time and the sensor timestamp converted to
 * milliseconds.
 */
package xy

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Phone sensor samples for the VDR: listens to SensorManager while it has listeners and hands each
 * sample on with the local time (ms) and the sensor timestamp (ms).
 */
class SensorEventSource private constructor() : android.hardware.SensorEventListener {

    /**
     * Every callback has an empty default body, so an implementer overrides only the variants it
     * needs; the rest are still called and do nothing.
     */
    interface SensorEventListener {
        fun onAcceleration(values: FloatArray?) {}
        fun onAccelerationTimed(acc: FloatArray, localTimeMills: Long) {}
        fun onAccelerationTimestamped(acc: FloatArray, localTimeMills: Long, timeStampMs: Long) {}
        fun onGyroscope(values: FloatArray?) {}
        fun onGyroscopeTimed(values: FloatArray?, localTimeMills: Long) {}
        fun onGyroscopeTimestamped(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {}
        fun onSecondaryGyroscopeTimed(values: FloatArray?, localTimeMills: Long) {}
        fun onSecondaryGyroscopeTimestamped(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {}
        fun onMagneticField(values: FloatArray?) {}
        fun onMagneticFieldTimed(values: FloatArray?, localTimeMills: Long) {}
        fun onMagneticFieldTimestamped(mag: FloatArray, localTimeMills: Long, timeStampMs: Long) {}
        fun onPressure(values: FloatArray?) {}
        fun onPressureTimed(values: FloatArray?, localTimeMills: Long) {}
        fun onOrientationTimed(values: FloatArray?, localTimeMills: Long) {}
        fun onOrientationTimestamped(x: Float, y: Float, z: Float, localTimeMills: Long, timeStamp: Long) {}
    }

    /**
     * Copy-on-write lets onSensorChanged iterate while listeners are added or removed; being a
     * set, adding the same listener twice is ignored.
     */
    private val listeners = CopyOnWriteArraySet<SensorEventListener>()
    /**
     * Stays null until init; while null, registerListener adds the listener but no sensor is
     * registered.
     */
    private var sensorManager: SensorManager? = null

    /**
     * Only the application context is used, so the singleton does not hold on to the caller's
     * context.
     */
    fun init(context: Context) {
        sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }

    @Synchronized
    fun registerListener(listener: SensorEventListener) {
        // Registers only on the 0 to 1 transition: adding A makes size 1 and registers; adding B
        // makes size 2 and does nothing; re-adding A returns false and does nothing.
        if (listeners.add(listener) && listeners.size == 1) {
            // If init has not run yet, this returns with the listener already in the set, and
            // later adds will not register because the size is no longer 1.
            val sm = sensorManager ?: return
            for (type in TYPES) {
                // Sensors the device lacks return null from getDefaultSensor and are skipped; each
                // one present is registered at SENSOR_DELAY_GAME.
                sm.getDefaultSensor(type)?.let { sm.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
            }
        }
    }

    @Synchronized
    fun unregisterListener(listener: SensorEventListener) {
        // Removing an unknown listener returns false and changes nothing; only removing the last
        // listener unregisters this object from every sensor.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            sensorManager?.unregisterListener(this)
        }
    }

    /**
     * No Handler was passed at registration, so SensorManager delivers these callbacks on the main
     * thread.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val local = System.currentTimeMillis()
        // SensorEvent.timestamp is in nanoseconds, and integer division truncates, so
        // 5_123_456_789 ns becomes 5123 ms.
        val ts = event.timestamp / 1_000_000
        // The same array instance goes to every listener and every variant, so a listener that
        // modifies it changes what later callbacks see.
        val v = event.values
        // For each listener, all variants for the event's sensor type are called in the order
        // shown before the next listener is reached.
        for (l in listeners) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    l.onAcceleration(v); l.onAccelerationTimed(v, local); l.onAccelerationTimestamped(v, local, ts)
                }
                Sensor.TYPE_GYROSCOPE -> {
                    l.onGyroscope(v); l.onGyroscopeTimed(v, local); l.onGyroscopeTimestamped(v, local, ts)
                }
                // The uncalibrated gyroscope has no untimed callback; it reaches only the
                // secondary variants.
                Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> {
                    l.onSecondaryGyroscopeTimed(v, local); l.onSecondaryGyroscopeTimestamped(v, local, ts)
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    l.onMagneticField(v); l.onMagneticFieldTimed(v, local); l.onMagneticFieldTimestamped(v, local, ts)
                }
                // Pressure has no timestamped variant, so the sensor time is not passed on for it.
                Sensor.TYPE_PRESSURE -> {
                    l.onPressure(v); l.onPressureTimed(v, local)
                }
                @Suppress("DEPRECATION") Sensor.TYPE_ORIENTATION -> {
                    // Orientation values are unpacked as v[0], v[1] and v[2] for the timestamped
                    // call, which assumes at least three values.
                    l.onOrientationTimed(v, local); l.onOrientationTimestamped(v[0], v[1], v[2], local, ts)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        /**
         * Registration order follows this array; TYPE_ORIENTATION is deprecated, which is why the
         * warning is suppressed.
         */
        @Suppress("DEPRECATION")
        private val TYPES = intArrayOf(
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE_UNCALIBRATED,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE, Sensor.TYPE_ORIENTATION
        )
        /**
         * Created once with the companion and reachable only through instance(), because the
         * constructor is private.
         */
        private val source = SensorEventSource()

        @JvmStatic
        fun instance(): SensorEventSource = source
    }
}
