package sensor

/** The sensor source and recorder are the ones in package xy. */
typealias SensorEventSource = xy.SensorEventSource
typealias SensorDataRecorder = xy.SensorDataRecorder

/** Receives raw GNSS measurements as text. */
interface GnssEventListener {
    fun onEvent(eventArgs: String?)
}
