/*
 * Converts dp to pixels by screen density, and writes debug log lines.
 */
package com.sdk.address.util

import android.content.Context
import android.util.Log

/** The address pages' dimension helpers. */
object DisplayUtils2 {
    /**
     * Adding 0.5 rounds half up: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dipToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
