/*
 * Same hand-off as GyroUpdateCopyTask: run sends the gyroscope array and both times to
 * JniUtils.updateGyroscope.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class GyroUpdateTask(val gyro: FloatArray, val localTimeMills: Long, val timeStampMs: Long) :
    Runnable {

    override fun run() {
        JniUtils.updateGyroscope(gyro, localTimeMills, timeStampMs)
    }
}
