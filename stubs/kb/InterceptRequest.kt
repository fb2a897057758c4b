// Stand-in for the web container SDK's request as resource interceptors see it (obfuscated package kb).
package kb

import android.net.Uri

interface InterceptRequest {
    val url: Uri?
    val method: String?
    val headers: Map<String, String>?
}
