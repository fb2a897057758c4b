package hybrid.web

import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * getKeyTypes and getPrincipals may return null, and their arrays may also hold null elements.
 * Callers check the array and each entry before choosing a key.
 */
interface HybridClientCertRequest : ValueWrapper {
    /**
     * Returns the acceptable types of asymmetric keys (can be null).
     */
    fun getKeyTypes(): Array<String?>?

    /**
     * Returns the acceptable certificate issuers for the certificate
     * matching the private key (can be null).
     */
    fun getPrincipals(): Array<Principal?>?

    /**
     * Returns the host (hostname and port) that requested the client certificate
     * (can be null).
     */
    fun getHost(): String?

    fun ignore()
    fun cancel()

    /**
     * Proceed with the specified private key and client certificate chain.
     * @param privateKey The privateKey used for authentication
     * @param chain The certificate chain to send to the server
     */
    fun proceedWith(privateKey: PrivateKey?, chain: Array<X509Certificate?>?)
    fun getPort(): Int
}
