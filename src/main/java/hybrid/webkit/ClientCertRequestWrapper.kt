/*
 * Adapts a platform ClientCertRequest, which may be null, to the HybridClientCertRequest interface
 * by forwarding each call to it. With a null request, the actions do nothing, the lookups return
 * null and getPort returns -1. getValue hands back the wrapped object itself.
 */
package hybrid.webkit

import android.webkit.ClientCertRequest
import androidx.annotation.RequiresApi
import hybrid.web.HybridClientCertRequest
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

@RequiresApi(21)
class ClientCertRequestWrapper(private val request: ClientCertRequest?) : HybridClientCertRequest {
    override fun getValue(): Any? {
        return request
    }

    @RequiresApi(21)
    override fun cancel() {
        request?.cancel()
    }

    @RequiresApi(21)
    override fun getPort(): Int {
        // -1 stands in for a missing request, since a real port is never negative.
        return request?.port ?: -1
    }

    @RequiresApi(21)
    override fun getPrincipals(): Array<Principal?>? {
        return request?.principals
    }

    override fun getKeyTypes(): Array<String?>? {
        return request?.keyTypes
    }

    @RequiresApi(21)
    override fun ignore() {
        request?.ignore()
    }

    @RequiresApi(21)
    override fun getHost(): String? {
        return request?.host
    }

    @RequiresApi(21)
    override fun proceedWith(key: PrivateKey?, certificates: Array<X509Certificate?>?) {
        // The key and certificate chain go to the platform request unchanged.
        request?.proceed(key, certificates)
    }
}
