/*
 * Wraps one acceleration sample and its two timestamps so that JniUtils.updateAcceleration can run
 * later as a queued Runnable.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class AccelerationUpdateTask(private val values: FloatArray, private val localTimeMills: Long, private val timeStampMs: Long) : Runnable {

    override fun run() {
        JniUtils.updateAcceleration(values, localTimeMills, timeStampMs)
    }

}
