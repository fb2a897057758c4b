/*
 * Accepts or rejects a TLS peer's hostname by logging the first peer certificate's subject and
 * handing hostname and certificate to CertificateChecker; an SSLException is logged and rejects
 * the host.
 */
package app.tls;

import bc0.LogUtil;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class LenientHostnameVerifier implements HostnameVerifier {
  @Override
  public boolean verify(String hostname, SSLSession session) {
    try {
      Certificate[] certs = session.getPeerCertificates();
      // getPeerCertificates puts the peer's own certificate first, ahead of its chain.
      X509Certificate x509 = (X509Certificate) certs[0];
      LogUtil.debug("","verify: certificate is : "+x509.getSubjectDN().getName());
      // The host is accepted unless the certificate check throws.
      CertificateChecker.checkCertificate(hostname, x509,false);
      return true;
    } catch (SSLException sslx) {
      LogUtil.error("","SSLException : "+sslx.getMessage());
    return false;
    }
  }
}
