/*
 * Turns color ints and color resource IDs into uppercase #AARRGGBB strings, and yields an empty
 * string on any failure.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * For example, opaque red (0xFFFF0000) becomes #FFFF0000.
 */
fun Int.argbToHex() = runCatching {
    "#%02X%02X%02X%02X".format(
        Color.alpha(this),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
        .uppercase(Locale.getDefault())
}.getOrDefault("")

fun Int.colorResToHex(context: Context) =
    runCatching { ContextCompat.getColor(context, this) }
        .map { it.argbToHex() }
        .getOrDefault("")
