/*
 * Runs NetRequestManager, its form and file handlers and an RpcService against a MockWebServer.
 * setUp puts the server's URL into the RequestEnv.PROP_HOST system property, so URLs built from
 * RequestEnv reach the local server, as the recorded paths show. Answers come back through
 * callbacks, so await runs the main looper until one has been stored. Each test then takes the
 * recorded request to check method, path, headers and body. tearDown clears the property and shuts
 * the server down.
 */
package com.didi.sdk.foundation.net

import android.os.Looper
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.net.core.PostNewFileRequestHandler
import com.didi.sdk.foundation.net.core.PostNewRequestHandler
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import org.robolectric.shadows.ShadowLog

/**
 * Typed reply whose data map shows that the body is parsed into the callback's own type.
 */
class Reply : BaseNetResponse() {
    var data: Map<String, String>? = null
}

interface EchoApi : RpcService {
    @Path("/echo")
    fun echo(@QueryParameter("") q: Map<String, Any?>, callback: RpcService.Callback<String>)
}

@RunWith(RobolectricTestRunner::class)
class NetRequestManagerTest {
    /**
     * A fresh server per test, since JUnit makes a new instance for each test method.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestEnv.PROP_HOST)
        server.shutdown()
    }

    /** Runs the main looper until the callback has been answered. */
    private fun <T> await(result: () -> T?): T {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, give network threads
        // time to answer; the first non-null result returns at once.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun getParsesTheBodyIntoTheCallbackType() {
        server.enqueue(MockResponse().setBody("""{"errno":0,"errmsg":"ok","data":{"k":"v"}}"""))
        var got: Reply? = null
        // The base URL puts /driver/ before the api name, and the space in "a b" is sent as %20.
        val param = NetParam.Builder().baseUrl(RequestEnv.getInstance().getBaseUrl()).api("dInfo")
            .param("oid", "a b").sign(false).build()
        NetRequestManager.getInstance().request(param, object : NetRequestCallback<Reply> {
            override fun onReceiveResponse(id: String?, response: Reply?) { got = response }
            override fun onReceiveError(id: String?, response: BaseNetResponse?) {}
        })
        assertEquals("v", await { got }.data!!["k"])
        val recorded = server.takeRequest()
        assertEquals("GET", recorded.method)
        assertEquals("/driver/dInfo?oid=a%20b", recorded.path)
    }

    @Test
    fun postSendsAFormAndASign() {
        // A non-zero errno still arrives through onReceiveResponse, not onReceiveError.
        server.enqueue(MockResponse().setBody("""{"errno":3}"""))
        var got: BaseNetResponse? = null
        val param = NetParam.Builder().setMethod("dGo").setRequestType(NetRequestType.POST)
            .setToken("t1").addParam("city_id", 7).build()
        NetRequestManager.getInstance().send(param, object : NetRequestCallbackAdapter() {
            override fun onReceiveResponse(id: String?, response: BaseNetResponse?) { got = response }
        })
        assertEquals(3, await { got }.errno)
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("city_id=7", recorded.body.readUtf8())
        // The sign is 32 lowercase hex characters appended after the token.
        assertTrue(recorded.path!!.matches(Regex("/driver/dGo\\?token=t1&sign=[0-9a-f]{32}")))
    }

    @Test
    fun httpAndUrlFailuresGoToOnReceiveError() {
        // An HTTP 500 reaches onReceiveError with the status as errno.
        server.enqueue(MockResponse().setResponseCode(500))
        var err: BaseNetResponse? = null
        val cb = object : NetRequestCallbackAdapter() {
            override fun onReceiveError(id: String?, response: BaseNetResponse?) { err = response }
        }
        NetRequestManager.getInstance().sendRequest(NetParam.Builder().path("x").build(), cb)
        assertEquals(500, await { err }.errno)
        err = null
        // A string that is not a URL makes sendRequest return null, and the callback is still
        // answered, with errno -1.
        assertNull(NetRequestManager.getInstance().sendRequest(NetParam.Builder().url("not a url").build(), cb))
        assertEquals(-1, await { err }.errno)
    }

    @Test
    fun httpsUpgradeFollowsTheSetting() {
        // With no setting, http is upgraded to https; PROP_HTTPS set to "false" keeps http.
        assertEquals("https://h/a", NetRequestManager.resolveToHttpsUrl("http://h/a"))
        System.setProperty(RequestEnv.PROP_HTTPS, "false")
        assertEquals("http://h/a", NetRequestManager.resolveToHttpsUrl("http://h/a"))
        System.clearProperty(RequestEnv.PROP_HTTPS)
    }

    @Test
    fun rpcServiceCallsThePathWithTheQueryMap() {
        server.enqueue(MockResponse().setBody("raw"))
        var body: String? = null
        val api = RpcServiceFactory(RuntimeEnvironment.getApplication())
            .newRpcService(EchoApi::class.java, RequestEnv.getInstance().hostUrl())
        api.echo(mapOf("a" to 1), object : RpcService.Callback<String> {
            override fun onSuccess(result: String) { body = result }
            override fun onFailure(e: IOException) {}
        })
        assertEquals("raw", await { body })
        assertEquals("/echo?a=1", server.takeRequest().path)
    }

    @Test
    fun fileParamsGoAsMultipartWithAnEncodedQuery() {
        server.enqueue(MockResponse().setBody("{}"))
        val file = File.createTempFile("upload", ".txt").apply { writeText("hello") }
        var got: BaseNetResponse? = null
        // A File param makes the POST multipart; sign is off so the query holds only the params.
        val param = NetParam.Builder().path("dUpload").requestType(NetRequestType.POST).sign(false)
            .addParam("q", "a&b").addParam("f", file).build()
        NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallbackAdapter() {
            override fun onReceiveResponse(id: String?, response: BaseNetResponse?) { got = response }
        })
        await { got }
        val recorded = server.takeRequest()
        // Every param, the file included, is also put in the query, with the & in "a&b" encoded as
        // %26.
        assertTrue(recorded.path!!.startsWith("/driver/dUpload?q=a%26b&f="))
        assertTrue(recorded.getHeader("Content-Type")!!.startsWith("multipart/form-data; boundary="))
        val body = recorded.body.readUtf8()
        assertTrue(body.contains("name=\"f\"; filename=\"${file.name}\"") && body.contains("hello") && body.contains("a&b"))
    }

    @Test
    fun spiDepsReadTheInitCallbackAndLog() {
        val app = RuntimeEnvironment.getApplication()
        // Before init(null), the getters return what the app's init passed in; afterwards the
        // context is null and isDebuggable stays false.
        assertEquals(app, NetSpiDepsApi.getContext())
        assertEquals(false, NetSpiDepsApi.isDebuggable())
        assertEquals(emptyList<String>(), NetSpiDepsApi.getExtraList())
        NetSpiDepsApi.logError("net down")
        assertTrue(ShadowLog.getLogs().any { it.type == android.util.Log.ERROR && it.msg == "net down" })
        NetRequestManager.getInstance().init(null)
        assertNull(NetSpiDepsApi.getContext())
        assertEquals(false, NetSpiDepsApi.isDebuggable())
        // With no init callback left, this is only expected to return without throwing.
        NetSpiDepsApi.showTips("dropped")
    }

    @Test
    fun formHandlerWithoutCallbackSendsOnIo() {
        server.enqueue(MockResponse())
        // With a null callback, buildRequest sends the request itself, so takeRequest finds it
        // without any further call.
        val request = PostNewRequestHandler().buildRequest(NetRequestManager.getInstance().client,
            server.url("/api").toString(), mapOf("H" to "v"), mapOf("a" to 1, "b" to "x y"), null)
        val recorded = server.takeRequest()
        assertEquals(request.url(), recorded.requestUrl)
        assertEquals("v", recorded.getHeader("H"))
        assertEquals("application/x-www-form-urlencoded", recorded.getHeader("Content-Type"))
        // Form encoding sends the space in "x y" as +.
        assertEquals("a=1&b=x+y", recorded.body.readUtf8())
    }

    @Test
    fun handlersWithoutCallbackReleaseTheConnection() {
        for (handler in listOf(PostNewRequestHandler(), PostNewFileRequestHandler())) {
            server.enqueue(MockResponse().setBody("ok"))
            // A fresh client per handler, so its connection pool holds only this request's
            // connection.
            val pool = OkHttpClient().also { handler.buildRequest(it, server.url("/a").toString(), null, null, null) }.connectionPool()
            server.takeRequest()
            // The idle count reaches 1 once the response has been consumed and the connection
            // released; takeIf turns 0 into null so await keeps waiting.
            assertEquals(1, await { pool.idleConnectionCount().takeIf { it > 0 } })
        }
    }
}
