/*
 * Receives sensor callbacks, posts accelerometer, gyroscope and orientation samples as tasks to
 * the VDR dispatcher, and records them with the recorder. Magnetic field and pressure samples are
 * only recorded and never posted. The recorder type ids used are 0 acceleration, 1 gyroscope, 2
 * pressure, 3 magnetic field, 4 secondary gyroscope and 5 orientation. All other callbacks have
 * empty bodies.
 */
package com.didi.flp.v3

import xy.SensorDataRecorder
import xy.SensorEventSource

/**
 * Forwards sensor samples to the VDR thread and to the data recorder.
 * The int argument of record() is the recorder's sensor type id.
 */
class VdrSensorListener : SensorEventSource.SensorEventListener {
    /**
     * 加速度计
     */
    override fun onAccelerationTimestamped(acc: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        // The task is posted before recording, so an array with fewer than three elements throws
        // on the indexing below after the sample has already been queued.
        getVdrDispatcher().post(AccelerationUpdateTask(acc, localTimeMills, timeStampMs))
        SensorDataRecorder.getInstance().record(acc[0], acc[1], acc[2], 0, localTimeMills)
    }

    override fun onAccelerationTimed(acc: FloatArray, localTimeMills: Long) {
    }

    override fun onMagneticFieldTimestamped(mag: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        SensorDataRecorder.getInstance().record(mag[0], mag[1], mag[2], 3, localTimeMills)
    }

    override fun onAcceleration(values: FloatArray?) {
    }

    override fun onPressureTimed(values: FloatArray?, localTimeMills: Long) {
        values?.run {
            // A null array is skipped; otherwise only the first value is recorded, with zeros for
            // the other two axes.
            SensorDataRecorder.getInstance().record(values[0], 0f, 0f, 2, localTimeMills)
        }
    }

    override fun onGyroscopeTimestamped(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        // Both gyroscopes reach the same native updateGyroscope call through different task
        // classes and differ only in recorder id, 1 here and 4 below.
        getVdrDispatcher().post(GyroUpdateCopyTask(gyro, localTimeMills, timeStampMs))
        SensorDataRecorder.getInstance().record(gyro[0], gyro[1], gyro[2], 1, localTimeMills)
    }

    override fun onSecondaryGyroscopeTimestamped(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        getVdrDispatcher().post(GyroUpdateTask(gyro, localTimeMills, timeStampMs))
        SensorDataRecorder.getInstance().record(gyro[0], gyro[1], gyro[2], 4, localTimeMills)
    }

    override fun onSecondaryGyroscopeTimed(values: FloatArray?, localTimeMills: Long) {
    }

    override fun onOrientationTimed(values: FloatArray?, localTimeMills: Long) {

    }

    override fun onGyroscopeTimed(values: FloatArray?, localTimeMills: Long) {

    }

    override fun onMagneticFieldTimed(values: FloatArray?, localTimeMills: Long) {

    }

    override fun onPressure(values: FloatArray?) {

    }

    override fun onMagneticField(values: FloatArray?) {

    }

    override fun onGyroscope(values: FloatArray?) {

    }

    override fun onOrientationTimestamped(x: Float, y: Float, z: Float, localTimeMills: Long, timeStamp: Long) {
        // The timeStamp argument is unused; both the task and the recorder take localTimeMills.
        getVdrDispatcher().post(OrientationUpdateTask(x, y, z, localTimeMills))
        SensorDataRecorder.getInstance().record(x, y, z, 5, localTimeMills)
    }

}
