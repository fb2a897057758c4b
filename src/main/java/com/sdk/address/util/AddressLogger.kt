/*
 * Sends address-page messages to Android Log at debug or error level.
 */
package com.sdk.address.util

import android.util.Log

/** The address pages' log. */
object AddressLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
