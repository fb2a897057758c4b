/*
 * Splits a URL's query into one string of decoded keys and one of decoded values, each delimited
 * by ampersands.
 */
package app.url

import android.text.TextUtils
import java.net.URLDecoder

fun splitKeyValues(url: String): Array<String> {
    val params = Array(2) {
        ""
    }
    // Empty input returns two empty strings, while a URL with no query returns "&" for both.
    if (TextUtils.isEmpty(url)) {
        return params
    }
    // Each entry is appended with a trailing "&", so "x?a=1&b=2" gives "&a&b&" and "&1&2&".
    val keys = StringBuilder("&")
    val values = StringBuilder("&")
    val pos = url.indexOf("?")
    if (pos >= 0 && url.length > pos + 1) {
        val arr = url.substring(pos + 1).split("&".toRegex()).toTypedArray()
        for (pair in arr) {
            val tPos = pair.indexOf("=")
            // Pairs without "=" or with nothing after it are skipped.
            if (tPos >= 0 && pair.length > tPos + 1) {
                runCatching {
                    val key = URLDecoder.decode(pair.substring(0, tPos), "UTF-8")
                    if (!TextUtils.isEmpty(key)) {
                        keys.append(key).append("&")
                    }
                }
                runCatching {
                    val value: String? = URLDecoder.decode(pair.substring(tPos + 1), "UTF-8")
                    if (!TextUtils.isEmpty(value)) {
                        values.append(value).append("&")
                    }
                }
            }
        }
    }
    params[0] = keys.toString()
    params[1] = values.toString()
    return params
}
