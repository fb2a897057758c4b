/*
 * Static wrappers over android.util.Log, so Java callers can use them without the object's
 * instance.
 */
package com.didiglobal.watermark.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
