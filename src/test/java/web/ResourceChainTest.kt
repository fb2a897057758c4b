/*
 * Tests the hybrid web client chain. WebClientChain links pass hooks on to the next link and
 * return defaults at the end of the chain, and ResourceInterceptItem runs the FusionContext
 * interceptors and falls back to its next link. The tests also cover the cache and offline-bundle
 * interceptors, FusionWebClient's progress, white-screen and error handling, and thin wrapper
 * adapters. The shared FusionRuntimeInfo collects requests, hits, misses and white screens for the
 * assertions, and tests that enable PreloadTask2 turn it off again at the end.
 */
package web

import android.net.Uri
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.solmeren.RequestBody2
import app.webclient.WebClientChain
import com.didi.onehybrid.business.function.cache.resourceintercept.OfflineBundleInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.RealChain
import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import delegate.WebDelegate
import hybrid.web.HybridClientCertRequest
import hybrid.web.DelegatingHybridRequest
import hybrid.web.DelegatingReportPolicy
import hybrid.web.ReportPolicy
import hybrid.web.ForwardingClientCertRequest
import hybrid.web.ForwardingWebResourceResponse
import hybrid.web.HybridRequest
import hybrid.web.JsResult
import hybrid.web.PromptResult
import hybrid.web.RequestStat
import hybrid.web.WebError
import hybrid.web.HybridResourceResponse
import hybrid.webkit.ClientCertRequestWrapper
import hybrid.webkit.WebResponseWrapper
import indicator.ProgressIndicator
import java.io.ByteArrayInputStream
import jb.CacheResourceInterceptor
import jb.ResourceInterceptor
import kb.ResourceResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import report.WebEventReporter
import setting.FusionContext
import web.fusion.FusionWebClient
import ya.FusionWebView2
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ResourceChainTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh view and runtime info.
     */
    private val view = FusionWebView2(app)
    private val info = FusionRuntimeInfo()

    /**
     * A minimal HybridRequest. stat is public so tests can read the timing that interception
     * writes into it, and main sets isForMainFrame.
     */
    class Req(private val u: String, private val m: String = "GET", private val main: Boolean = true) : HybridRequest {
        val stat = RequestStat()
        override fun getMethod() = m
        override fun getUrl(): Uri = Uri.parse(u)
        override fun isUserGesture() = false
        override fun getBody(): RequestBody2? = null
        override fun getReferrer(): String? = null
        override fun getParams(): Map<String, String>? = null
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun getTag(): Any? = null
        override fun getHeaders(): Map<String, String>? = null
        override fun requestStat() = stat
    }

    /** The link after the one under test: answers every request with [answer] and counts the calls. */
    class Tail(private val answer: HybridResourceResponse?) : WebClientChain() {
        val calls = mutableListOf<String>()
        override fun interceptRequest(view: FusionWebView2?, request: HybridRequest?): HybridResourceResponse? {
            calls += "intercept"
            return answer
        }
        override fun onReceivedError(view: FusionWebView2?, request: HybridRequest, error: WebError) {
            calls += "error"
        }
        override fun onProgressChanged(view: FusionWebView2?, newProgress: Int) {
            calls += "progress $newProgress"
        }
    }

    private fun fixed(status: Int, size: Int) = object : ResourceInterceptor {
        // Answers without calling proceed, so nothing later in the chain sees the request; the
        // body is size zero bytes.
        override fun intercept(chain: ResourceInterceptor.Chain) = ResourceResponse(status, "text/javascript", ByteArray(size))
    }

    @Test
    fun chainPassesHooksOnAndEndsWithDefaults() {
        val a = object : WebClientChain() {}
        val b = Tail(null)
        // a overrides nothing, so the base class hands the progress call to the linked b.
        a.linkNext(b)
        a.onProgressChanged(view, 5)
        assertEquals(listOf("progress 5"), b.calls)
        val end = object : WebClientChain() {}
        // An unlinked link answers with defaults: it does not override loading, returns no
        // response, and does not handle JS dialogs.
        assertFalse(end.shouldOverrideUrlLoading(view, "u"))
        assertNull(end.interceptRequest(view, Req("https://h/a.js")))
        assertFalse(end.onJsAlert(view, "u", "m", object : JsResult {}))
        assertFalse(end.onJsPrompt(view, "u", "m", "d", object : PromptResult {}))
    }

    @Test
    fun interceptItemAnswersGetsAndQueuesPreloadStats() {
        PreloadTask2.setEnabled(true)
        // The page URL has a query, but the stats below are keyed by the URL without it.
        info.currentPage().url = "https://h/page.html?x=1"
        val settings = FusionContext().apply { addInterceptor(fixed(2, 120)) }
        val item = ResourceInterceptItem(settings, info)
        val req = Req("https://h/a.js")
        // The fixed interceptor answers status 2 with 120 bytes. The item then adds H5ResItem(url,
        // 120) under the page, records the url with status 2 in info, and writes a cost time into
        // the request stat.
        val resp = item.interceptRequest(view, req) as ResourceResponse
        assertEquals(120, resp.body()!!.size)
        assertEquals(H5ResItem("https://h/a.js", 120), PreloadTask2.statsMap()["https://h/page.html"]!!.last())
        assertEquals("https://h/a.js" to 2, info.requests.last())
        assertTrue(req.stat.costTime >= 0)

        // Once the page is marked preloaded, the next answer also lands in the page's response
        // list, as the three-value H5ResItem(url, 120, 2).
        PreloadTask2.markPreloaded("https://h/page.html")
        item.interceptRequest(view, Req("https://h/b.js"))
        assertEquals(H5ResItem("https://h/b.js", 120, 2), PreloadTask2.responses("https://h/page.html").last())
        PreloadTask2.setEnabled(false)
    }

    @Test
    fun interceptItemPassesPostsAndUnansweredRequestsUp() {
        val up = ResourceResponse(3, null, null)
        val item = ResourceInterceptItem(FusionContext(), info)
        val tail = Tail(up)
        item.linkNext(tail)
        // A POST goes straight to the next link, and so does a GET that no interceptor answers;
        // the unanswered GET is recorded with status 4.
        assertSame(up, item.interceptRequest(view, Req("https://h/a.js", "POST")))
        assertSame(up, item.interceptRequest(view, Req("https://h/c.js")))
        assertEquals("https://h/c.js" to 4, info.requests.last())
    }

    @Test
    fun interceptItemFetchesBundleResourcesOnceThenServesThemFromDisk() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("var a=1;"))
            val settings = FusionContext().apply {
                // The server's host and the JavaScript MIME type are allowed for interception
                // here.
                interceptHosts += server.hostName
                allowedMimeTypes += "application/javascript"
            }
            settings.addInterceptor(OfflineBundleInterceptor())
            val item = ResourceInterceptItem(settings, info)
            val url = server.url("/b/app.js?v=1").toString()
            // Only one response is queued. The first call returns status 3 and the second returns
            // status 2 with the same body, while requestCount shows no second fetch, so the second
            // answer comes from what the first call stored.
            assertEquals(3, (item.interceptRequest(view, Req(url)) as ResourceResponse).statusCode())
            val again = item.interceptRequest(view, Req(url)) as ResourceResponse
            assertEquals(2, again.statusCode())
            assertEquals("var a=1;", String(again.body()!!))
            assertEquals(1, server.requestCount)
        }
    }

    @Test
    fun pageFinishedInjectsTheVisibleNotifier() {
        PreloadTask2.setEnabled(true)
        ResourceInterceptItem(FusionContext(), info).onPageFinished(view, "https://h/new.html")
        // With preloading enabled, finishing a page evaluates script that calls
        // PreLoadRateEvent.onLoad.
        assertTrue(shadowOf(view).lastEvaluatedJavascript.contains("PreLoadRateEvent.onLoad"))
        PreloadTask2.setEnabled(false)
    }

    @Test
    fun cacheInterceptorRecordsHitsAndOneMissPerRequest() {
        val served = ResourceResponse(2, null, ByteArray(1))
        val settings = FusionContext().apply {
            cacheableHosts += "h"
            addInterceptor(object : ResourceInterceptor {
                // intercept only proceeds, while interceptRequest answers served for /hit.js and
                // null for any other path.
                override fun intercept(chain: ResourceInterceptor.Chain) = chain.proceed(chain.request())
                override fun interceptRequest(view: FusionWebView2?, resourceRequest: HybridRequest?) =
                    served.takeIf { resourceRequest?.url?.path == "/hit.js" }
            })
        }
        val cache = CacheResourceInterceptor(settings, info)
        assertSame(served, cache.interceptRequest(view, Req("https://h/hit.js")))
        assertNull(cache.interceptRequest(view, Req("https://h/miss.js")))
        // Host other is not in cacheableHosts but is still counted as a miss; each request adds
        // exactly one entry, either a hit or a miss.
        assertNull(cache.interceptRequest(view, Req("https://other/x.js")))
        assertEquals(listOf("https://h/hit.js"), info.hits)
        assertEquals(listOf("https://h/miss.js", "https://other/x.js"), info.misses)
    }

    @Test
    fun offlineBundleInterceptorPassesOn() {
        val answer = fixed(1, 3)
        // The chain starts at index 0, and OfflineBundleInterceptor passes the request on, so the
        // fixed interceptor's status 1 comes back.
        val chain = RealChain(listOf(OfflineBundleInterceptor(), answer), 0, resource.HybridInterceptRequest(Req("https://h/a.js")))
        assertEquals(1, chain.proceed(chain.request())!!.statusCode())
    }

    @Test
    fun webClientShowsProgressAndChecksForWhiteScreen() {
        val indicator = ProgressIndicator(app)
        val events = mutableListOf<String>()
        // FusionWebClient reaches this delegate through the view's extra data under the
        // webDelegate key.
        view.putExtraData("webDelegate", object : WebDelegate {
            override fun onLoading() { events += "loading" }
            override fun onLoadFinished(view: WebView?) { events += "finished" }
        })
        val client = FusionWebClient(view, indicator, info)
        // Below 100 the indicator is shown at that progress; at 100 it is hidden and reset to 0,
        // and the delegate hears loading and then finished.
        client.onProgressChanged(view, 40)
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(40, indicator.progress)
        client.onProgressChanged(view, 100)
        assertEquals(View.GONE, indicator.visibility)
        assertEquals(0, indicator.progress)
        assertEquals(listOf("loading", "finished"), events)
        // Advancing the main looper one second runs a delayed white-screen check that evaluates
        // script; answering "0" to it records one white screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("0")
        assertEquals(1, info.whiteScreens.size)

        client.onPageFinished(view, "https://h/p")
        // onPageFinished loads a URL whose text calls whiteCheck.onDomContentLoaded().
        assertTrue(shadowOf(view).lastLoadedUrl.contains("whiteCheck.onDomContentLoaded()"))
    }

    @Test
    fun webClientPassesOnlyMainFrameErrorsAndReportsHttpErrors() {
        val client = FusionWebClient(view, ProgressIndicator(app), info)
        val tail = Tail(null)
        client.linkNext(tail)
        // The subframe error stops at the client and only the main-frame error reaches the tail,
        // so tail.calls holds a single entry.
        client.onReceivedError(view, Req("https://h/a.js", main = false), object : WebError {})
        client.onReceivedError(view, Req("https://h/p"), object : WebError {})
        assertEquals(listOf("error"), tail.calls)
        // HTTP errors are reported as "http" followed by the status set on the response and the
        // URL; console messages are reported as "console" followed by the text.
        client.onReceivedHttpError(view, Req("https://h/p"), ResourceResponse(3, null, null).apply { setStatusAndReason(500, "E") })
        assertEquals("http 500 https://h/p", WebEventReporter.reports.last())
        client.onConsoleMessage(object : com.didi.onehybrid.api.wrapper.IConsoleMessage {
            override fun message() = "boom"
        })
        assertEquals("console boom", WebEventReporter.reports.last())
    }

    @Test
    fun adaptersForward() {
        val platform = WebResourceResponse("text/html", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        // The forwarding response writes status and reason through to the wrapped platform
        // response, and getValue hands back that same object.
        ForwardingWebResourceResponse(WebResponseWrapper(platform)).setStatusAndReason(404, "NF")
        assertEquals(404, platform.statusCode)
        assertEquals("NF", platform.reasonPhrase)
        assertSame(platform, ForwardingWebResourceResponse(WebResponseWrapper(platform)).getValue())
        // A wrapper around null gives -1 as the status code.
        assertEquals(-1, WebResponseWrapper(null).getStatusCode())

        // Around a null request the cert wrapper gives port -1 and a null host, and ignore()
        // returns without throwing.
        val cert: HybridClientCertRequest = ForwardingClientCertRequest(ClientCertRequestWrapper(null), app)
        assertEquals(-1, cert.getPort())
        assertNull(cert.getHost())
        cert.ignore()

        val req = Req("https://h/a.js", "PUT")
        // The delegating request forwards the method and URL of the request it wraps.
        assertEquals("PUT", DelegatingHybridRequest(req).method)
        assertEquals(Uri.parse("https://h/a.js"), DelegatingHybridRequest(req).url)

        val flags = mutableListOf<Boolean>()
        // The delegating policy passes setReport on to the wrapped policy.
        DelegatingReportPolicy(object : ReportPolicy {
            override fun setReport(report: Boolean) { flags += report }
            override fun resetReport(report: Boolean) {}
            override fun getTag(): Any? = null
            override fun setAllowReporting(allowReporting: Boolean) {}
        }).setReport(true)
        assertEquals(listOf(true), flags)
    }
}
