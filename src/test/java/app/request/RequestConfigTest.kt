/*
 * Robolectric tests for the shared request configuration and small networking helpers. They cover
 * the cookies and flags present after application start, the common parameters written into an
 * Md5Hasher builder, and URL rewriting through an optional host config. They also cover
 * response-listener fan-out, the upload request builder, hostname checks against a certificate,
 * and query splitting. RequestConfig keeps its state across tests, so the URL test puts the host
 * config back to null when it finishes.
 */
package app.request

import app.tls.LenientHostnameVerifier
import app.url.splitKeyValues
import com.didi.drivingrecorder.net.http.BaseResponse
import com.didichuxing.foundation.net.rpc.http.Md5Hasher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Base64
import javax.net.ssl.SSLSession

/** Self-signed, CN and DNS SAN "api.local". */
private const val CERT = "MIIBlTCCATugAwIBAgIUGe21cFAVK7MJM0mujH/geUvfXXgwCgYIKoZIzj0EAwIwFDESMBAGA1UEAwwJYXBpLmxvY2FsMCAXDTI2MTIxNjA4MDE1OVoYDzIxMjYxMTIyMDgwMTU5WjAUMRIwEAYDVQQDDAlhcGkubG9jYWwwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASbV6LgYIhu8G1OSlUiJt3kGjaapYaO4WYX923pQC63CVd/w1uAwlkLNS+2k4PwRir9vfYr/o5p9Ft9q2GVvBqDo2kwZzAdBgNVHQ4EFgQUKud4MJkM3keN+trB6Fs+mOX5afcwHwYDVR0jBBgwFoAUKud4MJkM3keN+trB6Fs+mOX5afcwDwYDVR0TAQH/BAUwAwEB/zAUBgNVHREEDTALgglhcGkubG9jYWwwCgYIKoZIzj0EAwIDSAAwRQIhANExheGL/I5oN8mfERWrAARRWm5NmI5c901ZGTmjR4POAiB34JDm1y3wQrqktL1Y8C3n8iI+eDYgrP88+Mh0X21XFQ=="

@RunWith(RobolectricTestRunner::class)
class RequestConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applicationStartInitsWithSrcAndSignCookies() {
        // Application start is expected to have stored this exact context, set both flags, and
        // added only the src and signVersion cookies, in that order.
        assertSame(app, RequestConfig.context)
        assertTrue(RequestConfig.isNeedSign && RequestConfig.isOnline)
        assertEquals(listOf("src" to "2", "signVersion" to "2.0"), RequestConfig.cookies.map { it.name to it.value })
    }

    @Test
    fun sameNamedCookieIsReplaced() {
        // Putting the same name twice must leave one src cookie.
        RequestConfig.putCookie("src", "a b")
        RequestConfig.putCookie("src", "a b")
        assertEquals(1, RequestConfig.cookies.count { it.name == "src" })
    }

    @Test
    fun commonParamsCarryVersionDeviceAndCookiesEncodedOnce() {
        // The space is expected to appear as a%20b in the params, encoded once and not twice.
        RequestConfig.putCookie("src", "a b")
        val builder = Md5Hasher.Builder()
        RequestConfig.addCommonParams(builder)
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        assertEquals(info.versionName ?: "", builder.get("versionName"))
        // versionCode is the long version code written as a decimal string.
        assertEquals(info.longVersionCode.toString(), builder.get("versionCode"))
        assertEquals(android.os.Build.MANUFACTURER, builder.get("manufacturer"))
        assertEquals("a%20b", builder.get("src"))
        assertEquals("2.0", builder.get("signVersion"))
        // An empty key is expected to add nothing.
        RequestConfig.addParam(builder, "", "x")
        assertNull(builder.get(""))
    }

    @Test
    fun resolveUrlRewritesThroughHostConfig() {
        // With no host config, the URL passes through unchanged.
        RequestConfig.setHostConfig(null)
        assertEquals("https://h/v1/x?id=3", RequestConfig.resolveUrl("https://h/v1/x?id=3"))
        var allowed = true
        RequestConfig.setHostConfig(object : RequestConfig.HostConfig {
            override fun isHostAllowed(host: String) = allowed
            // Only path /v1/x gets a new base; an empty result means the URL is left as it is.
            override fun rewritePath(path: String) = if (path == "/v1/x") "https://h2" else ""
        })
        assertEquals("https://h2/v1/x?id=3", RequestConfig.resolveUrl("https://h/v1/x?id=3"))
        assertEquals("https://h/v2", RequestConfig.resolveUrl("https://h/v2"))
        // A host the config rejects must throw with exactly this message.
        assertEquals("Host config is not synced!", runCatching { allowed = false; RequestConfig.resolveUrl("https://h/v1/x") }.exceptionOrNull()!!.message)
        allowed = true
        // A string that does not parse as a URL is expected to throw IOException.
        assertTrue(runCatching { RequestConfig.resolveUrl("no url") }.exceptionOrNull() is IOException)
        // Reset so this host config does not carry over into other tests.
        RequestConfig.setHostConfig(null)
    }

    @Test
    fun responsesFanOutToListenersInOrder() {
        val heard = mutableListOf<String>()
        val a = ResponseListener { heard.add("a") }
        RequestConfig.addListener(a)
        RequestConfig.addListener { heard.add("b") }
        // Adding a twice keeps both registrations, so a hears the response twice and the order
        // follows the order of adding: a, b, a.
        RequestConfig.addListener(a)
        RequestConfig.dispatchResponse(BaseResponse())
        assertEquals(listOf("a", "b", "a"), heard.takeLast(3))
    }

    @Test
    fun uploadRequestKeepsNameAndMimeTypeApart() {
        // The builder holds name, tag, mime type and retry count, and each withContent or withFile
        // call builds a request from it.
        val b = UploadRequest.UploadRequestBuilder().withFileName("a.jpg").withTag("t").withMimeType("image/jpeg").withRetryCount(2)
        val r = b.withContent(byteArrayOf(1))
        assertEquals("image/jpeg", r.mimeType)
        assertEquals("a.jpg", r.name)
        // withFile stores the file's absolute path as fileName.
        assertEquals(File("/s/a.jpg").absolutePath, b.withFile(File("/s/a.jpg")).fileName)
        // Each withContent call returns a new request object.
        assertTrue(r !== b.withContent(byteArrayOf(1)))
        // An empty byte array is rejected with this message.
        val e = runCatching { UploadRequest.UploadRequestBuilder().withFileName("a").withContent(byteArrayOf()) }.exceptionOrNull()
        assertEquals("request param is null", e!!.message)
    }

    @Test
    fun hostnameVerifierChecksTheLeafCertificate() {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(CERT).inputStream())
        // Proxy session that answers only getPeerCertificates, with the one certificate, and
        // returns null for everything else, so the verifier must need nothing more from the
        // session.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, m, _ ->
            if (m.name == "getPeerCertificates") arrayOf<Certificate>(cert) else null
        } as SSLSession
        // A matching host name passes and any other name fails.
        assertTrue(LenientHostnameVerifier().verify("api.local", session))
        assertFalse(LenientHostnameVerifier().verify("other.host", session))
    }

    @Test
    fun urlQuerySplitsIntoKeyAndValueTokens() {
        // Keys and values are each joined into one string, wrapped in and separated by &, so
        // x=1&y=2 gives &x&y& and &1&2&.
        assertArrayEquals(arrayOf("&x&y&", "&1&2&"), splitKeyValues("a?x=1&y=2"))
        // The pair with an empty value is dropped and %41 is percent-decoded to A.
        assertArrayEquals(arrayOf("&y&", "&A&"), splitKeyValues("a?x=&y=%41"))
        // Empty input gives two empty strings rather than bare & markers.
        assertArrayEquals(arrayOf("", ""), splitKeyValues(""))
    }
}
