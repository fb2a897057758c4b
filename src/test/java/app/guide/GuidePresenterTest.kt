/*
 * Drives GuidePresenter on a Robolectric FragmentActivity, with a dynamic proxy implementing
 * GuideView. Each test builds a request for one business type, binds the view and triggers the
 * presenter through voice, album, photo, pick-result or back-press calls. It then checks the
 * activities started for a result, the values the proxy captured and the analytics events. Event
 * checks rely on newEvents slicing the recorded list, so setUp calls it once to discard whatever
 * construction reported.
 */
package app.guide

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.didi.safety.onesdk.BIZ_TYPE
import com.didi.safety.onesdk.business.model.GuideResponseResult
import com.didichuxing.omega.sdk.Omega
import helper.VoiceResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import params.GuideRequest
import sdk.SdkInfo
import state.ResultState
import tools.AudioPlayer
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy

/** The capture guide page's presenter, as the face SDK's guide screen drives it. */
@RunWith(RobolectricTestRunner::class)
class GuidePresenterTest {
    private lateinit var activity: FragmentActivity
    private lateinit var presenter: GuidePresenter
    private val shown = mutableMapOf<String, Any?>()
    /**
     * Index into the recorded event list; events before it have already been returned by
     * newEvents.
     */
    private var mark = 0

    /** The guide screen: records what the presenter sets, by setter name. */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GuideView::class.java)) { _, m, args ->
        if (m.name == "isVoiceSwitchOn") shown["setVoiceSwitch"] == true else { shown[m.name] = args?.get(0); null }
    } as GuideView

    /**
     * cardIndex 2 is the slot the pick test reads back through SdkInfo.getCardImage(2), and
     * albumUploadImgLength 16 is the width that test expects for the stored image.
     */
    private fun request(type: BIZ_TYPE, permission: Boolean = false) = GuideRequest().apply {
        oneId = "one1"; bizCode = 9; cardIndex = 2; businessType = type; requestPermission = permission
        card = GuideResponseResult.Card().apply {
            cardName = "idcard"; voicebroadcastSwitch = true; albumUploadSwitch = true; hintWritingTitle = "Front"
            viewColor.themeColor = "#112233"; alivePlan = "action"; albumUploadImgLength = 16
        }
    }

    /**
     * Returns the events after mark, then moves mark to the current end of the list.
     */
    private fun newEvents() = Omega.recordedEvents().drop(mark).also { mark = Omega.recordedEvents().size }
    /**
     * Pops the next activity Robolectric recorded as started for a result, or null when none is
     * queued.
     */
    private fun next() = shadowOf(activity).nextStartedActivityForResult

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        presenter = GuidePresenter(activity, request(BIZ_TYPE.TYPE_OCR))
        newEvents()
    }

    @Test
    fun bindViewFillsThePageAndReports() {
        presenter.bindView(view)
        assertEquals("#112233", (shown["setViewColor"] as GuideResponseResult.ViewColor).themeColor)
        assertEquals("Front", shown["setTitle"])
        assertEquals(true, shown["setVoiceOn"])
        // Binding reports the page-show event and then the album voice-mode event, in that order.
        assertEquals(listOf("onesdk_page_show", "onesdk_album_voice_mode"), newEvents().map { it.eventId })
        val point = presenter.buryPoint
        point.reportRetry()
        val attrs = newEvents().single().allAttrs
        assertEquals("idcard", attrs["collectCard"])
        // The request's alivePlan is the string "action", yet the report carries 2 rather than the
        // string.
        assertEquals(2, attrs["alivePlan"])
        assertEquals("guidepg", attrs["pageId"])
    }

    @Test
    fun voicePreferenceDefaultsByTypeAndToggles() {
        presenter.bindView(view)
        assertTrue(presenter.isVoiceOn)
        presenter.toggleVoice()
        assertFalse(presenter.isVoiceOn)
        assertEquals(false, shown["setVoiceOn"])
        // Without bindView, the default comes from the business type: off for face, on for car
        // face.
        assertFalse(GuidePresenter(activity, request(BIZ_TYPE.TYPE_FACE)).isVoiceOn)
        assertTrue(GuidePresenter(activity, request(BIZ_TYPE.TYPE_CAR_FACE)).isVoiceOn)
    }

    @Test
    fun playsADownloadedClipOnlyWhenVoiceIsOn() {
        val path = VoiceResource.getVoicePath(BIZ_TYPE.TYPE_OCR, "tip")
        // An 8-byte file at the path VoiceResource gives makes the clip count as present.
        // Registering a 1000 ms media info lets the shadow player accept that data source.
        File(path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        presenter.saveVoiceOn(false)
        presenter.playVoice("tip", null)
        assertFalse(AudioPlayer.getInstance().isPlaying)
        presenter.saveVoiceOn(true)
        presenter.playVoice("tip", null)
        assertTrue(AudioPlayer.getInstance().isPlaying)
        presenter.onPause()
        assertFalse(AudioPlayer.getInstance().isPlaying)
    }

    @Test
    fun albumOpensThePickerThenTheDocumentChooser() {
        presenter.bindView(view)
        presenter.openAlbum(activity)
        val first = next()
        assertEquals(4, first.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, first.intent.action)
        assertEquals(Intent.ACTION_PICK, (first.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // A second open switches to the GET_CONTENT chooser. onPause resets the sequence, so the
        // next open goes back to ACTION_PICK.
        presenter.openAlbum(activity)
        assertEquals(Intent.ACTION_GET_CONTENT, next().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        presenter.onPause()
        presenter.openAlbum(activity)
        assertEquals(Intent.ACTION_PICK, next().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }

    @Test
    fun pickedImageBecomesTheCardImage() {
        val file = File(activity.cacheDir, "card.png")
        FileOutputStream(file).use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        presenter.bindView(view)
        presenter.onPickResult(Uri.fromFile(file), Activity.RESULT_OK)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next().intent.action)
        // The finish arrives asynchronously, so the loop idles the main looper and sleeps 50 ms,
        // up to 50 times.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        // A 64x32 source ends up 16 pixels wide, matching albumUploadImgLength.
        assertEquals(16, SdkInfo.getCardImage(2).width)
    }

    @Test
    fun unreadableOrCancelledPicksKeepThePageOpen() {
        presenter.bindView(view)
        newEvents()
        // A cancelled pick reports exactly one event, with code 100002.
        presenter.onPickResult(null, Activity.RESULT_CANCELED)
        assertEquals(100002, newEvents().single().allAttrs["code"])
        // A missing file picked with RESULT_OK fails to decode asynchronously, reports
        // onesdk_decode_failure and leaves the activity open.
        presenter.onPickResult(Uri.fromFile(File(activity.cacheDir, "missing.png")), Activity.RESULT_OK)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Omega.recordedEvents().any { it.eventId == "onesdk_decode_failure" }) break
            Thread.sleep(50)
        }
        assertTrue(Omega.recordedEvents().any { it.eventId == "onesdk_decode_failure" })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun takingAPhotoOpensTheCameraOnceCameraIsAllowed() {
        presenter.bindView(view)
        presenter.onTakePhoto()
        val click = newEvents().first { it.eventId == "pub_sstg_onesdk_guide_ck" }
        assertEquals("idcard", click.allAttrs["ocr_type"])
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next().intent.action)

        // With requestPermission set and CAMERA not yet granted, the first tap starts the system
        // permission request. After granting, a second tap starts another activity.
        val asking = GuidePresenter(activity, request(BIZ_TYPE.TYPE_FACE, permission = true))
        asking.bindView(view)
        asking.onTakePhoto()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().intent.action)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        asking.onTakePhoto()
        assertNotNull(next())
    }

    @Test
    fun leavingAsksAndConfirmingEndsTheFlow() {
        presenter.bindView(view)
        // The back press shows a confirmation dialog without finishing. The activity finishes
        // after the positive click and a looper idle, and the last event is the result event
        // carrying the user-cancel code.
        presenter.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val result = Omega.recordedEvents().last()
        assertEquals("pub_sstg_onesdk_result", result.eventId)
        assertEquals(ResultState.USER_CANCEL.code, result.allAttrs["code"])
    }
}
