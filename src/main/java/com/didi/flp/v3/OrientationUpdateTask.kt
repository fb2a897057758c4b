/*
 * Holds three orientation values and the local time; run passes them to
 * JniUtils.updateOrientation.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

internal class OrientationUpdateTask(val x:Float, val y: Float, val z: Float, val localTimeMills: Long): Runnable {

    override fun run() {
        JniUtils.updateOrientation(x, y, z, localTimeMills)
    }
}
