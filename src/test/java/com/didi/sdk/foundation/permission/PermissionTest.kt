/*
 * Tests the permission texts and PermissionConstantsSelector, which picks between the HH and KF
 * texts by ConfigCenter's permission switch. It also tests SystemPermissionChecker's check,
 * request and pending-request paths. Request results are handed straight to the check fragment,
 * and Recorder logs each answer as "granted" or "denied" with its request code. tearDown sets the
 * switch back to null so each test starts from the default texts.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.PermissionApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val granted = PackageManager.PERMISSION_GRANTED
    private val denied = PackageManager.PERMISSION_DENIED

    /**
     * Logs by request code, so one Recorder can tell the answers to two requests apart.
     */
    private class Recorder : PermissionApi.Callback {
        val events = mutableListOf<String>()
        override fun onGranted(request: PermissionApi.Request) { events += "granted " + request.requestCode }
        override fun onDenied(request: PermissionApi.Request) { events += "denied " + request.requestCode }
    }

    @After
    fun tearDown() = ConfigCenter.getInstance().setPermissionSwitchConfig(null)

    @Test
    fun hhTextsCarryTheAppName() {
        // The HH texts come from string resources, some of them formatted with the app name from
        // AppInfoHolder.
        assertEquals(app.getString(R.string.hh_camera_permission_tips_dialog_title), HHPermissionConstants.cameraDialogTitle())
        val name = AppInfoHolder.getInstance().appName
        assertEquals(app.getString(R.string.hh_sdcard_permission_tips_window_content, name), HHPermissionConstants.sdcardWindowContent())
        assertTrue(HHPermissionConstants.locBackgroundCardContent().contains(name))
    }

    @Test
    fun kfTexts() {
        assertEquals(app.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off),
            KFPermissionConstants.getMicPermissionDialogContentStartOff())
    }

    @Test
    fun selectorFollowsTheSwitchExceptTheFixedHhTexts() {
        // With no switch config the selector gives HH texts. Switch 1 gives KF texts, except the
        // setting title and guide content, which stay HH. Switch 2 gives HH again.
        assertEquals(HHPermissionConstants.cameraDialogTitle(), PermissionConstantsSelector.getCameraPermissionDialogTitle())
        ConfigCenter.getInstance().setPermissionSwitchConfig(ConfigCenter.PermissionSwitchConfig(1))
        assertEquals(KFPermissionConstants.getCameraPermissionDialogTitle(), PermissionConstantsSelector.getCameraPermissionDialogTitle())
        assertEquals(KFPermissionConstants.getLocBackgroundHint(), PermissionConstantsSelector.getLocBackgroundHint())
        assertEquals(HHPermissionConstants.permissionSettingTitle(), PermissionConstantsSelector.getPermissionSettingTitle())
        assertEquals(HHPermissionConstants.permissionGuideContent(), PermissionConstantsSelector.getPermissionGuideContent())
        ConfigCenter.getInstance().setPermissionSwitchConfig(ConfigCenter.PermissionSwitchConfig(2))
        assertEquals(HHPermissionConstants.locBackgroundHint(), PermissionConstantsSelector.getLocBackgroundHint())
    }

    @Test
    fun checksGrantedPermissions() {
        // A null context still follows the grant: false before the shadow grant, true after it.
        assertFalse(SystemPermissionChecker.isPermissionGranted(null, Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(SystemPermissionChecker.isPermissionGranted(null, Manifest.permission.CAMERA))
        // An empty array counts as all granted, and one missing permission out of two makes the
        // answer false.
        assertTrue(SystemPermissionChecker.arePermissionsGranted(app, arrayOf()))
        assertFalse(SystemPermissionChecker.arePermissionsGranted(app, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)))
    }

    @Test
    fun requestReportsTheResultOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cb = Recorder()
        SystemPermissionChecker.requestPermission(activity, PermissionApi.Request(arrayOf(Manifest.permission.CAMERA), 7), cb)
        // The request adds a fragment tagged "KfCheckFragment", and results are fed to it by hand.
        val fragment = activity.supportFragmentManager.findFragmentByTag("KfCheckFragment") as SystemPermissionChecker.CheckFragment
        // A result with empty arrays reports nothing.
        fragment.onRequestPermissionsResult(7, arrayOf(), intArrayOf())
        assertEquals(listOf<String>(), cb.events)
        fragment.onRequestPermissionsResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(granted))
        // The same result delivered twice is reported once.
        fragment.onRequestPermissionsResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(granted))
        assertEquals(listOf("granted 7"), cb.events)

        val loc = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The second request is answered through the same fragment found for the first.
        SystemPermissionChecker.requestPermission(activity, PermissionApi.Request(loc, 8), cb)
        // One denied permission in the set makes the whole request "denied".
        fragment.onRequestPermissionsResult(8, loc, intArrayOf(granted, denied))
        assertEquals(listOf("granted 7", "denied 8"), cb.events)
    }

    @Test
    fun pendingRequestIsCheckedWhenTheAppComesBack() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val cb = Recorder()
        // RECORD_AUDIO is never granted here, so the check on return reports "denied 9".
        SystemPermissionChecker.addPendingRequest(controller.get(), PermissionApi.Request(arrayOf(Manifest.permission.RECORD_AUDIO), 9), cb)
        // Stopping and restarting the page stands for the app going to the background and coming
        // back.
        controller.pause().stop().restart().start()
        assertEquals(listOf("denied 9"), cb.events)
        // A second return reports nothing, so the pending request was dropped after its answer.
        controller.stop().restart().start()
        assertEquals(listOf("denied 9"), cb.events)
    }
}
