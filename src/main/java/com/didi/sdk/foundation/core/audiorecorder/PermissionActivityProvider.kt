/*
 * Supplies the activity from impl's current config, or null when no config is set, as a
 * no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity

internal class PermissionActivityProvider(private val impl: AudioRecordServiceProviderImpl) :
    () -> FragmentActivity? {
    override operator fun invoke(): FragmentActivity? {
        return impl.serviceConfig?.activity
    }
}
