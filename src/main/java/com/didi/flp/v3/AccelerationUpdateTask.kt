package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

/**
 * Holds the caller's array reference until run.
 */
class AccelerationUpdateTask(private val values: FloatArray, private val timestamp: Long, private val elapsed: Long) : Runnable {

    override fun run() {
        JniUtils.updateAcceleration(values, timestamp, elapsed)
    }

}
