package com.peltelin.driver.order_serving.voiceassistant.interfaces

/** A speech recognition task. */
interface IRecognizeTask {
    fun setNeedCallback(needCallback: Boolean)

    fun release()
}
