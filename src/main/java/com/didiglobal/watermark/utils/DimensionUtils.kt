/*
 * Converts dp to pixels, rounding half away from zero, but never lets a non-zero dp value become 0
 * px.
 */
package com.didiglobal.watermark.utils

import android.content.Context
import android.util.TypedValue

fun dpToPx(value: Float, context: Context): Int {
    val px = dpToPxNotNull(value, context)
    return when {
        // For example, 0.2 dp at density 1 rounds to 0, so 1 is returned, and -0.2 dp gives -1.
        px != 0          -> px
        value == 0f      -> 0
        value > 0f       -> 1
        else             -> -1
    }
}

private fun dpToPxNotNull(value: Float, context: Context): Int {
    val metrics = context.resources.displayMetrics
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
    return (if (px >= 0) px + 0.5f else px - 0.5f).toInt()
}
