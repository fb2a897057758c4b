/*
 * Checks the two timers the application starts: the alive timestamp kept by RecoverTimeStore, and
 * the memory report, which is on here because the remote toggle is set in @BeforeClass with a 60 s
 * polling interval. Time is moved by idling the main looper, so each report lands at an exact
 * second. The memory test counts from the events already recorded rather than from zero.
 */
package com.peltelin.driver

import com.didi.sdk.business.api.AppContextHolder
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.other.recoverreport.RecoverReportManager
import com.peltelin.driver.other.recoverreport.RecoverTimeStore
import com.peltelin.driver.util.MemoryDetectManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The timers started at launch. Its own sandbox (instrumentedPackages) gives a fresh process, so
 * the remote memory toggle set before the Application starts is the one read once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.peltelin.driver.util"])
class TimersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun memoryToggleOn() {
            // polling_interval_time 60 is read as seconds: the next test sees no event at 59 s and
            // one at 60 s.
            Apollo.update("{\"hhdriver_memory_detect_toggle\":{\"allow\":1,\"experiment\":{\"params\":{\"polling_interval_time\":60}}}}")
        }
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun memoryEvents() = Omega.recordedEvents().filter { it.eventId == "tech_hh_app_memory_state_bt" }

    @Test
    fun aliveTimestampIsWrittenAtOnceAndTimerStartsOnce() {
        val end = System.currentTimeMillis() + 5000
        // The first timestamp may not be written yet, so it is polled every 20 ms for up to 5 s.
        while (RecoverTimeStore.getLastTime() == 0L && System.currentTimeMillis() < end) Thread.sleep(20)
        val last = RecoverTimeStore.getLastTime()
        // Stored in seconds, not milliseconds, so it must lie between 1 and now / 1000.
        assertTrue(last in 1..System.currentTimeMillis() / 1000)

        RecoverReportManager.startTimer()
        // A second start is refused and logs "already init" instead of starting another timer.
        assertTrue(ShadowLog.getLogsForTag("RecoverReportManager -> ").any { it.msg == "already init" })
    }

    @Test
    fun memoryIsReportedEveryIntervalUntilCancelled() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The reported page name comes from the current activity, so an activity is set up first.
        assertEquals(activity, AppContextHolder.getInstance().currentActivity)
        val before = memoryEvents().size
        idle(59)
        assertEquals(before, memoryEvents().size)
        idle(1)
        val event = memoryEvents().last()
        assertEquals(before + 1, memoryEvents().size)
        assertEquals("android.app.Activity", event.allAttrs["current_page_name"])
        // consume_mem must be a Double above zero; total_mem only has to be present.
        assertTrue((event.allAttrs["consume_mem"] as Double) > 0)
        assertTrue(event.allAttrs.containsKey("total_mem"))

        idle(60)
        assertEquals(before + 2, memoryEvents().size)
        // After cancel, 120 s of idle time (two intervals) must add no event.
        MemoryDetectManager.cancelTimer()
        idle(120)
        assertEquals(before + 2, memoryEvents().size)
    }
}
