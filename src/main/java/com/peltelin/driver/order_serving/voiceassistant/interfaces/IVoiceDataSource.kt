package com.peltelin.driver.order_serving.voiceassistant.interfaces

import com.didi.sdk.keyreport.supply.voice.AudioSource

/** Where recognition reads the recorded audio from. */
interface IVoiceDataSource : AudioSource
