/*
 * Single process-wide IVoiceDataSource for the in-order microphone that hands every AudioSource
 * call to DriverInOrderDataSource's instance.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.keyreport.supply.voice.AudioSource
import com.didi.sdk.keyreport.supply.voice.DriverInOrderDataSource
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

/** The in-order microphone, as recognition's data source. */
class DefaultAudioSource private constructor() : IVoiceDataSource, AudioSource by DriverInOrderDataSource.getInstance() {
    companion object {
        /**
         * Built eagerly, so the delegate instance is looked up once and held from then on.
         */
        private val instance = DefaultAudioSource()

        /**
         * Lets Java call getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): DefaultAudioSource = instance
    }
}
