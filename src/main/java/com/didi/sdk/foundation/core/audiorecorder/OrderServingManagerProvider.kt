/*
 * Supplies the order-serving manager through a nullable no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class OrderServingManagerProvider(private val impl: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {
    override operator fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {
        // Looked up afresh on each call, so it follows impl's current config, and yields null if
        // the config or bizManagers is missing.
        return impl.serviceConfig?.bizManagers?.orderServingManager
    }
}
