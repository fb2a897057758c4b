/*
 * Checks that each logging facade ends up as Android log lines, which are read back by tag through
 * Robolectric's ShadowLog. The tests cover default-tag filling, forwarding through the delegating
 * logger and LogManager, config validation, the debug-only failure of wtf, level filtering, tag
 * prefixing and placeholder formatting, listener registration, and a remotely configured feature
 * switch. The log level and the switch store are process-wide, and the tests that change them
 * restore them in finally blocks.
 */
package core

import android.util.Log
import app.core.FeatureSwitch
import app.log.AppLog
import app.log2.TagLogger
import com.didi.sdk.business.api.DriverStatusApi
import com.didi.sdk.business.api.ListenerRegistry
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.foundation.logger.DefaultTagLogger
import com.didi.sdk.foundation.logger.DelegatingLogger
import com.didichuxing.apollo.sdk.Apollo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.Date
import app.core.Logger2 as SdkLogger
import app.log3.Logger2 as LevelLogger

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    /**
     * Returns the newest line logged under tag, and throws if nothing was logged under it.
     */
    private fun last(tag: String) = ShadowLog.getLogsForTag(tag).last()

    @Test
    fun defaultTagLoggerFillsInTheDefaultTag() {
        DefaultTagLogger().d("hi")
        // The one-argument d call logs under the tag "default".
        assertEquals(Log.DEBUG, last("default").type)
        assertEquals("hi", last("default").msg)
        DefaultTagLogger().e("t", "boom")
        assertEquals(Log.ERROR, last("t").type)
    }

    @Test
    fun delegatingLoggerForwardsUnchangedToItsSlave() {
        DelegatingLogger.getInstance().logFile("file", "m")
        assertEquals("m", last("file").msg)
        LogManager.getLogger().error("tag", "failed", IllegalStateException("x"))
        assertEquals(Log.ERROR, last("tag").type)
        // With a throwable, error appends a newline and the stack trace, so the line starts with
        // the message followed by the exception's toString.
        assertTrue(last("tag").msg.startsWith("failed\njava.lang.IllegalStateException: x"))
    }

    @Test
    fun initializeRejectsAConfigWithoutContext() {
        val e = assertThrows(NullPointerException::class.java) {
            // A config built without an application is rejected with this exact message.
            DelegatingLogger.getInstance().initialize(LogConfig.Builder().debuggable(true).build())
        }
        assertEquals("The context of logger shouldn't be null.", e.message)
    }

    @Test
    fun theLogConfigReachesTheLogSdk_wtfFailsLoudlyOnlyInDebug() {
        val app = RuntimeEnvironment.getApplication()
        LogManager.getInstance().init(LogConfig.Builder().application(app).debuggable(true).build())
        val err = IllegalStateException("cause")
        // With debuggable set, wtf throws a RuntimeException that carries the message and the
        // given throwable as its cause; after re-initialising with debuggable false the same call
        // must return normally.
        val e = assertThrows(RuntimeException::class.java) { SdkLogger.wtf("bad state", err) }
        assertEquals("bad state", e.message)
        assertEquals(err, e.cause)
        LogManager.getInstance().init(LogConfig.Builder().application(app).debuggable(false).build())
        SdkLogger.wtf("bad state", err)
    }

    @Test
    fun levelLoggerDropsLinesBelowItsLevel() {
        LevelLogger.setLevel(Log.WARN)
        try {
            // At WARN level, info returns 0 and writes nothing under the tag.
            assertEquals(0, LevelLogger.info("lv", "m"))
            assertTrue(ShadowLog.getLogsForTag("lv").isEmpty())
            LevelLogger.error("lv", "e")
            assertEquals(Log.ERROR, last("lv").type)
        } finally {
            // Restores VERBOSE so later tests in the same process are not filtered.
            LevelLogger.setLevel(Log.VERBOSE)
        }
        LevelLogger.logWithCaller(this)
        // The line is tagged with the caller's simple class name, and the message joins the
        // caller's hashCode and the calling method's name with a |.
        assertEquals("${hashCode()}|levelLoggerDropsLinesBelowItsLevel", last("LoggingTest").msg)
    }

    @Test
    fun tagLoggerPrefixesAndFormats() {
        val logger = TagLogger.create("dl")
        logger.info("x")
        // create puts a fixed prefix and a hyphen in front of the given tag.
        assertEquals(Log.INFO, last("视频缓存-dl").type)
        logger.logFormatted("a {} b {}", "v")
        // Both {} placeholders are filled with the single argument v.
        assertEquals("a v b v", last("视频缓存-dl").msg)
        logger.logDated("{} at {}", Date(0), "/p")
        assertEquals("${Date(0)} at /p", last("视频缓存-dl").msg)
        // logDated fills a Date placeholder with the Date's toString and writes at VERBOSE level.
        assertEquals(Log.VERBOSE, last("视频缓存-dl").type)
    }

    @Test
    fun appLogWritesAndRegisters() {
        AppLog.logInfo("started", IllegalStateException())
        // logInfo logs only the message and leaves out the throwable, while logError below appends
        // the trace.
        assertEquals("started", last("default").msg)
        AppLog.logError("failed", IllegalStateException("x"))
        assertTrue(last("default").msg.startsWith("failed\njava.lang.IllegalStateException: x"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, AppLog.getAppContext().packageName)
        val l = object : DriverStatusApi.Listener {}
        AppLog.registerListener(l)
        // Registration goes into the shared ListenerRegistry singleton.
        assertTrue(ListenerRegistry.getInstance().listeners.contains(l))
    }

    @Test
    fun featureSwitchDefaultsToOn() {
        // With no remote config loaded, an unknown switch reads as enabled.
        assertTrue(FeatureSwitch.isFeatureEnabled(FeatureSwitch.logging_mmap_write))
        // An allow value of 0 turns the switch off; the empty config in finally brings back the
        // default.
        Apollo.update("{\"logging_mmap_write\": {\"allow\": 0}}")
        try {
            assertFalse(FeatureSwitch.isFeatureEnabled("logging_mmap_write"))
        } finally {
            Apollo.update("{}")
        }
    }
}
