/*
 * Supplies the passport manager through a nullable no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class PassportManagerProvider(private val impl: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {
    override operator fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {
        // Resolved on each call from impl's config, giving null whenever the config or its
        // bizManagers is absent.
        return impl.serviceConfig?.bizManagers?.passportManager
    }
}
