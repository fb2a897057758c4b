/*
 * Runs the face-auth client against a MockWebServer that speaks both the plain and the encrypted
 * form protocol. setUp points the client's host property at the server; tearDown clears it, resets
 * the feature switches and stops the server. encryptionOn turns on the switch that makes the
 * client encrypt. serve records each decoded request and answers with a code taken from its docId,
 * and await polls, idling the main looper, until every callback holds a value or about five
 * seconds pass.
 */
package face.auth

import android.os.Looper
import android.util.Base64
import com.didi.sdk.business.api.RequestEnv
import com.didi.security.diface.protocol.AuthCheckParam
import com.didi.security.diface.protocol.AuthResult
import com.didi.security.diface.protocol.AuthSynParam
import com.didi.security.diface.protocol.AuthSyncResult
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.diface.utils.http.AbsHttpCallback
import crypto.CryptoUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder

/** Face-auth agreement calls against a local server that speaks the encrypted protocol. */
@RunWith(RobolectricTestRunner::class)
class FaceAuthTest {
    private val server = MockWebServer()
    /**
     * The getter builds a new client on each access; the overlap test keeps one instance so both
     * calls go through the same client.
     */
    private val client get() = FaceAuthClient(RuntimeEnvironment.getApplication())
    private val requests = mutableListOf<Pair<String, JSONObject>>()

    private class Result<T> : AbsHttpCallback<T>() {
        // Holds either the decoded result or a "code message" string; a non-null value means the
        // callback has fired.
        var value: Any? = null
        override fun onSuccess(result: T) { value = result }
        override fun onFailed(code: Int, message: String?) { value = "$code $message" }
    }

    /**
     * The limit of 2 keeps any = inside a value intact, and each value is URL-decoded.
     */
    private fun form(r: RecordedRequest) = r.body.readUtf8().split("&").associate {
        val (k, v) = it.split("=", limit = 2)
        k to URLDecoder.decode(v, "UTF-8")
    }

    /** Opens an encrypted request, answers {"code": <request's docId or 0>} in kind. */
    private fun serve(body: (RecordedRequest) -> MockResponse? = { null }) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(r: RecordedRequest): MockResponse {
                // A canned response from the caller skips decoding and recording.
                body(r)?.let { return it }
                val f = form(r)
                // The key field marks the encrypted form: the Base64 key decrypts enReq. Without
                // it, the form fields themselves become the request JSON.
                val key = f["key"]?.let { Base64.decode(it, Base64.NO_WRAP) }
                val json = JSONObject(if (key != null) CryptoUtils.decrypt(f["enReq"], key) else JSONObject(f).toString())
                requests += r.path!! to json
                // Holding the slow request for 300 ms lets the second, overlapping request be
                // answered first.
                if (json.optString("docId") == "slow") Thread.sleep(300)
                // A numeric docId becomes the code ("3" gives 3), a missing one gives 0, and a
                // non-numeric one such as "slow" gives 7.
                val answer = JSONObject().put("code", json.optString("docId", "0").toIntOrNull() ?: 7).toString()
                // The answer is encrypted with the request's own key and returned in enRes.
                return MockResponse().setBody(if (key != null) JSONObject().put("enRes", CryptoUtils.encrypt(answer, key)).toString() else answer)
            }
        }
    }

    /**
     * Up to 50 rounds of 100 ms; on timeout it returns quietly and leaves the assertions to fail.
     */
    private fun await(vararg results: Result<*>) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.all { it.value != null }) return
            Thread.sleep(100)
        }
    }

    @Before
    fun setUp() {
        server.start()
        // The host is set before any client is built, since the client getter creates one on each
        // use.
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestEnv.PROP_HOST)
        // Resets the switches so the next test starts with encryption off.
        Apollo.update("{}")
        server.shutdown()
    }

    private fun encryptionOn() = Apollo.update("{\"onesdk_encrypt_TYPE_FACE\": {\"allow\": 1}}")

    @Test
    fun signsTheAgreementEncrypted() {
        encryptionOn()
        serve()
        val result = Result<AuthSyncResult>()
        client.sign(AuthSynParam().apply { docId = "3" }, result)
        await(result)
        assertEquals(3, (result.value as AuthSyncResult).code)
        val (path, sent) = requests.single()
        // With the switch on, sign goes to the encrypting endpoint, and the client adds channel
        // and clientOS to the request.
        assertEquals("/sec/face/dd_face_auth_sign_encrypt", path)
        assertEquals("1", sent.getString("channel"))
        assertTrue(sent.getString("clientOS").startsWith("Android"))
    }

    @Test
    fun queriesUnsignedAgreementsPlain() {
        serve()
        val result = Result<AuthResult>()
        client.queryAuth(AuthCheckParam(), result)
        await(result)
        assertEquals(0, (result.value as AuthResult).code)
        // Without the switch, the query goes to the plain endpoint and no key is sent.
        assertEquals("/sec/face/dd_face_auth_query_unsigned", requests.single().first)
    }

    @Test
    fun overlappingSignsEachOpenTheirOwnAnswer() {
        encryptionOn()
        serve()
        val c = client
        val first = Result<AuthSyncResult>()
        val second = Result<AuthSyncResult>()
        c.sign(AuthSynParam().apply { docId = "slow" }, first)
        c.sign(AuthSynParam().apply { docId = "5" }, second)
        await(first, second)
        // "slow" has no numeric docId, so its answer is 7. Each callback still receives its own
        // answer even though the second request was answered first.
        assertEquals(7, (first.value as AuthSyncResult).code)
        assertEquals(5, (second.value as AuthSyncResult).code)
    }

    @Test
    fun emptyOrUnreadableAnswersAndTransportErrorsFail() {
        encryptionOn()
        serve { MockResponse().setBody("") }
        val empty = Result<AuthSyncResult>()
        client.sign(AuthSynParam(), empty)
        await(empty)
        // An empty body fails with code 2 and "server error".
        assertEquals("2 server error", empty.value)

        serve { MockResponse().setBody("{\"enRes\": \"bm90IGNpcGhlcg==\"}") }
        val sealed = Result<AuthResult>()
        client.queryAuth(AuthCheckParam(), sealed)
        await(sealed)
        // An enRes value that cannot be decrypted fails the same way.
        assertEquals("2 server error", sealed.value)

        serve { MockResponse().setResponseCode(500) }
        val down = Result<AuthResult>()
        client.queryAuth(AuthCheckParam(), down)
        await(down)
        // A transport error fails with code 1, and the message starts with the HTTP status.
        assertTrue((down.value as String).startsWith("1 HTTP 500"))
    }
}
