package http2

import android.net.Uri
import java.security.MessageDigest

object MimeUtil {
    private val types = mapOf(
        "html" to "text/html", "htm" to "text/html", "js" to "application/javascript", "css" to "text/css",
        "json" to "application/json", "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg",
        "gif" to "image/gif", "webp" to "image/webp", "svg" to "image/svg+xml"
    )

    /** Mime type from the extension of the url's path; null when it has none known. */
    @JvmStatic
    fun getMimeType(url: String): String? {
        val path = Uri.parse(url).path ?: return null
        return types[path.substringAfterLast('/').substringAfterLast('.', "").lowercase()]
    }
}

/** Lowercase hex MD5 of the UTF-8 bytes. */
fun String.hashMd5(): String? =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
