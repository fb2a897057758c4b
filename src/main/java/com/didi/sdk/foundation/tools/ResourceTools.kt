/*
 * Top-level helpers read dimensions, strings, layouts and colours through the app context, and set
 * gradients on a `GradientDrawable`. Several functions are further names that delegate to one core
 * helper, so their results always match. `parseColorOr` turns colour text into a colour value and
 * falls back to a colour resource.
 */
package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ktx.appContext

/** Resource, colour and drawable helpers on the app context (ktx `initialize` runs at launch). */
fun dimenPx(@DimenRes id: Int): Int = appContext.resources.getDimensionPixelSize(id)

/**
 * Same result as `dimenPx`: `getDimensionPixelSize` converts the dimension to whole pixels.
 */
fun dimenToPx(@DimenRes id: Int): Int = dimenPx(id)

fun Int.getDimenPx(): Int = dimenPx(this)

fun resString(@StringRes id: Int): String = appContext.getString(id)

fun getResString(@StringRes id: Int): String = resString(id)

/**
 * With a null root, the inflated root's layout_* attributes are not applied until the view is
 * added to a parent.
 */
fun @receiver:LayoutRes Int.inflateLayout(): View = LayoutInflater.from(appContext).inflate(this, null)

/** Sets the text; null shows as empty. */
fun TextView.setTextSafely(value: CharSequence?) {
    text = value ?: ""
}

/** The colour written in text ("#RRGGBB" / "#AARRGGBB"), else the colour resource. */
fun parseColorOr(text: String?, @ColorRes fallback: Int): Int =
    runCatching { Color.parseColor(text) }.getOrElse { ContextCompat.getColor(appContext, fallback) }

/**
 * Each of these delegates to `parseColorOr`; any exception from parsing yields the fallback
 * resource colour.
 */
fun parseColorOrDefault(text: String?, @ColorRes fallback: Int): Int = parseColorOr(text, fallback)

fun parseColor(text: String?, @ColorRes fallback: Int): Int = parseColorOr(text, fallback)

/** Sets a two-colour gradient and the corner radii (top-left, top-right, bottom-right, bottom-left). */
fun GradientDrawable.withGradient(
    startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
): GradientDrawable = apply {
    // The orientation sets the direction from `startColor` to `endColor`, e.g. `TOP_BOTTOM` puts
    // `startColor` at the top.
    this.orientation = orientation
    colors = intArrayOf(startColor, endColor)
    // `cornerRadii` takes an x and a y radius per corner in this order, so each value is doubled:
    // topLeft 8f becomes 8f, 8f, a circular corner.
    cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
}

/**
 * Both wrappers call `withGradient` and return the drawable they were given, not a copy.
 */
fun buildGradient(
    drawable: GradientDrawable, startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
) = drawable.withGradient(startColor, endColor, orientation, topLeft, topRight, bottomRight, bottomLeft)

fun applyGradient(
    drawable: GradientDrawable, startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
) = drawable.withGradient(startColor, endColor, orientation, topLeft, topRight, bottomRight, bottomLeft)
