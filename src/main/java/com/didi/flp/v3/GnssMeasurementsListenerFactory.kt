/*
 * Turns GNSS measurement events into native updates. GnssMeasurementsCallback wraps each event
 * string in a task and posts it to vdrThreadDispatcher(), where JniUtils.setGNSSMeasurements is
 * called.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import sensor.GnssEventListener

internal object GnssMeasurementsListenerFactory {

    private class GnssSetMeasurementsTask(private val measurements: String?) : Runnable {

        override fun run() {
            // Null events are still posted but are dropped here, so the native call only ever
            // receives non-null strings.
            if (measurements != null) {
                JniUtils.setGNSSMeasurements(measurements)
            }
        }
    }

    class GnssMeasurementsCallback : GnssEventListener {

        override fun onEvent(eventArgs: String?) {
            val task = GnssSetMeasurementsTask(eventArgs)
            vdrThreadDispatcher().post(task)

        }

    }

    operator fun invoke(): GnssMeasurementsCallback {
        return GnssMeasurementsCallback()
    }
}
