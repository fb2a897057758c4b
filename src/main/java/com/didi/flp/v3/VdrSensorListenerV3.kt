package com.didi.flp.v3

import xy.SensorEventSource

/** The v3 sensor path: samples go to the V3 native calls with the sensor timestamp. */
internal class VdrSensorListenerV3 : SensorEventSource.SensorEventListener {
    override fun onAccelerationTimestamped(acc: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        getVdrDispatcher().post(AccelerationUpdateTaskV3(acc[0], acc[1], acc[2], timeStampMs, localTimeMills))
    }

    override fun onGyroscopeTimestamped(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        getVdrDispatcher().post(GyroUpdateTask(gyro, localTimeMills, timeStampMs))
    }

    override fun onOrientationTimestamped(x: Float, y: Float, z: Float, localTimeMills: Long, timeStamp: Long) {
        getVdrDispatcher().post(OrientationUpdateTaskV3(x, y, z, timeStamp))
    }
}

internal object VdrSensorListenerV3Factory : () -> VdrSensorListenerV3 {
    override fun invoke(): VdrSensorListenerV3 = VdrSensorListenerV3()
}

/** The v3 listener is fed by the same phone sensor source. */
internal object SensorEventSourceV3 {
    fun instance(): SensorEventSource = SensorEventSource.instance()
}
