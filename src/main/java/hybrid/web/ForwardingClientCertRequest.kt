/*
 * Forwards a client-certificate request unchanged. The caller answers it by calling one of cancel,
 * ignore or proceedWith, and that choice goes straight to the delegate. The query methods report
 * the delegate's own principals, key types, host and port, with nothing added or checked.
 */
package hybrid.web

import android.content.Context
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Passes every call on to [delegate]; the context is accepted but not used.
 */
class ForwardingClientCertRequest(private val delegate: HybridClientCertRequest,context: Context): HybridClientCertRequest {
    override fun cancel() {
        delegate.cancel()
    }

    override fun ignore() {
        delegate.ignore()
    }

    override fun getPrincipals(): Array<Principal?>? {
        return delegate.getPrincipals()
    }

    override fun getKeyTypes(): Array<String?>? {
        return delegate.getKeyTypes()
    }

    override fun getHost(): String? {
        return delegate.getHost()
    }

    /**
     * The key and the chain are passed on exactly as given, nulls included, with no check that
     * they match.
     */
    override fun proceedWith(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        delegate.proceedWith(key,certificates)
    }

    override fun getValue(): Any? {
        return delegate.getValue()
    }

    override fun getPort(): Int {
        return delegate.getPort()
    }

}
