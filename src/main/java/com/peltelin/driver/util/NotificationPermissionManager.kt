/*
 * Requests the notification permission on Android 13 and later, at most once per 30-day window
 * after a denial. requestNotificationPermission returns early if the notification switch is off or
 * notifications are already enabled. Otherwise it compares the stored denial time with the current
 * time. Only a denial writes that time, through notificationTime into key-value storage, so after
 * a grant the next call can ask again once the other checks pass.
 */
package com.peltelin.driver.util

import android.os.Build
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.NotificationSwitch
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.tools.ForegroundUtils

/**
 * 通知权限管理类
 */
object NotificationPermissionManager {

    /**
     * 通知权限申请时间间隔 30天
     */
    private const val EXPIRED_DURATION_NOTIFICATION = 30 * 24 * 60 * 60 * 1000L

    private val permissionStorage = KvStorage.getInstance().getStorage("permission_storage_control")

    /**
     * 申请通知权限
     */
    @JvmStatic
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (!NotificationSwitch.getInstance().isEnabled()) return
        if (ForegroundUtils.isNotificationEnabled()) return
        val currentTime = System.currentTimeMillis()
        val lastTime = notificationTime
        // A stored time of 0 means no denial has been recorded. For example, a denial 10 days ago
        // is under the 30-day window, so the method returns.
        if (lastTime > 0 && currentTime - lastTime < EXPIRED_DURATION_NOTIFICATION) {
            return
        }
        val permission = ConfigCenter.getInstance().permissions().notification()
        ConfigCenter.getInstance().requestPermission(permission, object : PermissionApi.Callback {
            override fun onPermissionDenied(permission: PermissionApi.Permission?) {
                // Recording the time only on denial starts the 30-day wait.
                notificationTime = System.currentTimeMillis()
                LogManager.l().info(TAG, "notification permission：onPermissionDenied")
            }

            override fun onPermissionGranted(permission: PermissionApi.Permission?) {
                LogManager.l().info(TAG, "notification permission：onPermissionGranted")
            }
        })
    }

    /**
     * Persisted in storage, so the window survives restarts; reads 0 when nothing is stored.
     */
    private var notificationTime: Long
        get() = permissionStorage.getLong(KEY_TIME_NOTIFICATION, 0L)
        set(value) {
            permissionStorage.putLong(KEY_TIME_NOTIFICATION, value)
        }

    const val TAG = "MainPermissionManager -> "

    private const val KEY_TIME_NOTIFICATION = "notification_local_time"
}
