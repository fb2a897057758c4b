/*
 * Shared helpers for the SFC tests. LocalApi keeps canned answers per path and records every
 * request path, and awaitMain pumps the main looper so that callbacks posted from network threads
 * can run before a test asserts.
 */
package sfc

import android.os.Looper
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.tools.utils.FastClickGuard
import com.didi.sdk.tools.utils.FastClickUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A local API server (RequestEnv's host setting points at it) answering by path; reset in close(). */
class LocalApi {
    val server = MockWebServer()
    /**
     * Both collections are concurrent because the dispatcher runs on MockWebServer's threads while
     * tests write answers and read paths on the test thread.
     */
    val answers = ConcurrentHashMap<String, MockResponse>()
    val paths = CopyOnWriteArrayList<String>()

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Answers are matched on the path without its query, while the recorded path keeps
                // the query so tests can check parameters; unmatched paths get 404.
                val path = request.path.substringBefore('?')
                paths.add(request.path)
                return answers[path] ?: MockResponse().setResponseCode(404)
            }
        })
        server.start()
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
        System.setProperty(RequestEnv.PROP_HTTPS, "false")
        resetClicks()
    }

    fun answer(path: String, body: String) {
        answers[path] = MockResponse().setBody(body)
    }

    fun close() {
        System.clearProperty(RequestEnv.PROP_HOST)
        System.clearProperty(RequestEnv.PROP_HTTPS)
        server.shutdown()
        resetClicks()
    }

    private fun resetClicks() {
        // Sets the private long field last, declared on FastClickGuard, to zero on the
        // FastClickUtil instance; this runs at construction and in close so no test starts with a
        // value another test left behind.
        FastClickGuard::class.java.getDeclaredField("last").apply { isAccessible = true }.setLong(FastClickUtil, 0L)
    }
}

/** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    // After the 5-second deadline the condition is checked once more, so a late success still
    // passes; otherwise the test fails with this message.
    assertTrue("condition not met in time", condition())
}
