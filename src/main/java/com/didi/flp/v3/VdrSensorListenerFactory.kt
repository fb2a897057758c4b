package com.didi.flp.v3

/**
 * A function object that returns a new VdrSensorListener on every call.
 */
internal object VdrSensorListenerFactory : () -> VdrSensorListener {

    override fun invoke(): VdrSensorListener {
        return VdrSensorListener()
    }
}
