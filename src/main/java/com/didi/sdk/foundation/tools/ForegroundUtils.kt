package com.didi.sdk.foundation.tools

import androidx.core.app.NotificationManagerCompat
import com.didi.sdk.tools.utils.ktx.appContext

object ForegroundUtils {
    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
}
