/*
 * Supplies the online-state manager through a nullable no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class OnlineStateManagerProvider(private val impl: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {
    override operator fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {
        // Reads impl's current config on each call, and yields null when the config or its
        // bizManagers is unset.
        return impl.serviceConfig?.bizManagers?.onlineStateManager
    }
}
