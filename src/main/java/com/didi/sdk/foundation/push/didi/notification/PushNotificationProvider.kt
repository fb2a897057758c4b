package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification

/** Builds the push-connection notification for each state; a null skips startForeground. */
interface PushNotificationProvider {
    fun buildConnectedNotification(): Notification?

    fun buildConnectingNotification(): Notification?

    fun buildOfflineNotification(): Notification?
}
