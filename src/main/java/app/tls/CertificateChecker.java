/*
 * Verifies a certificate against a host: optionally its validity at the current time, then its
 * names. names takes the DNS subject alternative names, and falls back to the subject's CN only
 * when there are none. checkCertificate compares in lower case, returns on the first exact or
 * wildcard match and throws SSLException otherwise.
 */
package app.tls;

import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

/** Checks that a certificate names the host (DNS SANs, else the CN; "*." matches one label). */
final class CertificateChecker {
    private CertificateChecker() {
    }

    static void checkCertificate(String host, X509Certificate cert, boolean checkValidity) throws SSLException {
        if (checkValidity) {
            try {
                cert.checkValidity();
            } catch (CertificateException e) {
                throw new SSLException("certificate not valid now: " + e.getMessage());
            }
        }
        String h = host.toLowerCase(Locale.US);
        for (String name : names(cert)) {
            String n = name.toLowerCase(Locale.US);
            // For "*.example.com", the suffix ".example.com" must end the host and the host's
            // first dot must start it: "a.example.com" passes (first dot 1 = 13 - 13 + 1),
            // "a.b.example.com" fails (1 against 3).
            if (n.equals(h) || (n.startsWith("*.") && h.endsWith(n.substring(1))
                    && h.indexOf('.') == h.length() - n.length() + 1)) {
                return;
            }
        }
        throw new SSLException("hostname " + host + " not verified by " + cert.getSubjectX500Principal().getName());
    }

    private static List<String> names(X509Certificate cert) throws SSLException {
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> sans = cert.getSubjectAlternativeNames();
            if (sans != null) {
                for (List<?> san : sans) {
                    // Entry type 2 is a dNSName; IP and other entry types are skipped.
                    if (Integer.valueOf(2).equals(san.get(0))) names.add((String) san.get(1));
                }
            }
            if (names.isEmpty()) {
                for (String part : cert.getSubjectX500Principal().getName().split(",")) {
                    if (part.trim().toUpperCase(Locale.US).startsWith("CN=")) names.add(part.trim().substring(3));
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException(e);
        }
        return names;
    }
}
