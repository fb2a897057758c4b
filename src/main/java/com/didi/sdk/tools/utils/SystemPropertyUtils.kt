package com.didi.sdk.tools.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object SystemPropertyUtils {

    @JvmStatic
    fun formatTime(timeMs: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMs))

    /** The "st" request parameter: the send time in seconds. */
    @JvmStatic
    fun getStParam(): String = (System.currentTimeMillis() / 1000).toString()

    /** The device's current offset from UTC in minutes, e.g. "480" for UTC+8. */
    @JvmStatic
    fun getTimezoneOffset(): String =
        (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000).toString()
}
