/*
 * Exercises the voice assistant stack under Robolectric: the guide bubble rule and its per-user
 * record of the last show time, how the navigation page reaches VoiceManager, and event delivery
 * through the subscriber index. It also covers the voice view's clipping toggle, the PCM volume
 * segmenter, the recognize task, the recorder and event tracking. Each test starts with a session
 * for user u1 and the guide switch allowed. tearDown destroys the manager and clears both, so
 * tests do not leak state through the singleton. The page proxy records each called method name in
 * calls.
 */
package app.voice

import android.os.Looper
import android.widget.FrameLayout
import app.audio.AudioSegmenter
import assistant.event.ActionExecuteEvent
import assistant.event.EventSubscriberIndex
import assistant.event.NeedMultiTurnEvent
import com.didi.map.outer.model.LatLng
import com.didi.map.sdk.assistant.business.VoiceManager
import com.didi.map.sdk.assistant.net.action.ActionResult
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter
import com.didi.sdk.foundation.passport.PassportHolder
import com.didi.sdk.keyreport.supply.voice.DriverVoiceRecorder
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.order_serving.voiceassistant.DefaultAudioSource
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantHelper
import com.peltelin.driver.order_serving.voiceassistant.VoiceAssistantOmegaUtil
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask
import e6.VoiceView
import e6.VoiceViewController
import events.AccountEvent
import events.MultiTurnFinishEvent
import navigation.utils.AssistantPreferences
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import presenter.AssistantPresenter
import java.lang.reflect.Proxy
import java.util.concurrent.BlockingQueue

/** The map voice assistant, its voice view and the in-order voice capture, as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class VoiceAssistantTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored field, so each access calls getInstance again, including after
     * destroy in tearDown.
     */
    private val manager get() = VoiceAssistantManager.getInstance()
    private val calls = mutableListOf<String>()
    private val page = Proxy.newProxyInstance(NaviPage::class.java.classLoader, arrayOf(NaviPage::class.java)) { _, m, _ ->
        calls += m.name
        // A Java proxy may not return null for a primitive boolean return type, so those methods
        // answer true; every other method gets null.
        if (m.returnType == java.lang.Boolean.TYPE) true else null
    } as NaviPage

    @Before
    fun setUp() {
        PassportHolder.getInstance().setSession("u1", null, "t", "k")
        // Switch JSON that allows the guide; the tests below replace it with {} to show the bubble
        // is refused without it.
        Apollo.update("""{"map_hmi_didi_assistant_guide":{"allow":1}}""")
    }

    @After
    fun tearDown() {
        manager.destroy()
        PassportHolder.getInstance().setSession("", null, "", "")
        Apollo.update("{}")
    }

    @Test
    fun guideBubbleShowsOncePerDay() {
        // Nothing is stored for u1 yet, so the bubble is due; after now is stored as the last show
        // time, the very next check refuses it.
        assertTrue(manager.shouldShowNavGuideBubble(app))
        val now = System.currentTimeMillis()
        manager.setSelfNavLastShowVoiceGuideTime(app, now)
        assertEquals(now, AssistantPreferences.getInstance(app).getLastShowGuideTime("u1"))
        assertFalse(manager.shouldShowNavGuideBubble(app))
    }

    @Test
    fun guideBubbleNeedsUserToggleAndNoSearchPage() {
        // A null search callback puts the SDK's floating page back to main_page.
        manager.setSearchCallback(null)
        assertEquals("main_page", VoiceManager.getInstance().floatPage)
        // Any non-null search callback blocks the bubble, even one whose methods all return null.
        manager.searchCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AssistantCallback::class.java)) { _, _, _ -> null } as AssistantCallback
        assertFalse(manager.shouldShowNavGuideBubble(app))
        manager.reset()
        Apollo.update("{}")
        assertFalse(manager.shouldShowNavGuideBubble(app))
        Apollo.update("""{"map_hmi_didi_assistant_guide":{"allow":1}}""")
        // With an empty user id nothing is stored: the empty user's record reads 0 rather than 5,
        // and the bubble stays refused.
        PassportHolder.getInstance().setSession("", null, "", "")
        manager.setSelfNavLastShowVoiceGuideTime(app, 5L)
        assertFalse(manager.shouldShowNavGuideBubble(app))
        assertEquals(0L, AssistantPreferences.getInstance(app).getLastShowGuideTime(""))
    }

    @Test
    fun naviPageIsToldToTheSdk() {
        // Setting the page switches the floating page to navi_page; release clears both the
        // manager's page and the SDK's page flag.
        manager.setNaviPage(page)
        assertEquals("navi_page", VoiceManager.getInstance().floatPage)
        assertTrue(VoiceManager.getInstance().isNaviPageSet)
        manager.release()
        assertNull(manager.naviPage)
        assertFalse(VoiceManager.getInstance().isNaviPageSet)
    }

    @Test
    fun guideBubbleTracking() {
        // The recorded event list is shared and only grows, so the test looks only at events added
        // after this index.
        val before = Omega.recordedEvents().size
        manager.reportGuideBubbleShow(LatLng(39.9, 116.4), "nav")
        // The click with a null position adds no event, so the one new event is the show, carrying
        // the latitude and the session uid.
        manager.reportGuideBubbleClick(null, "nav")
        val events = Omega.recordedEvents().drop(before)
        assertEquals(1, events.size)
        assertEquals(39.9, events[0].allAttrs["lat"])
        assertEquals("u1", events[0].allAttrs["uid"])
    }

    @Test
    fun assistantBusDeliversThroughTheIndex() {
        val index = EventSubscriberIndex()
        // The index has one subscriber method for VoiceManager, three for AssistantPresenter and
        // one for BaseOrangePresenter, and no entry for an unrelated class.
        assertEquals(listOf(1, 3, 1), listOf(VoiceManager::class.java, AssistantPresenter::class.java,
            BaseOrangePresenter::class.java).map { index.getSubscriberInfo(it).subscriberMethods.size })
        assertNull(index.getSubscriberInfo(String::class.java))
        val bus = VoiceManager.getInstance().eventBus
        val presenter = AssistantPresenter().apply { start() }
        // The page is set so that calls forwarded to it are captured in calls through the proxy.
        manager.setNaviPage(page)
        val result = ActionResult()
        bus.post(NeedMultiTurnEvent().apply { actionResult = result })
        assertSame(result, VoiceManager.getInstance().multiTurn)
        bus.post(MultiTurnFinishEvent())
        assertNull(VoiceManager.getInstance().multiTurn)
        // Only the failed status reaches the page, as handleActionFailed; the skipped status
        // forwards nothing.
        bus.post(ActionExecuteEvent(result, ActionExecuteEvent.STATUS_FAILED))
        bus.post(ActionExecuteEvent(result, ActionExecuteEvent.STATUS_SKIPPED))
        assertEquals(listOf("handleActionFailed"), calls)
        // The presenter was started above so that it receives this account event; it is stopped at
        // the end.
        bus.post(AccountEvent("u9"))
        assertEquals("u9", presenter.accountUserId)
        presenter.stop()
    }

    @Test
    fun voiceViewParentClipsOnlyWhileHidden() {
        val parent = FrameLayout(app)
        val view = VoiceView(app).also { parent.addView(it) }
        // Showing turns clipping off on the parent, so the view may draw beyond the parent's
        // bounds; hiding turns it back on.
        VoiceViewController.getInstance().show(view)
        assertFalse(parent.clipChildren)
        VoiceViewController.getInstance().hide(view)
        assertTrue(parent.clipChildren)
    }

    /**
     * Builds 16-bit little-endian PCM in which every sample equals amplitude, with the low byte at
     * even offsets and the high byte at odd offsets. For 1650 (0x672) that gives 0x72 then 0x06.
     */
    private fun pcm(amplitude: Int, bytes: Int) = ByteArray(bytes) { if (it % 2 == 0) amplitude.toByte() else (amplitude shr 8).toByte() }

    @Test
    fun segmenterReportsVolumeLevels() {
        val levels = mutableListOf<FloatArray>()
        // Each completed block of input yields one array of five levels, passed to the lambda.
        val segmenter = AudioSegmenter(16000, 2, 100, 5) { levels += it }
        // Bytes fed while isRecording is false are dropped and produce no level.
        segmenter.feed(pcm(1650, 6400))
        assertTrue(levels.isEmpty())
        segmenter.isRecording = true
        // The 1000-byte and 5400-byte feeds together make one 6400-byte block, the same size as
        // each later single feed. Input is therefore buffered across calls, and three blocks give
        // three level arrays.
        segmenter.feed(pcm(1650, 1000))
        segmenter.feed(pcm(1650, 5400))
        segmenter.feed(pcm(0, 6400))
        segmenter.feed(pcm(3000, 6400))
        assertEquals(3, levels.size)
        assertArrayEquals(floatArrayOf(1f, 1f, 1f, 1f, 1f), levels[0], 0f)
        assertArrayEquals(FloatArray(5) { 0.5f }, levels[1], 0f)
        assertArrayEquals(FloatArray(5) { 1.5f }, levels[2], 0f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun segmentsMustDivideTheInterval() {
        // 100 splits evenly into 5 segments but not into 3, and the constructor rejects the uneven
        // split.
        AudioSegmenter(16000, 2, 100, 3) { }
    }

    @Test
    fun recognizeTaskRecordsUntilReleased() {
        val task = VoiceAssistantHelper.createRecognizeTask(object : IAssistantRecognizeCallback {}) as AssistantRecognizeTask
        assertTrue(task.initialized)
        // The recognized phrases are stored on the task; callbacks can then be turned off without
        // losing them.
        VoiceAssistantHelper.dispatchRecognition(task, 1L, "p1", 1, 5, 9, listOf("yes", "no"))
        VoiceAssistantHelper.setCallbackEnabled(task, false)
        assertEquals(listOf("yes", "no"), task.recognitionList)
        assertFalse(task.needCallback)
        assertSame(DefaultAudioSource.getInstance(), VoiceAssistantHelper.getDataSource())
        // Releasing the task stops the shared default audio source.
        VoiceAssistantHelper.releaseTask(task)
        assertFalse(DefaultAudioSource.getInstance().isRunning)
        // A null task with a null phrase list only has to return without throwing.
        VoiceAssistantHelper.dispatchRecognition(null, 1L, "p2", 1, 5, 9, null)
    }

    @Test
    fun recorderHandsOverTheQueueOnTheMainThread() {
        var started = false
        var queue: BlockingQueue<ByteArray>? = null
        val recorder = DriverVoiceRecorder()
        recorder.init(object : DriverVoiceRecorder.Callback {
            override fun onAudioData(q: BlockingQueue<ByteArray>?) { queue = q }
            override fun onStart() { started = true }
        })
        assertTrue(recorder.startRecording())
        assertTrue(started)
        assertTrue(recorder.stopRecording())
        // Idles the main looper and waits up to 50 × 50 ms for the queue handoff before comparing
        // queues.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (queue != null) break
            Thread.sleep(50)
        }
        assertSame(recorder.audioSource.audioQueue, queue)
        recorder.release()
        // After release there is nothing left to stop, so stopRecording reports false.
        assertFalse(recorder.stopRecording())
    }

    @Test
    fun voiceAssistantCardTracking() {
        val before = Omega.recordedEvents().size
        VoiceAssistantOmegaUtil.trackOrder("o1")
        // A null order id still records an event, but one with no attributes.
        VoiceAssistantOmegaUtil.trackOrder(null)
        val events = Omega.recordedEvents().drop(before)
        assertEquals("hh_voice_assistant_card_sw", events[0].eventId)
        assertEquals(mapOf("order_id" to "o1"), events[0].allAttrs)
        assertTrue(events[1].allAttrs.isEmpty())
    }
}
