/*
 * Checks the startup-time upload: a router link stores the job id, an enable flag and the app and
 * build versions in SpUtil, and a later checkAndUpload posts the model to the perf host only while
 * that flag is set. The perf host comes from a system property pointing at one MockWebServer
 * shared by the whole class. Requests therefore queue across tests, and each test enqueues its own
 * response before uploading. The link is handled asynchronously, which is why openLink polls for
 * the stored job id.
 */
package com.peltelin.driver

import app.startup.StartupUploader
import com.didi.drouter.api.DRouter
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.tools.performance.scheme.model.StartUploadModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import util.SpUtil
import java.util.concurrent.TimeUnit

/** The startup-time upload: armed by its link, then sent to the perf server (a local one here). */
@RunWith(RobolectricTestRunner::class)
class StartupUploadTest {
    companion object {
        /**
         * One server for the class, started before the first test and shut down after the last.
         */
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server.start()
            // The trailing slash is dropped so that "/ct/launch_time/update_result" joins onto the
            // host without a double slash.
            System.setProperty("driver.perf.host", server.url("").toString().trimEnd('/'))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the link, then polls every 20 ms for up to 5 s until the job id is stored; on timeout
     * it still returns the prefs and lets the assertions fail.
     */
    private fun openLink(jobId: String, flag: String): SpUtil {
        DRouter.build("onetravel://mcloud_patch/upload_startup_time?job_id=$jobId&flag=$flag").start(app)
        val prefs = SpUtil.getInstance(app)
        val end = System.currentTimeMillis() + 5000
        while (prefs.getString("job_id", null) != jobId && System.currentTimeMillis() < end) Thread.sleep(20)
        return prefs
    }

    @Test
    fun linkArmsTheUpload() {
        val prefs = openLink("42", "1")
        assertEquals("42", prefs.getString("job_id", null))
        assertTrue(prefs.getBoolean("enable_upload_flag", false))
        assertEquals(AppInfoHolder.getInstance().appVersion, prefs.getString("app_version", null))
        assertEquals(AppInfoHolder.getInstance().buildVersion, prefs.getString("build_version", null))

        // The getBoolean default of true proves that false was stored, so the string "true" does
        // not enable the upload.
        assertFalse(openLink("43", "true").getBoolean("enable_upload_flag", true))
    }

    @Test
    fun armedUploadPostsTheModel() {
        openLink("42", "1")
        server.enqueue(MockResponse().setBody("{}"))
        // put returns the model, so the phase is chained on creation; 812 must come back under
        // data.phases.cold.
        StartupUploader.getInstance().checkAndUpload(StartUploadModel().put("cold", 812))
        val req = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/ct/launch_time/update_result", req.path)
        val body = JSONObject(req.body.readUtf8())
        assertEquals("42", body.getString("job_id"))
        assertEquals(812, body.getJSONObject("data").getJSONObject("phases").getInt("cold"))
        val info = AppInfoHolder.getInstance()
        // The version is sent as appVersion(buildVersion); for example, 1.0 and 7 give "1.0(7)".
        assertEquals("${info.appVersion}(${info.buildVersion})", body.getString("version"))
    }

    @Test
    fun failedUploadIsLoggedAsFailure() {
        openLink("44", "1")
        server.enqueue(MockResponse().setResponseCode(500))
        StartupUploader.getInstance().checkAndUpload(StartUploadModel())
        // The request is still sent and gets the 500; the failure only shows in the log.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        val end = System.currentTimeMillis() + 5000
        // The log line can lag behind the response, so it is polled for up to 5 s.
        while (ShadowLog.getLogsForTag("start_time").none { it.msg == "upload fail ---> 500" } &&
            System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(ShadowLog.getLogsForTag("start_time").any { it.msg == "upload fail ---> 500" })
        assertTrue(ShadowLog.getLogsForTag("start_time").none { it.msg.startsWith("upload success") })
    }

    @Test
    fun disarmedUploadSendsNothing() {
        openLink("45", "0")
        // The request count before and after, plus a 300 ms wait for any request, show that flag=0
        // sends nothing.
        val before = server.requestCount
        StartupUploader.getInstance().checkAndUpload(StartUploadModel())
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
        assertEquals(before, server.requestCount)
    }
}
