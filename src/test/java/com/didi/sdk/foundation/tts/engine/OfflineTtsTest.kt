/*
 * Tests the offline speech stack: TtsPlayer and TextToSpeechSynthesizer speaking, cancelling and
 * releasing; downloads of missing speech resources; SpeechResConfig; the EngineProxy and
 * EmbeddedEngine synthesis path; and SynthSettings. listener logs "start", "done" and "error" with
 * the task id in order. play runs ten seconds of main-looper time so queued speech can finish.
 * Toggle settings are fed as JSON through Apollo.update, and tearDown resets them to "{}" so none
 * carries into the next test.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Looper
import app.log.TtsCallback
import com.didi.speech.res.SpeechResManager
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didichuxing.apollo.sdk.Apollo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import speech.resdownload.SpeechResConfig
import tts.engine.DataCallback
import tts.engine.EmbeddedEngine
import tts.engine.EngineProxy
import tts.engine.SynthEngine
import tts.engine.SynthSettings
import tts.model.TtsModelFile
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OfflineTtsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = ArrayList<String>()
    private val listener = object : TtsPlayer.TtsListener {
        override fun onStart(id: Int) { events.add("start $id") }
        override fun onDone(id: Int) { events.add("done $id") }
        override fun onError(id: Int) { events.add("error $id") }
    }

    @After
    fun tearDown() {
        Apollo.update("{}")
    }

    private fun play() = shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS)

    /**
     * Builds one toggle with allow set to 1 and the given JSON as its experiment params.
     */
    private fun apollo(toggle: String, params: String) =
        Apollo.update("""{"$toggle":{"allow":1,"experiment":{"params":$params}}}""")

    @Test
    fun playerSpeaksAfterAppStart() {
        val cancelled = ArrayList<Int>()
        TtsPlayer.setListener(object : TtsCallback {
            override fun onCancel(taskId: Int) { cancelled.add(taskId) }
        })
        // speak accepts the text, and the player stays busy until the looper runs.
        assertTrue(TtsPlayer.speak("hello", 7, listener))
        assertTrue(TtsPlayer.isBusy)
        play()
        assertFalse(TtsPlayer.isBusy)
        assertEquals(listOf("start 7", "done 7"), events)
        TtsPlayer.speak("hello", 8, listener)
        // cancelTask returns the id it cancelled and passes it to the TtsCallback set with
        // setListener.
        assertEquals(8, TtsPlayer.cancelTask(8))
        assertEquals(listOf(8), cancelled)
        TtsPlayer.setListener(null)
        TtsPlayer.release()
        // After release, the player still accepts a new speak call.
        assertTrue(TtsPlayer.speak("hi", 9, listener))
        play()
    }

    @Test
    fun busyEngineIsCancelledAndRetriedOnce() {
        val tts = TextToSpeechSynthesizer(app)
        assertTrue(tts.speak("first", 1, listener))
        // The second speak, made while the first is busy, is accepted; the first never gets
        // "done", as the expected list shows.
        assertTrue(tts.speak("second", 2, listener))
        play()
        assertEquals(listOf("start 1", "start 2", "done 2"), events)
        // Empty text is refused, and the refusal still reaches the listener as "error 3".
        assertFalse(tts.speak("", 3, listener))
        assertEquals("error 3", events.last())
        tts.release()
        // A released synthesizer refuses to speak.
        assertFalse(tts.speak("again", 4, listener))
    }

    @Test
    fun withoutItsModelFilesTheEngineRefusesToSpeak() {
        // Swapping in the system's assets leaves the engine without its model files, so speak
        // fails and reports "error 1".
        val noAssets = object : ContextWrapper(app) { override fun getAssets(): AssetManager = Resources.getSystem().assets }
        assertFalse(TextToSpeechSynthesizer(noAssets).speak("hello", 1, listener))
        assertEquals(listOf("error 1"), events)
    }

    @Test
    fun domainPhrasesUseTheDomainVoice() {
        val tts = TextToSpeechSynthesizer(app)
        tts.synthesize("请送乘客到站", 1, listener)
        // A domain phrase is played with a "domain:" prefix, while an ordinary phrase is played as
        // given.
        assertEquals("domain:请送乘客到站", SpeechSynthesizer.lastPlayed)
        tts.cancelTask(-1)
        tts.synthesize("你好", 2, listener)
        assertEquals("你好", SpeechSynthesizer.lastPlayed)
    }

    @Test
    fun cancelTaskMatchesTheCurrentTask() {
        val tts = TextToSpeechSynthesizer(app)
        val cancelled = ArrayList<Int>()
        tts.setListener(object : TtsCallback {
            override fun onCancel(taskId: Int) { cancelled.add(taskId) }
        })
        tts.speak("hello", 5, listener)
        // Ids 3 and 0 do not match task 5; both return null, and speech goes on.
        assertNull(tts.cancelTask(3))
        assertNull(tts.cancelTask(0))
        assertTrue(tts.isSpeaking())
        assertEquals(5, tts.cancelTask(5))
        assertFalse(tts.isSpeaking())
        // -1 returns -1 and is reported to onCancel even after task 5 was cancelled.
        assertEquals(-1, tts.cancelTask(-1))
        assertEquals(listOf(5, -1), cancelled)
        play()
        // Cancelled before the looper ran, task 5 logs "start 5" but never "done 5".
        assertEquals(listOf("start 5"), events)
    }

    @Test
    fun missingResourceIsDownloaded() {
        // use closes the server at the end of the block.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("voice-data"))
            // resList is itself a JSON string inside params, hence the escaped quotes; its one
            // entry points tts_female at the mock server.
            apollo("Android_detect_res_download", """{"resList":"[{\"type\":\"tts_female\",\"url\":\"${server.url("/tts_female")}\"}]"}""")
            val res = SpeechResManager.instance.loadTtsRes("tts_female")
            // The first load finds no file yet, and the download is expected to follow.
            assertFalse(File(res.path).exists())
            // Waits up to ten seconds on an empty task submitted after the download, relying on it
            // to run once the download is done.
            SpeechResDownloadManager.instance.executor.submit {}.get(10, TimeUnit.SECONDS)
            val now = SpeechResManager.instance.loadAssistantRes("tts_female", false)
            // The later lookup returns the downloaded file, fetched with a single request.
            assertEquals("voice-data", File(now.path).readText())
            assertEquals(1, server.requestCount)
        }
    }

    @Test
    fun failedDownloadStoresNothing() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            apollo("Android_detect_res_download", """{"resList":"[{\"type\":\"wake\",\"url\":\"${server.url("/wake")}\"}]"}""")
            SpeechResManager.instance.loadAssistantRes("wake")
            SpeechResDownloadManager.instance.executor.submit {}.get(10, TimeUnit.SECONDS)
            // After a 404, the lookup has no stored file to point to.
            assertEquals("", SpeechResManager.instance.loadAssistantRes("wake", false).path)
        }
    }

    @Test
    fun resourceConfigReadsRemoteSettings() {
        // Defaults with no toggle: downloads off, tracking on, and an empty list.
        assertFalse(SpeechResConfig.isResDownloadEnabled())
        assertTrue(SpeechResConfig.isTrackEnabled())
        assertTrue(SpeechResConfig.getResList().isEmpty())
        // resEnableTrack 0 turns tracking off.
        apollo("Android_detect_res_download", """{"resEnableTrack":0,"resList":"[{\"type\":\"a\",\"url\":\"u\"}]"}""")
        assertTrue(SpeechResConfig.isResDownloadEnabled())
        assertFalse(SpeechResConfig.isTrackEnabled())
        assertEquals("a", SpeechResConfig.getResList().single().type)
        // A resList that is not valid JSON gives an empty list instead of failing.
        apollo("Android_detect_res_download", """{"resList":"[{bad"}""")
        assertTrue(SpeechResConfig.getResList().isEmpty())
    }

    @Test
    fun embeddedEngineFiltersAndSynthesizes() {
        val engine = EngineProxy.getInstance()
        assertEquals("你好", EmbeddedEngine.applyBadCaseFilter("你好"))
        // mandarinBadCaseList holds "from=to" pairs; once it is set, the filter rewrites the
        // phrase to its right-hand side.
        apollo("Android_tts_badcase_171115_share_toggle", """{"mandarinBadCaseList":"你好=您好"}""")
        assertEquals("您好", EmbeddedEngine.applyBadCaseFilter("你好"))
        // initEngine writes the engine handle into this one-slot array.
        val handle = LongArray(1)
        assertEquals(0, engine.initEngine("dict", "opts", "model", handle, "t"))
        var bytes = 0
        engine.setOnNewDataListener(DataCallback { _, size -> bytes = size; 0 })
        assertEquals(0, engine.synthesize(handle[0], "你好", 0))
        // The expected size is the last size the data listener received.
        assertEquals(4 * 3200, bytes)
        assertEquals(16000, engine.sampleRate)
        assertEquals("gbk", engine.encodeFormat)
        assertFalse(engine.isModelTypeChanged("x"))
        // The wrapper delegates to a fresh EmbeddedEngine and overrides only the sample rate,
        // showing that the proxy reads sampleRate from its current embeddedEngine.
        engine.embeddedEngine = object : SynthEngine by EmbeddedEngine() {
            override fun getSampleRate() = 8000
        }
        assertEquals(8000, engine.sampleRate)
        engine.embeddedEngine = engine.fallbackEngine
        assertEquals(0, engine.uninitEngine(handle[0]))
        // Once uninitialised, the handle no longer synthesizes, and a non-zero code comes back.
        assertTrue(engine.synthesize(handle[0], "你好", 0) != 0)
        // "ab" becomes its two character codes, 97 and 98, followed by a 0 terminator.
        assertEquals(listOf<Byte>(97, 98, 0), EmbeddedEngine().toNullTerminatedBytes("ab").toList())
    }

    @Test
    fun settingsKeepTheFirstDefault() {
        val s = SynthSettings.getInstance()
        // null clears the stored volume. getVolume then keeps the first default it is given, so
        // asking with "5" and then "9" gives "5" both times until the volume is cleared again.
        s.setVolume(null)
        assertEquals("5", s.getVolume("5"))
        assertEquals("5", s.getVolume("9"))
        s.setVolume(null)
        assertEquals("9", s.getVolume("9"))
        // Two model files that share only the "/a.dat" argument are equal, so equality ignores the
        // other five arguments.
        assertTrue(TtsModelFile("v", 0, 1, "/a.dat", "m", 1) == TtsModelFile("w", 5, 6, "/a.dat", "x", 2))
    }
}
