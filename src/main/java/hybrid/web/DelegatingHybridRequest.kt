/*
 * Wraps another HybridRequest and answers each overridden call by calling the same method on the
 * wrapped request and returning its result untouched, nulls included, so the wrapper can stand in
 * wherever a HybridRequest is expected.
 */
package hybrid.web

import android.net.Uri
import app.solmeren.RequestBody2

class DelegatingHybridRequest(private val delegate: HybridRequest) :
    HybridRequest {

    override fun getMethod(): String? {
        return delegate.getMethod()
    }

    override fun getUrl(): Uri? {
        return delegate.getUrl()
    }

    override fun isUserGesture(): Boolean {
        return delegate.isUserGesture()
    }

    override fun getBody(): RequestBody2? {
        return delegate.getBody()
    }

    override fun getReferrer(): String? {
        return delegate.getReferrer()
    }

    override fun getParams(): Map<String, String>? {
        return delegate.getParams()
    }

    override fun isForMainFrame(): Boolean {
        return delegate.isForMainFrame()
    }

    override fun isRedirect(): Boolean {
        return delegate.isRedirect()
    }

    /**
     * The tag is the delegate's, so the wrapper and the wrapped request report the same one.
     */
    override fun getTag(): Any? {
        return delegate.getTag()
    }

    override fun getHeaders(): Map<String, String>? {
        return delegate.getHeaders()
    }
}
