/*
 * Drives the microphone permission flow of AudioRecordService under Robolectric. Each test sets
 * RECORD_AUDIO through the shadow application and then triggers something: a check, a request, a
 * go-online, a serving order or a recorder start. It then runs the main looper and reads the
 * answers and the showing dialog. Every answer lands in one list, whether it goes straight to the
 * caller or to a listener added with addMicPermissionChangedListener, so assertions compare the
 * whole order of answers. tearDown undoes the login, online and serving state that tests change
 * through shared holders, so none of it carries into the next test.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.passport.PassportHolder
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Microphone permission checks, requests, polling and denial dialogs, through AudioRecordService. */
@RunWith(RobolectricTestRunner::class)
class MicPermissionCheckerTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val service get() = AudioRecordService.getInstance()
    /**
     * Built per test instance; setUp drives it through setup() so the page is resumed and can host
     * dialogs, cards and fragments.
     */
    private val pageController = Robolectric.buildActivity(FragmentActivity::class.java)
    private val page: FragmentActivity get() = pageController.get()
    /**
     * Answer log in call order, one "granted" or "denied" per callback, shared by direct callers
     * and listeners.
     */
    private val results = mutableListOf<String>()
    private val cb = object : MicPermissionCheckCallback {
        override fun onGranted() { results += "granted" }
        override fun onDenied() { results += "denied" }
    }

    @Before
    fun setUp() {
        pageController.setup()
    }

    @After
    fun tearDown() {
        // Guarded because withNoPageTheCallerIsToldDeniedAndNoDialogShows has already destroyed
        // the page.
        if (!page.isDestroyed) pageController.pause().stop().destroy()
        OnlineStateBusinessService.getInstance().goOffline()
        PassportHolder.getInstance().setSession("", null, "", "")
        // A non-serving order clears the serving state that
        // jsSceneWhileServingMapsToServingWhoseDialogRechecksOnReturn sets.
        AudioRecordServingCacheManager.onOrderOrStateChanged(order(serving = false))
    }

    /**
     * Runs tasks posted to the main looper; tests call it before asserting on answers or views
     * that arrive that way.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun setMic(granted: Boolean) =
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        else shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)

    /**
     * getLatestAlertDialog keeps returning the last dialog after it is dismissed, so the isShowing
     * filter turns a dismissed dialog into null and lets a test assert that no new dialog
     * appeared.
     */
    private fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    /**
     * isFinished is always the inverse of isServing, and productId is fixed at 1.
     */
    private fun order(serving: Boolean) = object : BizOrder {
        override val isFinished = !serving
        override val isServing = serving
        override val productId = 1
    }

    @Test
    fun pollsEveryTenSecondsWhileLoggedInAndOnline() {
        // Registered first so the answers from the go-online check and the later polls reach
        // results.
        AudioRecordBizHolder.bizManagers().addMicPermissionChangedListener(cb)
        PassportHolder.getInstance().setSession("7", null, "t", "k")
        OnlineStateBusinessService.getInstance().startOff() // a manual go-online checks at once, forced
        // With the microphone never granted, that check answers "denied" and shows the denial
        // dialog.
        idle()
        assertEquals(listOf("denied"), results)
        assertNotNull(latestDialog())
        setMic(true)
        // Ten seconds of looper time hold one poll, which sees the grant and adds "granted".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("denied", "granted"), results)
        OnlineStateBusinessService.getInstance().goOffline()
        setMic(false)
        // After going offline, thirty seconds with the microphone denied add nothing, so polling
        // has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf("denied", "granted"), results)
    }

    @Test
    fun checkAlwaysAnswersTheCallerButShowsTheDialogOnlyOnChange() {
        setMic(true)
        service.checkMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, page, cb)
        setMic(false)
        // The change from granted to denied is what shows the dialog here.
        service.checkMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, page, cb)
        val dialog = latestDialog()
        assertNotNull(dialog)
        dialog!!.dismiss()
        // The same denial a second time still answers the caller with "denied", but latestDialog
        // stays null.
        service.checkMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, page, cb)
        assertNull(latestDialog())
        assertEquals(listOf("granted", "denied", "denied"), results)
        // The dialog's button leads to the settings page and tells where to allow the microphone.
        setMic(true)
        // Granting and checking again resets the last seen state, so the following denial counts
        // as a change and shows the dialog again, even with a null callback.
        service.checkRecordPermission(page, cb)
        setMic(false)
        service.checkRecordPermission(page, null)
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Open Permissions and allow the microphone", ShadowToast.getTextOfLatestToast())
        assertNotNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun withNoPageTheCallerIsToldDeniedAndNoDialogShows() {
        // The page is destroyed first and null is passed as the page; even with the microphone
        // granted the caller is told "denied".
        pageController.pause().stop().destroy()
        setMic(true)
        service.checkMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, null, cb)
        assertEquals(listOf("denied"), results)
        assertNull(latestDialog())
    }

    @Test
    fun requestAsksTheSystemWithTheFloatCardShown() {
        // While not granted, the request asks the system and adds an explanation card to the
        // content view.
        service.requestMicPermission(MicPermissionCheckScene.SCENE_BEFORE_START_OFF, page, cb)
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        // The card is expected as the last child of android.R.id.content, on top of the page's own
        // views.
        val card = content.getChildAt(content.childCount - 1) as TextView
        assertEquals("The microphone records your trips for your safety.", card.text.toString())
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        setMic(true)
        // The result is fed by hand, since Robolectric records permission requests but does not
        // answer them.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("granted"), results)
        // Once the system answer arrives, the card has been removed from the content view.
        assertNull(card.parent)
        // Already granted: answered at once.
        service.requestMicPermission(MicPermissionCheckScene.SCENE_DEFAULT, page, cb)
        assertEquals(listOf("granted", "granted"), results)
    }

    @Test
    fun jsSceneWhileServingMapsToServingWhoseDialogRechecksOnReturn() {
        setMic(false)
        AudioRecordServingCacheManager.onOrderOrStateChanged(order(serving = true))
        idle()
        // Serving with the microphone denied may raise a dialog of its own; it is dismissed so
        // that latestDialog later finds only the one the request raises.
        latestDialog()?.dismiss()
        setMic(true)
        // This check answers "granted", the first of the two answers expected at the end.
        service.checkMicPermission(MicPermissionCheckScene.JS_CALL, page, cb)
        setMic(false)
        service.requestMicPermission(MicPermissionCheckScene.JS_CALL, page, null)
        val asked = shadowOf(page).lastRequestedPermission
        // A denied system answer shows the denial dialog; the callback is null, so nothing is
        // logged.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Serving scene: the button starts a re-check that answers when the user comes back.
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The button adds a fragment tagged "mic_permission_check" that waits for the page to come
        // back.
        assertNotNull(page.supportFragmentManager.findFragmentByTag("mic_permission_check"))
        // The request had no callback, so cb is registered as a listener to catch the re-check's
        // answer.
        AudioRecordBizHolder.bizManagers().addMicPermissionChangedListener(cb)
        setMic(true)
        // Pausing and resuming the page stands for the user's return; with the grant in place the
        // re-check adds the second "granted".
        pageController.pause().resume()
        idle()
        assertEquals(listOf("granted", "granted"), results)
    }

    @Test
    fun recorderStartErrorOutsideACallIsTreatedAsDenial() {
        // The listener catches the denial that the failed start reports.
        AudioRecordBizHolder.bizManagers().addMicPermissionChangedListener(cb)
        // The recorder start is expected to fail here, and the test expects that failure to count
        // as a denial, dialog included.
        service.startRecording()
        idle()
        assertEquals(listOf("denied"), results)
        assertNotNull(latestDialog())
    }
}
