// Stand-in for the web container SDK's resource response (obfuscated package kb): the bytes an
// interceptor serves, with where they came from (statusCode: 1 offline, 2 disk, 3 http, 4 system).
package kb

import hybrid.web.HybridResourceResponse
import java.io.ByteArrayInputStream
import java.io.InputStream

open class ResourceResponse(
    private val source: Int,
    private var mime: String?,
    private var bytes: ByteArray?
) : HybridResourceResponse {
    private var encoding: String? = "UTF-8"
    private var code = 200
    private var reason: String? = "OK"
    private var headers: Map<String, String>? = null

    fun statusCode(): Int = source

    fun body(): ByteArray? = bytes

    override fun getData(): InputStream? = bytes?.let { ByteArrayInputStream(it) }

    override fun setData(data: InputStream?) {
        bytes = data?.readBytes()
    }

    override fun getStatusCode(): Int = code

    override fun getReasonPhrase(): String? = reason

    override fun setStatusAndReason(statusCode: Int, reasonPhrase: String) {
        code = statusCode
        reason = reasonPhrase
    }

    override fun getEncoding(): String? = encoding

    override fun setEncoding(encoding: String?) {
        this.encoding = encoding
    }

    override fun getMimeType(): String? = mime

    override fun setMimeType(mimeType: String?) {
        mime = mimeType
    }

    override fun getResponseHeaders(): Map<String, String>? = headers

    override fun setResponseHeaders(headers: Map<String, String>?) {
        this.headers = headers
    }

    override fun getValue(): Any? = bytes
}
