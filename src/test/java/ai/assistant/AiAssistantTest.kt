/*
 * Robolectric tests for the AI assistant. Each test points the request layer at a local
 * MockWebServer through RequestEnv system properties and a fixed location, then checks request
 * paths, parameters and bodies, how errors reach callbacks, and history limits taken from config.
 * Other tests cover tracking events, the speech controller's playing-state callback, playback and
 * replay of message voice, microphone availability and the mapping of elements to render payloads.
 * setUp must run before any request so the host is set; tearDown waits for speech to go idle, then
 * restores the properties, location and config so later tests start clean.
 */
package ai.assistant

import ai.assistant.api.AgentRequestFactory
import ai.assistant.api.AiAssistantApi
import ai.assistant.track.AiAssistantOmegaUtil
import android.os.Looper
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.business.core.ai_assistant.model.AiElement
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackResponse
import com.didi.sdk.business.core.ai_assistant.model.AiHistoryResponse
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.record.AIAssistantAudioSourceFactory
import com.didi.sdk.business.core.ai_assistant.tts.AIAssistantTtsController
import com.didi.sdk.business.core.ai_assistant.tts.AIAssistantTtsPreference
import com.didi.sdk.business.core.ai_assistant.view.RenderPayload
import com.didi.sdk.business.core.ai_assistant.view.toRenderPayload
import com.didi.sdk.foundation.msg_audio_player.SpiDepsApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import audio.AudioSourceRegistry
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The AI chat assistant's requests (to a local server), tracking, answer speech and voice input. */
@RunWith(RobolectricTestRunner::class)
class AiAssistantTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test starts and shuts down
     * its own server.
     */
    private val server = MockWebServer()

    /**
     * Captures whichever of the two callbacks arrives first; both release the single-count latch,
     * so await returns after either a value or an error.
     */
    private class Result<T> : NetRequestCallback<T> {
        val done = CountDownLatch(1)
        var value: T? = null
        var error: BaseNetResponse? = null
        override fun onReceiveResponse(id: String?, response: T?) { value = response; done.countDown() }
        override fun onReceiveError(id: String?, response: BaseNetResponse?) { error = response; done.countDown() }
    }

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication()
        server.start()
        // The host is the server's root URL with a trailing slash, and HTTPS is turned off so
        // non-agent requests use the server's plain http scheme.
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
        System.setProperty(RequestEnv.PROP_HTTPS, "false")
        // Latitude 39.9, longitude 116.4 and city "1" are what
        // agentRequestsCarrySessionAndLocation expects to find as query parameters.
        LocationHolder.getInstance().update(39.9, 116.4, "1")
    }

    @After
    fun tearDown() {
        // Speech started by a test may still be running, so this waits for the TTS service to go
        // idle before the server and shared state are torn down.
        idleUntil { !TtsService.getInstance().isBusy }
        server.shutdown()
        System.clearProperty(RequestEnv.PROP_HOST)
        System.clearProperty(RequestEnv.PROP_HTTPS)
        LocationHolder.getInstance().update(0.0, 0.0, "")
        // Clears toggles set by tests such as historyLimitComesFromConfig so they do not carry
        // over.
        Apollo.update("{}")
    }

    /**
     * Returns the same Result so .value or .error can follow, and fails the test if neither
     * callback arrives within 5 seconds.
     */
    private fun <T> Result<T>.await() = apply { assertTrue(done.await(5, TimeUnit.SECONDS)) }

    /**
     * Each round advances the main looper by 100 ms of virtual time and then sleeps 50 ms of real
     * time, for up to 60 rounds (about 3 s real, 6 s virtual). It returns silently if cond never
     * holds, so callers assert on their own afterwards.
     */
    private fun idleUntil(cond: () -> Boolean) {
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun agentRequestsCarrySessionAndLocation() {
        server.enqueue(MockResponse().setBody("""{"errno":0,"errmsg":"ok"}"""))
        val result = Result<BaseNetResponse>()
        // Even though the request is a POST, the session id, city and latitude are sent as query
        // parameters, as the assertions below check.
        AiAssistantApi.resetSession("s1", result)
        assertEquals("ok", result.await().value?.errmsg)
        val r = server.takeRequest()
        assertEquals("POST", r.method)
        assertEquals("/biz-api/v2/agent/dSessionReset", r.requestUrl.encodedPath())
        assertEquals("s1", r.requestUrl.queryParameter("session_id"))
        assertEquals("1", r.requestUrl.queryParameter("city_id"))
        assertEquals("39.9", r.requestUrl.queryParameter("lat"))
    }

    @Test
    fun switchUsesTheDriverApiAndStopAskABody() {
        // Two responses are queued because switchAssistant and stopAsk each make one request.
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("{}"))
        AiAssistantApi.switchAssistant("{\"a\":1}", "s1", "d1", Result<BaseNetResponse>())
        // The switch request is taken before stopAsk is called, so the two takeRequest calls see
        // the requests in a known order.
        val switch = server.takeRequest(5, TimeUnit.SECONDS)!!
        AiAssistantApi.stopAsk("s1", null, Result<BaseNetResponse>())
        assertEquals("/api/v1/driver/dAssistantSwitch/index", switch.requestUrl.encodedPath())
        // The JSON is sent unchanged as the data_json query parameter.
        assertEquals("{\"a\":1}", switch.requestUrl.queryParameter("data_json"))
        // A null dialogue id still produces the form field, with an empty value.
        assertEquals("dialogue_id=", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
    }

    @Test
    fun historyLimitComesFromConfig() {
        // With the toggle allowed, the history_max_num experiment parameter of 5 is sent as
        // max_num=5.
        Apollo.update("""{"ai_assistant_config":{"allow":1,"experiment":{"params":{"history_max_num":5}}}}""")
        server.enqueue(MockResponse().setBody("""{"errno":0}"""))
        val result = Result<AiHistoryResponse>()
        AiAssistantApi.fetchHistory(result)
        assertNotNull(result.await().value)
        assertEquals("5", server.takeRequest().requestUrl.queryParameter("max_num"))
    }

    @Test
    fun serverErrorReachesTheCallback() {
        // One 500 response is queued for each of the three calls. triggerSurvey and
        // fetchRecommendations accept null callbacks, so only the feedback call reports, and its
        // error carries the HTTP status 500 as errno.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }
        val result = Result<AiFeedbackResponse>()
        AiAssistantApi.triggerSurvey("s1", null)
        AiAssistantApi.fetchRecommendations(null)
        AiAssistantApi.submitFeedback("d1", "b1", "like", 1, "s1", result)
        assertEquals(500, result.await().error?.errno)
    }

    @Test
    fun onlyTheAgentUrlIsForcedToHttps() {
        System.clearProperty(RequestEnv.PROP_HTTPS)
        assertTrue(AgentRequestFactory.newAgentBuilder("x").build().baseUrl.startsWith("https://"))
        assertTrue(AgentRequestFactory.newDriverBuilder("x").build().baseUrl.startsWith("http://"))
    }

    @Test
    fun chatEventsAreTracked() {
        // Recorded events accumulate across tests, so only the events added after this count are
        // checked.
        val before = Omega.recordedEvents().size
        AiAssistantOmegaUtil.trackReplyFail(AiMessage(dialogueId = "d1"), 3, "s1")
        AiAssistantOmegaUtil.trackComment(null, null)
        AiAssistantOmegaUtil.trackMicClick(true, "s1")
        val events = Omega.recordedEvents().drop(before)
        assertEquals("hh_ai_dialog_reply_fail_sw", events[0].eventId)
        // The fail reason stays an Int (3) in the attributes rather than being turned into a
        // string.
        assertEquals(mapOf("session_id" to "s1", "dialogue_id" to "d1", "fail_reason" to 3), events[0].allAttrs)
        // A null session id and a null comment are both recorded as empty strings.
        assertEquals(mapOf("session_id" to "", "comment" to ""), events[1].allAttrs)
        // A true mic flag is recorded as the number 1.
        assertEquals(1, events[2].allAttrs["is_per_mic"])
    }

    @Test
    fun answerIsSpokenAndResetEndsPlaying() {
        val states = mutableListOf<Boolean>()
        // The lambda receives the controller's playing state as a Boolean each time it changes.
        val tts = AIAssistantTtsController { states += it }
        tts.appendText("Hello", "c1")
        idleUntil { states.lastOrNull() == true }
        assertEquals(true, states.last())
        tts.appendText(" there", "c1")
        // Text appended after playback starts is dropped by reset, which ends playback and reports
        // false.
        tts.reset()
        idleUntil { !TtsService.getInstance().isBusy }
        assertEquals(false, states.last())
    }

    @Test
    fun disabledSpeechIsKeptAndIgnoresText() {
        val states = mutableListOf<Boolean>()
        val tts = AIAssistantTtsController { states += it }
        // Disabling is persisted to the preference, and text appended afterwards starts no speech.
        tts.setEnabled(false)
        assertFalse(AIAssistantTtsPreference.isEnabled())
        tts.appendText("Hello", "c1")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(TtsService.getInstance().isBusy)
        // The states must contain at least one false and never true, so a missing callback would
        // also fail this check.
        assertEquals(setOf(false), states.toSet())
    }

    @Test
    fun messageVoiceIsPlayedAndCanBeReplayed() {
        val done = mutableListOf<Int>()
        val listener = object : VoicePlayer.PlayListener {
            override fun onTtsPlayStart(taskId: Int) {}
            override fun onTtsPlayComplete(taskId: Int) { done += taskId }
            override fun onTtsPlayError(taskId: Int) { done += taskId }
            override fun onTtsPlayInterrupt(taskId: Int) {}
        }
        // 320 zero bytes are played under message id "m1". The returned task id is the one later
        // passed to complete or error, and either callback counts as done.
        val id = SpiDepsApi.playVoice(ByteArray(320), 1, listener, "m1", null)
        idleUntil { id in done }
        // The replay finds the audio by message id "m1" alone and returns a new task id.
        val again = TtsService.getInstance().playVoice("m1", 1)
        idleUntil { again in done }
        assertEquals(listOf(id, again), done)
        // Queueing empty audio is refused with -1, and no listener callback is expected.
        assertEquals(-1, SpiDepsApi.queueVoice(ByteArray(0), 1, listener, "m2", null))
        assertEquals("online", SpiDepsApi.getEnvName())
    }

    @Test
    fun voiceInputUsesTheRegisteredMicrophone() {
        // A new voice data source exists while a microphone is registered but is not running until
        // it is started.
        val factory = AIAssistantAudioSourceFactory()
        assertTrue(factory.isAudioAvailable())
        assertFalse(factory.createVoiceDataSource()!!.isRunning)
        // The registered source is saved and restored in finally, so later tests still have a
        // microphone even if an assertion fails.
        val source = AudioSourceRegistry.getInstance().source
        AudioSourceRegistry.getInstance().register(null)
        try {
            assertFalse(factory.isAudioAvailable())
            assertNull(factory.createVoiceDataSource())
        } finally {
            AudioSourceRegistry.getInstance().register(source)
        }
    }

    @Test
    fun textElementsBecomeRenderPayloads() {
        assertEquals(RenderPayload("blk1", "Hi", "text"), AiElement("text", "Hi").toRenderPayload("blk1"))
        // A blank block id (" ") yields null even for a text element.
        assertNull(AiElement("text", "Hi").toRenderPayload(" "))
        // Only the "text" element type is converted; "image" yields null.
        assertNull(AiElement("image", "Hi").toRenderPayload("blk1"))
    }
}
