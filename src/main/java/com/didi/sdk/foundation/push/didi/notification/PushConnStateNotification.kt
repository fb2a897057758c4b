/*
 * Keeps a push connection service in the foreground with one notification that shows link state,
 * and announces that state by broadcast. updateNotificationForState maps a numeric state to one of
 * three show methods. These methods consult DiPushCenter.isAppForeground and redirect to each
 * other, so a foreground app gets the connected notification and a connected link in the
 * background is shown as connecting. Notification content comes from a provider that is resolved
 * once. Each non-null notification goes through startForegroundNotification, followed by an online
 * or offline broadcast.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.api.ConfigApi
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil
import servicelocator.ServiceLocator

class PushConnStateNotification {

    companion object {
        const val LOG_PREFIX = "PushNotification -> "

        @JvmStatic
        fun cancelNotification() {
            NotificationUtil.cancelNotification(notificationId)
        }

        @JvmStatic
        val notificationId: Int
            get() = NOTIFICATION_ID
        /**
         * This is the hash of the Class object, so it holds one value for the whole process;
         * startForeground and cancelNotification both use it and so act on the same notification.
         */
        private val NOTIFICATION_ID = PushConnStateNotification::class.java.hashCode()
    }

    /**
     * Resolved on first access to provider: a PushNotificationProvider registered with
     * ServiceLocator if one is returned, else DefaultPushNotificationProvider; the result is kept
     * for this instance's lifetime.
     */
    private val providerLazy = lazy {
        ServiceLocator.getService(
            PushNotificationProvider::class.java
        ).get() ?: DefaultPushNotificationProvider()
    }

    private val provider: PushNotificationProvider by providerLazy

    /**
     * 显示连接成功通知
     * 如果app在后台时，显示连接中的通知
     */
    fun showConnectedNotification(pushConnService: Service, online: Boolean = true) {
        // 当进程处于后台，将会展示【连接中】状态
        if (!DiPushCenter.isAppForeground()) {
            // Background overrides a connected link: when showConnectingNotification still finds
            // the app in the background, it shows the connecting notification and broadcasts
            // offline, so no online broadcast is sent on this path.
            showConnectingNotification(pushConnService)
            return
        }

        // If the provider returns null, startForeground is skipped, but the broadcast below still
        // runs.
        provider.buildConnectedNotification()?.let {
            try {
                startForegroundNotification(pushConnService, it, "showConnectedNotification")
            } catch (e: Exception) {
                BusinessTrackerApi.getInstance()
                    .logError("PushConnStateNotification", e)
                SpiDepsApi.logError(LOG_PREFIX, "Failed to showConnectedNotification." + e.localizedMessage)
            }
        }

        // The redirects from the connecting and disconnected paths pass false, because there the
        // link is not up even though the connected notification is displayed.
        if (online) broadcastOnline() else broadcastOffline()
    }

    /**
     * 显示正在连接的通知
     */
    fun showConnectingNotification(pushConnService: Service) {

        if (DiPushCenter.isAppForeground()) {
            // Example: state 0 with the app in the foreground comes here, then goes to
            // showConnectedNotification with online false, which gives the connected notification
            // plus an offline broadcast.
            showConnectedNotification(pushConnService, false)
            return
        }

        provider.buildConnectingNotification()?.let {
            try {
                startForegroundNotification(pushConnService, it, "showConnectingNotification")
            } catch (e: Exception) {
                BusinessTrackerApi.getInstance()
                    .logError("PushConnStateNotification", e)
                SpiDepsApi.logError(LOG_PREFIX, "Failed to showConnectingNotification." + e.localizedMessage)
            }
        }

        broadcastOffline()
    }

    /**
     * 显示连接断开的通知
     */
    fun showDisconnectedNotification(pushConnService: Service) {

        if (DiPushCenter.isAppForeground()) {
            // This is the same redirect as in showConnectingNotification, so a dropped link in the
            // foreground also shows the connected notification.
            showConnectedNotification(pushConnService, false)
            return
        }

        provider.buildOfflineNotification()?.let {
            try {
                startForegroundNotification(pushConnService, it, "showDisconnectedNotification")
            } catch (e: Exception) {
                BusinessTrackerApi.getInstance()
                    .logError("PushConnStateNotification", e)
                SpiDepsApi.logError(LOG_PREFIX, "Failed to showDisconnectedNotification." + e.localizedMessage)
            }
        }

        broadcastOffline()
    }

    public fun updateNotificationForState(state: Int, pushConnService: Service) {
        // 1 maps to connected, 0 to connecting and -1 to disconnected; any other value, for
        // example 2, is treated as connecting.
        when (state) {
            1 -> showConnectedNotification(pushConnService)
            0 -> showConnectingNotification(pushConnService)
            -1 -> showDisconnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }
    }

    private fun startForegroundNotification(pushConnService: Service, notification: Notification, source: String) {
        SpiDepsApi.logInfo(LOG_PREFIX, "$source: startForeground")
        try {
            // From Android 14, startForeground needs explicit service types. Data sync is always
            // claimed. Location, microphone and camera are added only when their runtime
            // permission is granted, since claiming a type without its permission throws.
            // Microphone and camera also need the app in the foreground: Android 14 refuses
            // those while-in-use types to a start from the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Bitmask of service types. Example: with location, audio and camera all granted
                // but the app in the background, the result is LOCATION or DATA_SYNC only.
                var types = 0
                if (androidx.core.content.ContextCompat.checkSelfPermission(
                        pushConnService.application,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                } else {
                    types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                }
                if (DiPushCenter.isAppForeground() && androidx.core.content.ContextCompat.checkSelfPermission(
                        pushConnService.application,
                        android.Manifest.permission.RECORD_AUDIO
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                }
                if (DiPushCenter.isAppForeground() && androidx.core.content.ContextCompat.checkSelfPermission(
                        pushConnService.application,
                        android.Manifest.permission.CAMERA
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                }
                pushConnService.startForeground(notificationId, notification, types)
            } else {
                // Below Android 14 the two-argument form is used and no types are computed.
                pushConnService.startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            // Errors from startForeground are logged here and not rethrown, so the calling show
            // method goes on to its broadcast.
            LogManager.getLogger().error(LOG_PREFIX, "$source: startForeground exception = $e")
        }
    }

    private fun isProcessPerfEnabled(): Boolean {
        return ConfigApi.getInstance()
            .getBoolean("hhdriver_push_notification_process_perf", false).get()
    }

    /**
     * 连接成功
     */
    private fun broadcastOnline() {
        // Sent only from showConnectedNotification with online true, which means the link is up
        // and the app is in the foreground.
        BroadcastUtil.sendBroadcast("action_link_state_online")
    }

    /**
     * 连接未成功
     */
    private fun broadcastOffline() {
        // Every other show path ends here, including foreground displays of the connected
        // notification for a link that is not up.
        BroadcastUtil.sendBroadcast("action_link_state_offline")
    }
}
