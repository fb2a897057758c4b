/*
 * Exercises the in-trip audio recorder end to end under Robolectric. The already-initialised
 * AudioRecordService records from a shadow microphone, writes segments under files/audio_record
 * and uploads them to a MockWebServer reached through RequestEnv. setUp() registers one listener
 * implementing all four listener interfaces, and it turns every callback into a string in events,
 * so tests compare whole sequences. tearDown() cancels and waits for recording to stop before
 * removing the listener and shutting the server. Other tests cover provider wiring, listener-set
 * suppliers, the business context, the upload adapter, flag bits and deferred starts.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import bizcontext.BizContext
import com.didi.sdk.audiorecorder.model.UploadResponse
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl
import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags
import com.didi.sdk.foundation.passport.PassportHolder
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager
import com.peltelin.driver.app.third.audiorecorder.AudioRecordStartHelper
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper
import loader.ServiceRegistry
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLog
import uploadservice.AudioUploadService
import java.io.File
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/** The in-trip recorder as DriverApplication starts it: service, providers, recording, upload, start helper. */
@RunWith(RobolectricTestRunner::class)
class AudioRecorderTest {
    /**
     * These are getters, so each use reads the current application and singleton. impl assumes the
     * provider is an AudioRecordServiceProviderImpl; otherwise the cast throws ClassCastException.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val service get() = AudioRecordService.getInstance()
    private val impl get() = service.provider as AudioRecordServiceProviderImpl
    private val server = MockWebServer()
    /**
     * Copy-on-write because callbacks arrive from recorder and upload threads while the test
     * thread reads.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val listener = object : AudioRecordStateListener, AudioRecordErrorListener, AudioRecordUploadListener,
        AudioRecordDurationListener {
        override fun onAudioRecordStart() { events += "start" }
        override fun onAudioRecordStop() { events += "stop" }
        override fun onAudioRecordPause() { events += "pause" }
        override fun onAudioRecordResume() { events += "resume" }
        override fun onError(errCode: Int) { events += "error$errCode" }
        override fun onUploadSuccess(file: File) { events += "uploaded" }
        override fun onUploadFailed(file: File) { events += "upload failed" }
        // A duration of 1 is recorded as "1s".
        override fun onDurationChanged(duration: Int) { events += "${duration}s" }
    }

    @Before
    fun setUp() {
        // The microphone hands out audio in real time (16000 bytes a second at 8 kHz, 16 bit).
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Sleeping size / 16 ms paces reads at 16 bytes per millisecond. A 3200-byte read
                // takes 200 ms, so a 1000 ms segment collects about 16000 bytes.
                Thread.sleep(size / 16L)
                return size
            }
        })
        server.start()
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
        // Requests go over plain http to the local MockWebServer.
        System.setProperty(RequestEnv.PROP_HTTPS, "false")
        service.addStateListener(listener)
        service.addErrorListener(listener)
        service.addUploadListener(listener)
        service.addDurationListener(listener)
    }

    @After
    fun tearDown() {
        service.cancelRecording()
        // Recording must have stopped before the listeners go and the server shuts down, so the
        // next test starts with nothing running.
        waitFor { !service.isRecording }
        listOf(service::removeStateListener, service::removeErrorListener).forEach { it(listener) }
        service.removeUploadListener(listener)
        service.removeDurationListener(listener)
        // Resets the segment length that some tests set.
        service.setRecordDuration(0)
        server.shutdown()
        ShadowAudioRecord.clearSource()
        System.clearProperty(RequestEnv.PROP_HOST)
        System.clearProperty(RequestEnv.PROP_HTTPS)
        System.clearProperty(RequestEnv.PROP_ENV)
    }

    private fun waitFor(cond: () -> Boolean) {
        // Ten-second deadline; the failure message lists the events seen so far.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out: $events" }
            Thread.sleep(10)
        }
    }

    private fun grantMic() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /**
     * BizOrder stub; the product id defaults to 260, which the extraInfo check reads back.
     */
    private fun order(finished: Boolean, serving: Boolean, product: Int = 260) = object : BizOrder {
        override val isFinished = finished
        override val isServing = serving
        override val productId = product
    }

    @Test
    fun launchRegistersProviderAndContextAndInitsService() {
        // Nothing is set up in this test, so these hold from application start: the service is
        // initialised and the context is registered under its alias.
        assertTrue(service.isInitialized)
        assertTrue(ServiceRegistry.load(BizContext::class.java).get(AudioRecordContextImpl.BUSINESS_ALIAS) is AudioRecordContextImpl)
        assertSame(app, AudioRecordBizHolder.context())
        assertEquals(AppInfoHolder.getInstance().isDebuggable, AudioRecordBizHolder.isDebugMode)
        // Each provider is invoked with the live implementation; TTS is the one manager expected
        // to be null.
        assertSame(AudioRecordServingCacheManager, OrderServingManagerProvider(impl)())
        assertTrue(OnlineStateManagerProvider(impl)() != null && PassportManagerProvider(impl)() != null)
        assertNull(TtsServiceProvider(impl)())
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The permission-activity provider must return the page that is currently resumed, which
        // is torn down right after.
        assertSame(page.get(), PermissionActivityProvider(impl)())
        page.pause().stop().destroy()
        // A provider never initialised has no config: every manager reads as null.
        val bare = AudioRecordServiceProviderImpl()
        // The elvis chain is null only if all three providers return null.
        assertNull(OnlineStateManagerProvider(bare)() ?: PermissionActivityProvider(bare)() ?: PassportManagerProvider(bare)())
    }

    @Test
    fun suppliersGiveFreshConcurrentSets() {
        val a = RecordStateListenersSupplier()
        // Each supplier call returns a new, empty set.
        assertTrue(a.isEmpty() && a !== RecordStateListenersSupplier())
        a += listener
        // Removing elements while iterating the same set must not throw.
        a.forEach { a.remove(it) }
        assertTrue(a.isEmpty())
        assertTrue(listOf(OnlineStateListenersSupplier(), LoginStateListenersSupplier(), OrderOrStateListenersSupplier(),
            ServingStateListenersSupplier(), TtsListenersSupplier(), AudioUploadListenersSupplier(),
            RecordDurationListenersSupplier(), RecordErrorListenersSupplier(), MicPermissionChangedListenersSupplier()).all { it.isEmpty() })
        // Null elements are rejected with NullPointerException, not stored.
        assertTrue(runCatching { (RecordErrorListenersSupplier() as MutableSet<Any?>).add(null) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun recordsOnAudioRecordAndUploadsTheSegment() {
        grantMic()
        server.enqueue(MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"))
        // With 1000 ms segments the recording ends on its own after one second. It reports "1s",
        // stops and uploads, in that order.
        service.setRecordDuration(1000)
        service.startRecording()
        assertTrue(service.isRecording)
        waitFor { "uploaded" in events }
        assertEquals(listOf("start", "1s", "stop", "uploaded"), events)
        // The upload is a POST to /audio/record/upload whose body names the caller and
        // kf_hh_mixing.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertTrue(request.path.startsWith("/audio/record/upload"))
        val body = request.body.readUtf8()
        assertTrue(body.contains("record_in_trip") && body.contains("kf_hh_mixing"))
        assertTrue(body.length > 16000) // one second of 8 kHz 16-bit PCM
        // After a successful upload the segment file is deleted, leaving the directory empty.
        assertEquals(0, File(app.filesDir, "audio_record").listFiles()!!.size)
    }

    @Test
    fun failedUploadIsRetriedUpToTheRetryCountAndTheFileKept() {
        grantMic()
        // Five 500 responses match the five attempts the test expects; after the last failure the
        // segment file stays on disk.
        repeat(5) { server.enqueue(MockResponse().setResponseCode(500)) }
        service.setRecordDuration(200)
        service.startRecording()
        waitFor { "upload failed" in events }
        assertEquals(5, server.requestCount)
        assertEquals(1, File(app.filesDir, "audio_record").listFiles()!!.size)
    }

    @Test
    fun pauseResumeAndCancel() {
        grantMic()
        server.enqueue(MockResponse().setBody("{\"errno\":0}"))
        service.startRecording()
        service.pauseRecording()
        assertTrue(service.isPaused)
        service.resumeRecording()
        assertFalse(service.isPaused)
        // The test waits for a non-empty segment before cancelling, so the cancel has audio to
        // upload; cancel still reports stop and then uploads.
        waitFor { File(app.filesDir, "audio_record").listFiles()?.any { it.length() > 0 } == true }
        service.cancelRecording()
        waitFor { "uploaded" in events }
        assertEquals(listOf("start", "pause", "resume", "stop", "uploaded"), events)
    }

    @Test
    fun withoutMicPermissionStartReportsErrorFive() {
        // With no RECORD_AUDIO grant, start must report only error code 5 and leave the service
        // not recording.
        service.startRecording()
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("error5"), events)
        assertFalse(service.isRecording)
    }

    @Test
    fun expiredSegmentsAreDroppedAtInit() {
        val dir = File(app.filesDir, "audio_record").apply { mkdirs() }
        // Last modified 15 days ago (15 × 24 × 3600 × 1000 = 1 296 000 000 ms); init must delete
        // it and keep the fresh file.
        val old = File(dir, "old.pcm").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 15L * 24 * 3600 * 1000) }
        val recent = File(dir, "recent.pcm").apply { writeText("x") }
        AudioRecorderInitHelper.init(app)
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }

    @Test
    fun businessContextReadsTheHolder() {
        val ctx = AudioRecordContextImpl()
        // These are the defaults before any environment property or order: caller, client type 1,
        // no language, audio enabled and unlocked, environment 1.
        assertEquals("record_in_trip", ctx.caller)
        assertEquals(1, ctx.clientType)
        assertNull(ctx.language)
        assertTrue(ctx.isAudioEnabled && !ctx.isRecordingLocked)
        assertEquals(File(app.filesDir, "audio_record").absolutePath, ctx.recordDirectory)
        assertEquals(1, ctx.environment)
        ctx.logger!!.log("segment ready")
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("segment ready") })
        // Setting PROP_ENV to "test" and running init again switches the environment read from 1
        // to 2.
        System.setProperty(RequestEnv.PROP_ENV, "test")
        AudioRecorderInitHelper.init(app)
        assertEquals(2, ctx.environment)
        assertEquals("{\"scene_flag\":1}", ctx.extraInfo)
        PassportHolder.getInstance().setSession("7", null, "t", "k")
        AudioRecordServingCacheManager.onOrderOrStateChanged(order(finished = false, serving = false))
        // Comparing with JSONObject's own serialisation avoids depending on literal formatting. An
        // open, not-serving order gives scene_flag 0 plus the product id.
        assertEquals(JSONObject("{\"scene_flag\":0,\"base_product_id\":260}").toString(), ctx.extraInfo)
        assertEquals("7", ctx.userId)
        // Clearing the session and finishing the order undo this shared state for later tests.
        PassportHolder.getInstance().setSession("", null, "", "")
        AudioRecordServingCacheManager.onOrderOrStateChanged(order(finished = true, serving = false))
    }

    @Test
    fun timezoneOffsetIsComputedOnce() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
            // Setting -1 clears the cache, so the first read computes the offset afresh.
            AudioRecordContextImpl.timezoneOffsetCache = -1
            // Shanghai is UTC+8, so 8 × 60 = 480 minutes. The later UTC read still gives 480
            // because the first value is cached.
            assertEquals(480, AudioRecordContextImpl().timezoneOffset)
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            assertEquals(480, AudioRecordContextImpl().timezoneOffset)
        } finally {
            TimeZone.setDefault(saved)
            AudioRecordContextImpl.timezoneOffsetCache = -1
        }
    }

    @Test
    fun uploadServiceAdaptsTheAppUploader() {
        // errno 3 in a 200 body still goes to onSuccess with its fields copied; only the HTTP 500
        // goes to onFailed.
        server.enqueue(MockResponse().setBody("{\"errno\":3,\"errmsg\":\"busy\",\"retry\":1}"))
        server.enqueue(MockResponse().setResponseCode(500))
        val results = CopyOnWriteArrayList<String>()
        val cb = object : AudioUploadService.UploadCallback {
            override fun onSuccess(response: UploadResponse) { results += "${response.errno} ${response.errmsg} ${response.retry}" }
            override fun onFailed() { results += "failed" }
        }
        val upload = AudioRecordContextImpl().uploadService
        upload.upload(server.url("/u").toString(), mapOf("a" to 1), cb)
        // Each upload is awaited before the next starts, so results follow the order of the queued
        // responses.
        waitFor { results.size == 1 }
        upload.upload(server.url("/u").toString(), mapOf("a" to 1), cb)
        waitFor { results.size == 2 }
        assertEquals(listOf("3 busy 1", "failed"), results)
    }

    @Test
    fun recordFlagsAreABitSet() {
        val f = RecordFlags()
        f.setPaused(); f.setUploading()
        // Setting and clearing act on single bits: paused and uploading together read 10, and
        // clearing paused alone leaves 8.
        assertEquals(10, f.flags)
        f.clearFlags(RecordFlags.FLAG_PAUSED)
        assertEquals(8, f.flags)
        // hasFlag with a combined mask is expected to answer true while uploading is set.
        assertTrue(f.hasFlag(RecordFlags.FLAG_UPLOADING or RecordFlags.FLAG_ERROR))
    }

    @Test
    fun servingStartIsDeferredWhileAnotherVoiceCaptureRuns() {
        grantMic()
        server.enqueue(MockResponse().setBody("{\"errno\":0}"))
        // Turns on the voice-collect check toggle and marks another voice capture as running.
        Apollo.update("{\"hhdriver_voice_collect_check_logic_control\":{\"allow\":1}}")
        voicecollect.VoiceCollectState.setRecording(true)
        try {
            // A serving order must not start recording while the other capture runs. The check is
            // tracked with finished 0 and status 1.
            AudioRecordServingCacheManager.onOrderOrStateChanged(order(finished = false, serving = true))
            assertFalse(service.isRecording)
            val tracked = Omega.recordedEvents().last { it.eventId == "tech_voice_collect_check" }.allAttrs
            assertEquals(mapOf("voice_collect_finished" to 0, "voice_collect_status" to 1), tracked)
            // Ending the capture must start the deferred recording at once, with no wait, and
            // track finished 1 and status 0.
            voicecollect.VoiceCollectState.setRecording(false)
            assertTrue(service.isRecording)
            val fired = Omega.recordedEvents().last { it.eventId == "tech_voice_collect_check" }.allAttrs
            assertEquals(mapOf("voice_collect_finished" to 1, "voice_collect_status" to 0), fired)
        } finally {
            // Resets the toggle and finishes the order so the serving state does not carry into
            // other tests.
            Apollo.update("{}")
            AudioRecordServingCacheManager.onOrderOrStateChanged(order(finished = true, serving = false))
        }
    }

    @Test
    fun startHelperSchedulesNothingWhenToggleOffOrNoCapture() {
        voicecollect.VoiceCollectState.setRecording(true)
        // Two cases, and neither schedules a start: a capture running with the toggle off, then
        // the toggle on with no capture running.
        assertFalse(AudioRecordStartHelper.tryStartRecord("serving"))
        voicecollect.VoiceCollectState.setRecording(false)
        Apollo.update("{\"hhdriver_voice_collect_check_logic_control\":{\"allow\":1}}")
        assertFalse(AudioRecordStartHelper.tryStartRecord("serving"))
        Apollo.update("{}")
    }
}
