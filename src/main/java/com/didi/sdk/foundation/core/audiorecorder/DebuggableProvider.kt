/*
 * Exposes the debuggable flag of the config given at construction as a no-argument Boolean
 * function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class DebuggableProvider(private val serviceConfig: AudioRecordServiceConfig) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return serviceConfig.isDebuggable
    }
}
