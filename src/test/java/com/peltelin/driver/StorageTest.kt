/*
 * Checks the key-value storage set up at launch and the notification permission flow that keeps
 * its last denial time in one of those stores. The MMKV factory config is set once, and its
 * default storage type depends on the API level, which one test changes by reflection and then
 * restores. The permission tests drive a real FragmentActivity and send the denial back through
 * the checker's fragment. They then move the stored denial time to either side of the 30-day wait.
 */
package com.peltelin.driver

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.peltelin.driver.util.NotificationPermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import storage.KVStorageFactory

/** Key-value stores as the app opens them at start, and the notification permission that uses one. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun mmkvStartsOnceAndStoresPickedByApiLevel() {
        val first = KVStorageFactory.config
        // A second init with a different config must not replace the first.
        KVStorageFactory.initMmkv(StorageConfig(app, false, 1, true))
        assertSame(first, KVStorageFactory.config)
        // The default storage type here is 2, while API 29 (below) gives 1.
        assertEquals(2, KVStorageFactory.createDefaultConfig().storageType)
        assertTrue(KVStorageFactory().createStorage("user") is MmkvStorage)

        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            assertEquals(1, KVStorageFactory.createDefaultConfig().storageType)
        } finally {
            // Restored in finally so that a failing assertion does not leave SDK_INT at 29 for
            // later code in this sandbox.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    private val permissionStore get() = KvStorage.getInstance().getStorage("permission_storage_control")
    /**
     * Last denial time in milliseconds, under notification_local_time; the tests use 0 for no
     * recorded denial.
     */
    private var lastDenial: Long
        get() = permissionStore.getLong("notification_local_time", 0L)
        set(v) = permissionStore.putLong("notification_local_time", v)

    /**
     * The shadow reports notifications as disabled, which the request path needs before it asks
     * for the permission.
     */
    private fun notificationsOff() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

    @Test
    fun notificationPermissionIsAskedFromTheFirstPageAndAgain30DaysAfterADenial() {
        notificationsOff()
        lastDenial = 0L
        // Setting up the activity is enough to trigger the request; no explicit call is made here.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = controller.get()
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Asking alone stores nothing; the time is written only after the denial below.
        assertEquals(0L, lastDenial)
        val before = System.currentTimeMillis()
        // The answer goes to the permission checker's fragment (the code without the activity's fragment index).
        page.supportFragmentManager.fragments.single()
            .onRequestPermissionsResult(asked.requestCode and 0xffff, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(lastDenial >= before)

        // A denial 29 days back is inside the wait, so no new request is made and the last request
        // stays the same object.
        val day29 = System.currentTimeMillis() - 29 * day
        lastDenial = day29
        NotificationPermissionManager.requestNotificationPermission()
        assertSame(asked, shadowOf(page).lastRequestedPermission)

        // A denial 30 days back is old enough, so a new request object appears.
        lastDenial = System.currentTimeMillis() - 30 * day
        NotificationPermissionManager.requestNotificationPermission()
        assertNotSame(asked, shadowOf(page).lastRequestedPermission)
        controller.pause().stop().destroy()
    }

    @Test
    fun grantedOrEnabledNotificationsStoreNothing() {
        lastDenial = 0L
        // Notifications are enabled by default, so nothing is asked and no time is stored.
        NotificationPermissionManager.requestNotificationPermission()
        assertEquals(0L, lastDenial)

        notificationsOff()
        // Disabled notifications with the permission already granted also store nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationPermissionManager.requestNotificationPermission()
        assertEquals(0L, lastDenial)
    }
}
