/*
 * Shorthand accessors read strings, colors, dimensions and drawables through appContext and
 * appResource, which initialize must set first, and also convert dp to pixels and parse color
 * strings with fallbacks.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ScreenUtil

/**
 * An ID of zero or below yields an empty string without a resource lookup.
 */
fun formatString(id: Int, vararg params: Any?) = if (id <= 0) "" else appResource.getString(id, *params)

fun screenWidth() = ScreenUtil.screenWidth()

val screenHeight get() = ScreenUtil.screenHeight()

val Int.color get() = if (this <= 0) 0 else ContextCompat.getColor(appContext, this)

val Int.dimensionPixelSize get() = appResource.getDimensionPixelSize(this)

val statusBarHeight get() = ScreenUtil.statusBarHeight()

/**
 * Truncates rather than rounds: 1.5 dp at density 3 is 4.5, which gives 4.
 */
val Number.px: Int get() = pxFloat.toInt()

/**
 * Uses the system display metrics, not those of appContext.
 */
val Number.pxFloat: Float get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

val Int.string get() = if (this <= 0) "" else appContext.getString(this)

fun string(id: Int) = id.string

val Int.drawable: Drawable? get() = ContextCompat.getDrawable(appContext, this)

@ColorInt
fun String?.parseColor(@ColorInt default: Int = 0) =
    this?.runCatching { Color.parseColor(this) }?.getOrDefault(default) ?: default

/**
 * A null or unparsable string falls back to the color of colorRes.
 */
@ColorInt
fun String?.parseColorOrRes(@ColorRes colorRes: Int = android.R.color.transparent) =
    this?.runCatching { Color.parseColor(this) }
        ?.getOrDefault(colorRes.color)
        ?: colorRes.color

val String?.color get() = parseColor(0)
