/*
 * Checks server config defaults and overrides, URL lookup, the minute and second formatter, and
 * the API callback and device report requests against a MockWebServer. It also covers batched
 * coverage reporting stored in MMKV. config wraps a JSON string in a config cache and an anonymous
 * BizServerConfig subclass, so each test reads from its own JSON.
 */
package com.didi.sdk.business.config

import app.coverage.CoverageReporter
import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.core.safety.collect.core.upload.UploadDeviceMsgManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didichuxing.omega.sdk.Omega
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timeformat.TimeFormatter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BizConfigTest {
    private fun config(json: String) = object : BizServerConfig(BizServerConfigCache(json)) {}

    @Test
    fun intervalsAndFlagsWithDefaults() {
        val c = config("{}")
        // Defaults are in milliseconds: 1,800,000 is 30 minutes and 60,000 is one minute.
        assertEquals(1_800_000L, c.pollingCheckConfig())
        assertEquals(60_000L, c.pollingCheckOrderStatus())
        assertEquals(3000L, c.locUploadInterval())
        assertEquals(0L, c.thermodynamicChartPolling())
        assertTrue(c.isNewStateDetect())
        assertFalse(c.isHiddenChangePasswordEntrance())
        val set = config("""{"hidden_changepassword_entrance":1,"polling_check_config":5,"service_number":"400"}""")
        assertTrue(set.isHiddenChangePasswordEntrance())
        // The stored 5 comes back as 5000, so the JSON holds seconds and the getter returns
        // milliseconds.
        assertEquals(5000L, set.pollingCheckConfig())
        assertEquals("400", set.serviceNumber())
    }

    @Test
    fun urlFallsBackToHttpsUrl() {
        val c = config("""{"a":"","https_url":{"a":"https://x","n":1}}""")
        // An empty direct value falls back to https_url; a number there, as for n, gives null.
        assertEquals("https://x", c.getUrl("a"))
        assertNull(c.getUrl("n"))
        assertEquals(listOf(mapOf("t" to "x")), config("""{"about_info":[{"t":"x"}]}""").getAboutInfo<Any>())
    }

    @Test
    fun minutesAndSeconds() {
        // 125 s is 2 min 5 s, and minutes are not folded into hours, so 3725 s gives 62 min 5 s; a
        // negative input gives 0 and 0.
        assertEquals("2分5秒", TimeFormatter.formatMinuteSecond(125))
        assertEquals("62分5秒", TimeFormatter.formatMinuteSecond(3725))
        assertEquals("0分0秒", TimeFormatter.formatMinuteSecond(-5))
    }

    @Test
    fun apiCallbackCarriesTheLiveCity() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            LocationHolder.getInstance().update(30.5, 120.5, "7")
            CommonApiCallbackConfig.sendApiCallback(ConfigServiceProvider.ApiCallbackInfo().apply {
                callbackUrl = server.url("/cb").toString()
                callbackParam = hashMapOf("city_id" to 0, "lat" to 0, "foo" to 1)
            })
            val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl
            // The 0 given for city_id is replaced by the live city 7, while lat stays 0 and other
            // keys pass through.
            assertEquals("7", url.queryParameter("city_id"))
            assertEquals("0", url.queryParameter("lat"))
            assertEquals("1", url.queryParameter("foo"))
            CommonApiCallbackConfig.sendApiCallback(ConfigServiceProvider.ApiCallbackInfo())
            CommonApiCallbackConfig.sendApiCallback(null)
            // An info without a URL and a null info send nothing, so the server saw one request in
            // total.
            assertEquals(1, server.requestCount)
        }
    }

    @Test
    fun deviceReportIsPostedEncoded() {
        MockWebServer().use { server ->
            System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
            server.enqueue(MockResponse().setBody("""{"errno":0}"""))
            UploadDeviceMsgManager.upload("t", ReportMsg())
            val req = server.takeRequest(5, TimeUnit.SECONDS)!!
            val param = JSONObject(req.body.readUtf8()).getString("param")
            // The param field holds the report JSON encoded as base64 without line wraps; an empty
            // ReportMsg encodes {}.
            assertEquals("{}", String(android.util.Base64.decode(param, android.util.Base64.NO_WRAP)))
            System.clearProperty(RequestEnv.PROP_HOST)
        }
    }

    @Test
    fun coverageIsReportedInBatchesOnce() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val mmkv = MMKV.mmkvWithID("coverage_test")
        val names = (1..4500).map { "C$it" }.toMutableList()
        val before = Omega.recordedEvents().size
        CoverageReporter.reportClassInfo(names, mmkv)
        val sent = Omega.recordedEvents().drop(before).filter { it.eventId == "tech_ability_coverage" }
        // 4500 names go out as three events, matching ceil(4500 / 2000); all are then stored in
        // the reported set.
        assertEquals(3, sent.size)
        assertEquals(4500, mmkv.decodeStringSet(CoverageReporter.REPORTED_CACHE_KEY, null).size)
        CoverageReporter.reportClassInfo(names, mmkv)
        // Names already in the reported set are not sent again, so the count stays at three.
        assertEquals(3, Omega.recordedEvents().drop(before).count { it.eventId == "tech_ability_coverage" })
        // 2001 names at size 2000 make two batches, and an empty set makes none.
        assertEquals(2, CoverageReporter.splitIntoBatches(HashSet(names.take(2001)), 2000).size)
        assertTrue(CoverageReporter.splitIntoBatches(HashSet(), 2000).isEmpty())
        CoverageReporter.trackClassInfo(mutableListOf("a", "b"))
        // trackClassInfo records only the list size, as count.
        assertEquals(mapOf("count" to 2), Omega.recordedEvents().last().allAttrs)
    }
}
