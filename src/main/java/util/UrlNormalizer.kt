package util

import http2.MimeUtil

object UrlNormalizer {
    /** The mime type of the url once its query and fragment are cut off, or null when unknown. */
    @JvmStatic
    fun normalize(url: String): String? = MimeUtil.getMimeType(url.substringBefore('#').substringBefore('?'))
}
