package http2

import java.net.HttpURLConnection

object HttpUtil {
    @JvmStatic
    fun addHeaders(connection: HttpURLConnection, headers: Map<String, String>) {
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
    }

    /** One entry per named header, its values joined with ", "; the status line (null name) is left out. */
    @JvmStatic
    fun generateHeadersMap(headerFields: Map<String?, List<String>>): Map<String, String> =
        headerFields.filterKeys { it != null }.map { (k, v) -> k!! to v.joinToString(", ") }.toMap()
}
