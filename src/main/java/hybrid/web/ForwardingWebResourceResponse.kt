/*
 * Wraps a resource response so that every setter and getter acts on the delegate, and the wrapper
 * keeps no copy. A value set here is read back from the delegate, and changes made directly on the
 * delegate show through this wrapper as well.
 */
package hybrid.web

import java.io.InputStream

/**
 * Passes every call on to [delegate].
 */
class ForwardingWebResourceResponse(private val delegate: HybridResourceResponse) : HybridResourceResponse {
    /**
     * Status code and reason phrase are set together in one call, as the interface offers no
     * setter for either alone.
     */
    override fun setStatusAndReason(statusCode: Int, reasonPhrase: String) {
        delegate.setStatusAndReason(statusCode,reasonPhrase)
    }

    override fun getData(): InputStream? {
        return delegate.getData()
    }

    override fun getStatusCode(): Int {
        return delegate.getStatusCode()
    }

    override fun setEncoding(encoding: String?) {
        delegate.setEncoding(encoding)
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return delegate.getResponseHeaders()
    }

    /**
     * The stream is handed on without being read here.
     */
    override fun setData(data: InputStream?) {
        delegate.setData(data)
    }

    override fun getEncoding(): String? {
       return delegate.getEncoding()
    }

    override fun setMimeType(mimeType: String?) {
       delegate.setMimeType(mimeType)
    }

    override fun getValue(): Any? {
       return delegate.getValue()
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        delegate.setResponseHeaders(headers)
    }

    override fun getMimeType(): String? {
       return delegate.getMimeType()
    }

    override fun getReasonPhrase(): String? {
       return delegate.getReasonPhrase()
    }

}
