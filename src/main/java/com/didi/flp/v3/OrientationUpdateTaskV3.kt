/*
 * Like OrientationUpdateTask, but timeStampMs fills the time argument of the same
 * updateOrientation call.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class OrientationUpdateTaskV3(val x: Float, val y: Float, val z: Float, val timeStampMs: Long) :
    Runnable {

    override fun run() {
        JniUtils.updateOrientation(x, y, z, timeStampMs)
    }
}
