/*
 * Holds a gyroscope array and two times; run passes them, local time first, to
 * JniUtils.updateGyroscope.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class GyroUpdateCopyTask(
    val gyro: FloatArray,
    val localTimeMills: Long,
    val timeStampMs: Long
) : Runnable {

    override fun run() {
        JniUtils.updateGyroscope(gyro, localTimeMills, timeStampMs)
    }
}
