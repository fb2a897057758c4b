/*
 * Holds one accelerometer sample with both timestamps; run passes all five values unchanged to
 * JniUtils.updateAccelerationV3.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class AccelerationUpdateTaskV3(
    val x: Float,
    val y: Float,
    val z: Float,
    val timeStampMs: Long,
    val localTimeMills: Long
) : Runnable {

    override fun run() {
        JniUtils.updateAccelerationV3(x, y, z, timeStampMs, localTimeMills)
    }
}
