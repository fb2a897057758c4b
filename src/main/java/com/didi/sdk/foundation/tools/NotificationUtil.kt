/*
 * Builds notifications on one low-importance channel that `buildNotification` creates before
 * building on Android O and later. Each notification uses the app's own icon as its small icon and
 * the app's label as its title. `buildNotificationFromResource` resolves a string resource and
 * then builds the same way. Posting is left to callers; `cancelNotification` removes a posted one
 * by the id it was posted under.
 */
package com.didi.sdk.foundation.tools

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import com.didi.sdk.tools.utils.ktx.appContext

/** Builds the app's status notifications (titled with the app name) and cancels them by id. */
object NotificationUtil {
    private const val CHANNEL = "app_status"

    /**
     * Looked up on each access, so it needs no setup beyond the app context.
     */
    private val manager get() = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @JvmStatic
    fun buildNotification(text: String, autoCancel: Boolean): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build; creating a channel whose id already exists keeps that channel
            // and its importance.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        // Before O a builder takes no channel id, so the channel-less constructor is used there.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(appContext, CHANNEL)
        else Notification.Builder(appContext)
        return builder.setSmallIcon(appContext.applicationInfo.icon)
            .setContentTitle(appContext.applicationInfo.loadLabel(appContext.packageManager))
            .setContentText(text)
            .setAutoCancel(autoCancel)
            .build()
    }

    @JvmStatic
    fun buildNotificationFromResource(@StringRes textId: Int, autoCancel: Boolean) =
        buildNotification(appContext.getString(textId), autoCancel)

    /**
     * Takes the id the caller passed when posting the notification.
     */
    @JvmStatic
    fun cancelNotification(id: Int) = manager.cancel(id)
}
