/*
 * Robolectric tests of the hybrid web container: engine startup with its web view pool, the page
 * container and its JS bridge, request interception and progress hooks, and helpers for web views,
 * JSON and HTTP. Most tests build a page through page(), which allows localhost through the
 * driver.web.hosts system property and takes the bridge object from the shadow WebView; clearHosts
 * removes that property after each test. Robolectric's WebView neither navigates nor runs scripts,
 * so tests fire client callbacks by hand and read results from lastLoadedUrl and
 * lastEvaluatedJavascript. Where the bridge may post work, they drain the main looper before
 * checking. Log output is checked through ShadowLog under the Fusion tag.
 */
package web

import android.app.Activity
import android.content.MutableContextWrapper
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import callback.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.foundation.hybrid.view.HybridModel
import com.didi.sdk.foundation.hybrid.view.JsCallHandler
import com.didichuxing.omega.sdk.Omega
import app.hybrid.HybridSingleton
import http.RequestCaller
import http2.appendUserAgent
import http2.hashMd5
import http2.removeFromParent
import http2.stripUrlQuery
import http2.trackEvent
import hybrid.logging.FusionLog
import hybrid.utils.JsonUtil
import hybrid.utils.WebViewReleaser
import java.io.File
import network.HttpRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import va.WebViewPool
import ya.FusionWebView2

@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each call builds and starts a new Activity, so each page gets its own host activity.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Only the message text is kept, so assertions match whole formatted lines such as "[ Fusion ]
     * FusionWebViewFactory : web pool is hit true".
     */
    private fun fusionLogs() = ShadowLog.getLogsForTag("Fusion").map { it.msg }
    /**
     * Runs every task already posted to the main looper; bridge calls are checked only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startJoinsThePoolFactoryThePluginAndTheLogSink() {
        // Drains the pool so the first createWebView below must miss and build a new view.
        while (WebViewPool.acquire() != null) Unit
        assertTrue(HybridSingleton.INSTANCE in FusionEngine.getInstance().getPlugins())
        val first = FusionEngine.getInstance().createWebView(app)
        assertTrue(first is FusionBaseWebView && first.view.context is MutableContextWrapper)
        assertTrue("[ Fusion ] FusionWebViewFactory : web pool is hit false" in fusionLogs())
        // Returning the view to the pool makes the next createWebView a hit that hands back this
        // same instance.
        WebViewPool.release(first)
        val activity = activity()
        val second = FusionEngine.getInstance().createWebView(activity)
        assertSame(first, second)
        // On a hit, the pooled view's MutableContextWrapper is pointed at the requesting activity,
        // not left on the application.
        assertSame(activity, (second.view.context as MutableContextWrapper).baseContext)
        assertTrue("[ Fusion ] FusionWebViewFactory : web pool is hit true" in fusionLogs())
        FusionLog.log("x")
        // A plain FusionLog.log call carries no tag, which leaves two spaces before the colon.
        assertTrue("[ Fusion ]  : x" in fusionLogs())
    }

    @After
    fun clearHosts() {
        // Runs after each test so a host list set by page() does not allow hosts in later tests.
        System.clearProperty("driver.web.hosts")
    }

    /** A page on a host that the web container allows. */
    private fun page(): Pair<HybridContainer, JsCallHandler> {
        // The container reads its allowed hosts from this property; the last test shows a
        // localhost URL is refused once it is cleared.
        System.setProperty("driver.web.hosts", "localhost")
        val page = HybridContainer(activity(), HybridModel("http://localhost:8080/r/share.html"))
        return page to shadowOf(page.webView).getJavascriptInterface(JsCallHandler.JsCallHandlerAlias) as JsCallHandler
    }

    @Test
    fun containerLoadsItsPageAndRecordsItAsTheCurrentPage() {
        val url = "https://pages.probe.test/home.html?from=push"
        val page = HybridContainer(activity(), HybridModel(url))
        assertEquals(url, shadowOf(page.webView).lastLoadedUrl)
        // The shadow WebView never starts a page itself, so the client callback is fired by hand;
        // the recorded URL keeps its query string.
        shadowOf(page.webView).webViewClient.onPageStarted(page.webView, url, null)
        assertEquals(url, page.runtimeInfo.currentPage().currentUrl())
    }

    @Test
    fun jsBridgeSharesToWeChatAndAnswersThePage() {
        val (page, bridge) = page()
        // The title, content and url fields come out joined by newlines as the intent text, as the
        // assertion below shows.
        bridge.share_weixin_appmsg("{\"title\":\"Fare\",\"content\":\"12 km\",\"url\":\"http://localhost:8080/r/5\"}", "onShared")
        idle()
        val sent = shadowOf(page.activity).nextStartedActivity
        assertEquals("com.tencent.mm", sent.`package`)
        assertEquals("Fare\n12 km\nhttp://localhost:8080/r/5", sent.getStringExtra(android.content.Intent.EXTRA_TEXT))
        // Success is reported to the named JS function with errno 0, through a javascript: URL.
        assertEquals("javascript:onShared({\"errno\":0});", shadowOf(page.webView).lastEvaluatedJavascript)
    }

    @Test
    fun jsBridgeSavesAnImage() {
        val (page, bridge) = page()
        // The bytes 1, 2, 3 encode to AQID, so the page sends a PNG data URL whose payload decodes
        // back to those three bytes.
        val image = "data:image/png;base64," + Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP)
        bridge.saveImage(JSONObject().put("image", image).toString(), "onSaved")
        idle()
        val js = shadowOf(page.webView).lastEvaluatedJavascript
        // The answer is the JSON inside onSaved(...); stripping the call wrapper leaves an object
        // whose path names the written file.
        val answer = JSONObject(js.removePrefix("javascript:onSaved(").removeSuffix(");"))
        assertEquals(listOf<Byte>(1, 2, 3), File(answer.getString("path")).readBytes().toList())
    }

    @Test
    fun jsBridgeRefusesDisallowedPagesAndBadJson() {
        val (page, bridge) = page()
        // A lone brace is not valid JSON, so the share fails and logs rather than opening any app.
        bridge.shareWeixinAppmsg("{", "cb")
        idle()
        assertTrue(fusionLogs().any { it.startsWith("[ Fusion ] Hybrid : JsCallHandler - shareWeChat failed.") })
        // The host begins with localhost but is a different host, so it is not matched; both calls
        // that follow are cancelled and no activity is started.
        page.webView!!.loadUrl("http://localhost.other.example/x")
        bridge.weixin_appmsg("{}", "cb")
        bridge.saveImage("{}", "cb")
        idle()
        assertTrue("[ Fusion ] Hybrid : JsCallHandler - shareWeChat cancelled." in fusionLogs())
        assertTrue(fusionLogs().any { it.endsWith("saveImage cancelled.") })
        assertNull(shadowOf(page.activity).nextStartedActivity)
        System.clearProperty("driver.web.hosts")
        assertFalse(FusionEngine.getInstance().getUrlValidator().isUrlAllowed(app, "http://localhost:8080/r/share.html"))
    }

    @Test
    fun jsCallbackPassesEveryArgument() {
        val (page, bridge) = page()
        // createCallback is private, so it is reached through reflection.
        val create = JsCallHandler::class.java.getDeclaredMethod("createCallback", String::class.java)
        create.isAccessible = true
        (create.invoke(bridge, "cb") as JsCallback).onCallBack(1, "{}")
        // Arguments are joined by commas and inserted as they are: the string {} is not quoted, so
        // 1 and "{}" give cb(1,{}).
        assertEquals("javascript:cb(1,{});", shadowOf(page.webView).lastEvaluatedJavascript)
    }

    @Test
    fun hybridPageHandsWebViewEventsToTheChain() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("var a=1;"))
            val (page, _) = page()
            // Only listed hosts and MIME types are intercepted, so the mock server's host and the
            // JavaScript type are added first.
            page.settings.interceptHosts += server.hostName
            page.settings.allowedMimeTypes += "application/javascript"
            val url = server.url("/b/app.js")
            val request = object : android.webkit.WebResourceRequest {
                override fun getUrl() = android.net.Uri.parse(url.toString())
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val view = page.webView!!
            // The intercepted request is fetched from the mock server, and its body is returned to
            // the WebView.
            val response = shadowOf(view).webViewClient.shouldInterceptRequest(view, request)!!
            assertEquals("var a=1;", response.data.readBytes().decodeToString())
            // The fetched URL is recorded in runtimeInfo.misses.
            assertEquals(listOf(url.toString()), page.runtimeInfo.misses)
            shadowOf(view).webChromeClient.onProgressChanged(view, 40)
            assertEquals(40, page.indicator!!.progress)
        }
    }

    @Test
    fun webViewHelpers() {
        val view = FusionWebView2(MutableContextWrapper(activity()))
        view.getWebSettings().userAgentString = "Mozilla/5.0 X"
        // Appending the same token twice adds it only once, separated from the existing agent by a
        // single space.
        view.appendUserAgent("FusionKit/2.0.0")
        view.appendUserAgent("FusionKit/2.0.0")
        assertEquals("Mozilla/5.0 X FusionKit/2.0.0", view.getWebSettings().userAgentString)

        FrameLayout(app).addView(view)
        // True because the view had a parent; detaching also resets the wrapper's base context
        // from the activity to the application.
        assertTrue(view.removeFromParent())
        assertNull(view.parent)
        assertSame(app, (view.context as MutableContextWrapper).baseContext)

        // For an .html URL the key is the MD5 of the URL with its query removed; for the .js URL
        // below the query is kept in the hashed text.
        assertEquals("https://h/p.html".hashMd5(), "https://h/p.html?x=1".stripUrlQuery())
        assertEquals("https://h/a.js?x=1".hashMd5(), "https://h/a.js?x=1".stripUrlQuery())

        // The Omega class used here records events, so the last recorded event id shows the call
        // went through.
        trackEvent("ev", mapOf("a" to 1))
        assertEquals("ev", Omega.recordedEvents().last().eventId)
    }

    @Test
    fun releaserStopsDetachesAndDestroys() {
        val view = FusionWebView(app)
        FrameLayout(app).addView(view)
        assertTrue(WebViewReleaser.releaseWebView(view))
        // Before destroying, the releaser loads a javascript: URL into the view.
        assertTrue(shadowOf(view).lastLoadedUrl.startsWith("javascript:"))
        assertNull(view.parent)
        assertTrue(shadowOf(view).wasDestroyCalled())
        val fusion = FusionWebView(app)
        assertTrue(WebViewReleaser.releaseFusion(fusion))
        assertTrue(shadowOf(fusion).wasDestroyCalled())
        // A null view is reported as not released.
        assertFalse(WebViewReleaser.releaseWebView(null))
    }

    @Test
    fun jsonCopy() {
        val src = JSONObject("{\"a\":1,\"b\":2}")
        // The copy replaces b with 3 and keeps a in its place.
        assertEquals("{\"a\":1,\"b\":3}", JsonUtil.toJsonString(JsonUtil.copyFrom(src, "b" to 3)))
        // org.json refuses NaN values, so the copy fails and copyFrom gives null instead of
        // throwing.
        assertNull(JsonUtil.copyFrom(src, "n" to Double.NaN))
    }

    @Test
    fun requestCallerKeepsOnly200() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("hi").addHeader("X-A", "1"))
            server.enqueue(MockResponse().setResponseCode(404))
            // The first queued response is a 200 with a body and a header; the second is a 404.
            val caller = RequestCaller.HttpRequestCaller()
            val ok = caller.execute(HttpRequest(server.url("/a").toString(), mapOf("X-Q" to "q")))!!
            assertEquals("hi", String(ok.bytes))
            assertEquals("1", ok.headers["X-A"])
            // The first recorded request carries the header passed to HttpRequest.
            assertEquals("q", server.takeRequest().getHeader("X-Q"))
            // The 404 response gives null rather than a response object.
            assertNull(caller.execute(HttpRequest(server.url("/b").toString())))
        }
    }
}
