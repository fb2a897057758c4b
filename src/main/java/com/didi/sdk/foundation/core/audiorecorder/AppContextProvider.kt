/*
 * Supplies the app Context as a no-argument function, read from the config given at construction.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class AppContextProvider(private val serviceConfig: AudioRecordServiceConfig) :
    () -> Context {
    override operator fun invoke(): Context {
        return serviceConfig.appContext
    }
}
