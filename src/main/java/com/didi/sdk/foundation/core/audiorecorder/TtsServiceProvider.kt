/*
 * Supplies the ttsService through a nullable no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class TtsServiceProvider(private val impl: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {
    override operator fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {
        // Re-read from impl's config on each call, and yields null when the config or its
        // bizManagers is unset.
        return impl.serviceConfig?.bizManagers?.ttsService
    }
}
