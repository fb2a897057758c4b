/*
 * Exercises small core utilities under Robolectric: cached date formatting and null checks, the
 * task executor and its swappable delegate, close-after-use helpers, reflective field reads,
 * executor conversions, file and URI I/O, posting and cancelling work on the main looper, and
 * calendar-event parsing. Work posted to the main thread only runs when a test advances the main
 * looper with idle. Background work submitted through the scheduler helpers is awaited by blocking
 * on the returned future for up to five seconds. The executor test installs a process-wide
 * delegate and sets it back to null at the end.
 */
package core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import app.core.DateFormatCache
import app.core.NullChecks
import app.core.TaskExecutor
import app.core.TaskExecutorBase
import app.reflect.getFieldSafe
import app.util.use
import com.didi.sdk.foundation.tools.calendar.CalendarEvent
import com.didi.sdk.foundation.tools.calendar.CalendarEventParser
import com.didi.sdk.the_one_executors.defaultIfNegative
import com.didi.sdk.the_one_executors.toCall
import com.didi.sdk.the_one_executors.toJob
import com.didi.sdk.tools.utils.IOUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.UiThreadUtils
import com.didi.sdk.tools.utils.closeQuietly
import com.didi.sdk.tools.utils.postBlockDelayed
import com.didi.sdk.tools.utils.postBlockWithDelay
import com.didi.sdk.tools.utils.removeBlockCallbacks
import com.didi.sdk.tools.utils.scheduleRunnable
import com.didi.sdk.tools.utils.submitRunnable
import com.didi.sdk.tools.utils.submitTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExecIoTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Advances the main looper's clock by ms and runs every task that falls due by then; idle(0)
     * runs only what is already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun dateFormatCacheAndNullChecks() {
        val cache = DateFormatCache("yyyy-MM-dd", Locale.US)
        // The zone must be set before formatting: epoch 0 is midnight 1970-01-01 only in UTC,
        // while a zone west of UTC would give 1969-12-31.
        cache.setTimeZone(TimeZone.getTimeZone("UTC"))
        assertEquals("1970-01-01", cache.format(0))
        // assertSame checks identity, so formatting the same instant again must return the cached
        // String object, not just an equal one.
        assertSame(cache.format(0), cache.format(0))
        assertEquals("a", NullChecks.requireNonNull("a"))
        assertThrows(NullPointerException::class.java) { NullChecks.requireNonNull<String>(null) }
    }

    @Test
    fun taskExecutorRunsOnMainOrThroughItsDelegate() {
        var ran = false
        TaskExecutor.getMainThreadExecutor().execute { ran = true }
        // execute only posts the runnable; it does not run until the main looper is idled.
        idle(0)
        assertTrue(ran)
        val seen = mutableListOf<Runnable>()
        // While this delegate is installed, the IO executor hands each runnable to
        // executeOnDiskIO, so the runnable is recorded in seen instead of run.
        TaskExecutor.getInstance().setDelegate(object : TaskExecutorBase() {
            override fun executeOnDiskIO(runnable: Runnable) { seen += runnable }
            override fun postToMainThread(runnable: Runnable) { seen += runnable }
            override fun isMainThread() = false
        })
        val r = Runnable { }
        TaskExecutor.getIOThreadExecutor().execute(r)
        assertEquals(listOf(r), seen)
        // A null delegate restores the default behaviour, and under Robolectric the test thread is
        // the main looper's thread, so isMainThread is true.
        TaskExecutor.getInstance().setDelegate(null)
        assertTrue(TaskExecutor.getInstance().isMainThread)
    }

    @Test
    fun autoCloseableUseClosesAndKeepsTheBlockError() {
        var closed = false
        assertEquals(42, app.util.AutoCloseable { closed = true }.use { 42 })
        assertTrue(closed)
        val e = assertThrows(IllegalStateException::class.java) {
            // When both the block and close throw, use rethrows the block's exception and attaches
            // the close failure as suppressed, so exactly one suppressed IOException is expected.
            app.util.AutoCloseable { throw IOException("close") }.use { throw IllegalStateException("block") }
        }
        assertEquals("close", e.suppressed.single().message)
    }

    class User(private val name: String)

    @Test
    fun reflectionReadsDeclaredFieldsOnly() {
        /**
         * name is a private constructor property, so this read only works by reaching the private
         * field; an unknown field name gives null instead of throwing.
         */
        assertEquals("ann", getFieldSafe(User("ann"), "name", true))
        assertNull(getFieldSafe(User("ann"), "missing", true))
    }

    @Test
    fun executorUtilsDefaultsAndJobs() {
        // Only negative values are replaced: -1 becomes 4 while 0 is kept, and with a default of
        // -1 the result stays -1.
        assertEquals(4, (-1).defaultIfNegative(4))
        assertEquals(0, 0.defaultIfNegative(4))
        assertEquals(-1L, (-1L).defaultIfNegative(-1L))
        var n = 0
        { n++; Unit }.toJob().run()
        Runnable { n++ }.toJob().run()
        assertEquals(2, n)
        // toCall wraps the function as a Callable whose call returns the function's result.
        assertEquals(42, { 42 }.toCall().call())
    }

    @Test
    fun ioUtilWritesReadsCopiesAndDeletes() {
        val f = File(tmp.root, "a.txt")
        // The file holds " hi \n" but reading returns "hi", so readTextFile strips the leading and
        // trailing whitespace.
        assertTrue(IOUtil.File.writeBytesToFile(" hi \n".toByteArray(), f.path))
        assertEquals("hi", IOUtil.readTextFile(f.path))
        assertTrue(IOUtil.File.writeBytesToUri(Uri.fromFile(f), "u".toByteArray()))
        // A target whose parent directories do not exist makes the write report false; a null byte
        // array also gives false.
        assertTrue(!IOUtil.File.writeBytesToUri(Uri.fromFile(File(tmp.root, "no/dir/c")), "x".toByteArray()))
        assertTrue(!IOUtil.File.writeBytesToFile(null, f.path))
        assertTrue(!IOUtil.File.writeBytesToFile("x".toByteArray(), File(tmp.root, "no/dir/b").path))
        // A missing file reads as null, not as an empty string.
        assertNull(IOUtil.readTextFile(File(tmp.root, "none").path))
        val out = ByteArrayOutputStream()
        // copy returns the number of bytes moved, 3 for "abc".
        assertEquals(3, IOUtil.copy(ByteArrayInputStream("abc".toByteArray()), out))
        assertEquals("abc", out.toString())
        // A last-modified time of 1000 ms puts old under the 5000 cut-off, while new keeps the
        // current time.
        val old = File(tmp.newFolder("d"), "old").apply { writeText("o"); setLastModified(1000) }
        val new = File(old.parentFile, "new").apply { writeText("n") }
        // The predicate gets each file's last-modified time and only matching files are deleted; d
        // and new carry current times, so both survive.
        IOUtil.File.deleteRecursively(tmp.root) { it < 5000 }
        assertTrue(!old.exists() && new.exists() && old.parentFile!!.exists())
        val failing = Closeable { throw IOException("x") }
        // The close failure is swallowed and the same Closeable is returned; a null receiver
        // returns null.
        assertSame(failing, IOUtil.ResourceHelper.closeQuietly(failing))
        assertNull((null as Closeable?).closeQuietly())
    }

    class PathProvider : ContentProvider() {
        override fun onCreate() = true
        // Ignores the projection and returns all its columns in its own order.
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "_display_name", "_data")).apply { addRow(listOf("1", "x.jpg", "/sdcard/x.jpg")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun queryFilePathGivesThePathOfFileAndContentUris() {
        val ctx = RuntimeEnvironment.getApplication()
        // A file URI gives its path directly, with no provider involved.
        assertEquals("/x", IOUtil.queryFilePath(ctx, Uri.parse("file:///x")))
        // Registers the provider under the authority media.test so content URIs with that
        // authority reach it.
        Robolectric.setupContentProvider(PathProvider::class.java, "media.test")
        // The expected path only comes back if queryFilePath finds the _data column by name in the
        // first row.
        assertEquals("/sdcard/x.jpg", IOUtil.queryFilePath(ctx, Uri.parse("content://media.test/images/1")))
        // A stream for a missing file comes back as null instead of throwing.
        assertNull(IOUtil.ResourceHelper.openUriStream(ctx, Uri.fromFile(File(tmp.root, "missing"))))
    }

    @Test
    fun schedulersRunTasksAndScheduleThem() {
        var ran = false
        { ran = true }.submitTask().get(5, TimeUnit.SECONDS)
        assertTrue(ran)
        // A null Runnable is not submitted and yields no future.
        assertNull((null as Runnable?).submitRunnable())
        var n = 0
        // The returned future completes after the delayed run, so get waits for n to be
        // incremented.
        Runnable { n++ }.scheduleRunnable(10)!!.get(5, TimeUnit.SECONDS)
        assertEquals(1, n)
    }

    @Test
    fun postedBlocksRunOnMainAndCanBeTakenBack() {
        var n = 0
        val block = { n++; Unit }
        block.postBlockWithDelay(100)
        // Removal takes back the pending 100 ms post of this same block instance; only the 50 ms
        // post queued afterwards fires during the 200 ms idle, so n ends at 1.
        block.removeBlockCallbacks()
        block.postBlockDelayed(50)
        idle(200)
        assertEquals(1, n)
        // Posted with UiThreadUtils, cancelled with Schedulers: one main Handler.
        val r = Runnable { n++ }
        UiThreadUtils.postDelayed(r, 100)
        Schedulers.removeCallbacks(r)
        idle(200)
        // n is still 1, so the removal through Schedulers reached the post made through
        // UiThreadUtils.
        assertEquals(1, n)
    }

    @Test
    fun calendarEventFromLooseFields() {
        // Times are given in seconds and come back in milliseconds: a start of 1000 s is 1_000_000
        // ms, and a 600 s duration puts the end at 1_600_000 ms. The content is trimmed, the
        // second field defaults to an empty string and the last one to null.
        val base = mapOf("event_content" to " Meeting ", "event_start" to 1000, "event_duration" to 600)
        assertEquals(CalendarEvent("Meeting", "", 1_000_000, 1_600_000, null), CalendarEventParser.parse(base))
        // A remember_timestamp of 400 s against a start of 1000 s is 600 s earlier, which gives 10
        // reminder minutes.
        assertEquals(10, CalendarEventParser.parse(base + ("remember_timestamp" to 400))!!.reminderMinutes)
        // A reminder at 2000 s, after the 1000 s start, is rejected.
        assertNull(CalendarEventParser.parse(base + ("remember_timestamp" to 2000)))
        assertNull(CalendarEventParser.parse(base + ("event_content" to "")))
        assertNull(CalendarEventParser.parse(base + ("event_start" to "1.5")))
        // Empty content, a non-integer start of "1.5", and an end of 900 s before the 1000 s start
        // each make parse return null.
        assertNull(CalendarEventParser.parse(base + ("event_end" to 900)))
    }
}
