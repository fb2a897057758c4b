/*
 * VoiceDataSourceImpl forwards every AudioSource call to the wrapped source by delegation. lookup
 * returns the registry's shared source only when the factory reports one; otherwise it returns
 * null.
 */
package com.didi.sdk.business.core.ai_assistant.record

import audio.AudioSourceRegistry
import com.didi.sdk.keyreport.supply.voice.AudioSource

/** The assistant's voice input: the app's microphone source. */
internal interface VoiceDataSource : AudioSource

internal class VoiceDataSourceImpl(source: AudioSource) : VoiceDataSource, AudioSource by source

internal object VoiceSourceLookup {
    fun lookup(factory: AIAssistantAudioSourceFactory): AudioSource? =
        if (factory.hasVoiceDataSource()) AudioSourceRegistry.getInstance().source else null
}
