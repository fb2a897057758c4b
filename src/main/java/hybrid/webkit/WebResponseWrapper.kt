/*
 * Adapts a platform WebResourceResponse, possibly null, to HybridResourceResponse. Getters read
 * the wrapped response and setters write to it directly, so any change made here shows on the
 * object that getResponse returns. With a null response, setters do nothing, getters return null
 * and getStatusCode returns -1.
 */
package hybrid.webkit

import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import hybrid.web.HybridResourceResponse
import java.io.InputStream

class WebResponseWrapper(private val response: WebResourceResponse?) : HybridResourceResponse {
    override fun getResponse(): Any? {
        return response
    }

    override fun getEncoding(): String? {
        return response?.encoding
    }

    @RequiresApi(21)
    override fun getStatusCode(): Int {
        // -1 marks a missing response and lies outside the range of HTTP status codes.
        return response?.statusCode ?: -1
    }

    override fun getMimeType(): String? {
        return response?.mimeType
    }

    @RequiresApi(21)
    override fun getReasonPhrase(): String? {
        return response?.reasonPhrase
    }

    @RequiresApi(21)
    override fun getResponseHeaders(): Map<String, String>? {
        return response?.responseHeaders
    }

    override fun getData(): InputStream? {
        return response?.data
    }

    override fun setEncoding(encoding: String?) {
        response?.encoding = encoding
    }

    override fun setMimeType(mimeType: String?) {
        response?.mimeType = mimeType
    }

    override fun setData(stream: InputStream?) {
        response?.data = stream
    }

    @RequiresApi(21)
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        // Status code and reason phrase are set together in one platform call.
        response?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    @RequiresApi(21)
    override fun setResponseHeaders(headers: Map<String, String>?) {
        response?.responseHeaders = headers
    }
}
