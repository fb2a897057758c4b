package com.peltelin.driver

import android.Manifest
import android.app.NotificationManager
import android.os.Build
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.peltelin.driver.util.NotificationPermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import storage.KVStorageFactory

/** Key-value stores as the app opens them at start, and the notification permission that uses one. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun mmkvStartsOnceAndStoresPickedByApiLevel() {
        val first = KVStorageFactory.config
        KVStorageFactory.initMmkv(StorageConfig(app, false, 1, true))
        assertSame(first, KVStorageFactory.config)
        assertEquals(2, KVStorageFactory.createDefaultConfig().storageType)
        assertTrue(KVStorageFactory().createStorage("user") is MmkvStorage)

        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            assertEquals(1, KVStorageFactory.createDefaultConfig().storageType)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    private val permissionStore get() = KvStorage.getInstance().getStorage("permission_storage_control")
    private var lastDenial: Long
        get() = permissionStore.getLong("notification_local_time", 0L)
        set(v) = permissionStore.putLong("notification_local_time", v)

    private fun notificationsOff() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

    @Test
    fun deniedNotificationPermissionIsAskedAgainAfter30Days() {
        notificationsOff()
        lastDenial = 0L
        val before = System.currentTimeMillis()
        NotificationPermissionManager.requestNotificationPermission()
        assertTrue(lastDenial >= before)

        val day29 = System.currentTimeMillis() - 29 * day
        lastDenial = day29
        NotificationPermissionManager.requestNotificationPermission()
        assertEquals(day29, lastDenial)

        lastDenial = System.currentTimeMillis() - 30 * day
        NotificationPermissionManager.requestNotificationPermission()
        assertTrue(lastDenial >= before)
    }

    @Test
    fun grantedOrEnabledNotificationsStoreNothing() {
        lastDenial = 0L
        NotificationPermissionManager.requestNotificationPermission()
        assertEquals(0L, lastDenial)

        notificationsOff()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationPermissionManager.requestNotificationPermission()
        assertEquals(0L, lastDenial)
    }
}
