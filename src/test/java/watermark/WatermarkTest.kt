/*
 * Covers watermark setup. Once the switch named by the config is allowed, start posts the config
 * to the server and stores the short code it returns; content changes under a resumed activity
 * then produce screenshot events that carry that code and the page name. Another test checks the
 * request path when pageTrackConfig is cleared, and the last one pins dpToPx rounding.
 */
package watermark

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import com.didi.sdk.business.api.RequestEnv
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.utils.dpToPx
import com.didiglobal.watermark.view.WatermarkViewManager
import configprovider.ConfigProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import watermarkapi.WatermarkConfig
import watermarksdk.WatermarkManager

@RunWith(RobolectricTestRunner::class)
class WatermarkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * getPageName returns the container's simple class name, so a plain Activity gives page_id
     * Activity.
     */
    private fun config(apiUrl: String) = object : WatermarkConfig {
        override fun getApplication(): Application = app
        override fun getApiUrl() = apiUrl
        override fun getApolloKey() = "driver_watermark_enable"
        override fun getPlatformType() = 7
        override fun getVersionName() = "1.0"
        override fun getUserId() = "u1"
        override fun getToken() = "t1"
        override fun getDeviceId() = "d1"
        override fun getCityId() = "1"
        override fun getExtraParams(): HashMap<String, Any>? = null
        override fun getPageName(container: Any) = container.javaClass.simpleName
    }

    @After
    fun clearHost() {
        System.clearProperty(RequestEnv.PROP_HOST)
        // The watermark switch stays off for later tests, whose app start would fetch it otherwise.
        Apollo.update("{}")
    }

    @Test
    fun fetchesTheWatermarkAndReportsEachScreenshotOnce() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"errno\":0,\"data\":{\"shortCode\":\"AB1\"}}"))
            // Turns on the switch under the key that getApolloKey returns, before init and start.
            Apollo.update("{\"driver_watermark_enable\":{\"allow\":1}}")
            System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
            // The configured URL names a different host, yet the request reaches this server at
            // that URL's path, so the host is taken from RequestEnv's property.
            WatermarkManager.init(config("https://api.example/api/driver/watermark/getImage"))
            WatermarkManager.start()

            val request = server.takeRequest()
            assertEquals("POST", request.method)
            assertEquals("/api/driver/watermark/getImage", request.path)
            assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
            assertEquals(7, JSONObject(request.body.readUtf8()).getInt("platformType"))
            val deadline = System.currentTimeMillis() + 5000
            // The response is applied off the test thread, so this polls for up to 5 seconds.
            while (!WatermarkViewManager.isEnabled() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals("AB1", WatermarkViewManager.currentResponse()!!.data!!.shortCode)

            Robolectric.buildActivity(Activity::class.java).setup()
            val shot = Uri.parse("content://media/external/images/media/42")
            val before = Omega.recordedEvents().size
            // Two notifications for the same screenshot Uri are expected to record a single event;
            // idling the main looper lets the observer handle them.
            app.contentResolver.notifyChange(shot, null)
            app.contentResolver.notifyChange(shot, null)
            shadowOf(Looper.getMainLooper()).idle()
            val events = Omega.recordedEvents().drop(before)
            assertEquals(1, events.size)
            assertEquals("tech_watermark_takescreen_en", events[0].eventId)
            assertEquals("AB1", events[0].allAttrs["short_code"])
            assertEquals("Activity", events[0].allAttrs["page_id"])
        }
    }

    @Test
    fun interceptorKeepsTheRequestWithoutAConfiguredUrl() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"errno\":1}"))
            Apollo.update("{}")
            System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
            WatermarkManager.init(config("https://api.example/api/driver/watermark/getImage"))
            ConfigProvider.pageTrackConfig = null
            WatermarkManager.refresh()
            // With pageTrackConfig cleared, refresh sends the request to this default path instead
            // of the configured URL's path.
            assertEquals("/ssp/guard/driver/getWatermarkImage", server.takeRequest().path)
        }
    }

    @Test
    fun dpToPxNeverRoundsToZero() {
        // Small positive values come out as 1, -1.5 gives -2, and zero stays 0.
        assertEquals(1, dpToPx(0.2f, app))
        assertEquals(-2, dpToPx(-1.5f, app))
        assertEquals(0, dpToPx(0f, app))
    }
}
