/*
 * Builder for a GradientDrawable that runs from startColor to endColor in the chosen orientation
 * (top to bottom by default), with rounded corners and an optional stroke. Setters only store
 * values; build turns the dp values into pixels.
 */
package shape

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable

/** Builds a rounded, stroked gradient rectangle; radius and stroke width are in dp. */
class ShapeConfig {
    class Builder {
        private var radius = 0
        private var strokeColor = 0
        private var strokeWidth = 0
        private var startColor = 0
        private var endColor = 0
        private var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        fun radius(dp: Int) = apply { radius = dp }
        fun cornerRadius(dp: Int) = radius(dp)
        fun strokeColor(color: Int) = apply { strokeColor = color }
        fun strokeWidth(dp: Int) = apply { strokeWidth = dp }
        fun startColor(color: Int) = apply { startColor = color }
        fun endColor(color: Int) = apply { endColor = color }
        fun orientation(value: GradientDrawable.Orientation) = apply { orientation = value }

        fun build(): GradientDrawable {
            // Uses the system resources, so this is the device screen density whatever context the
            // drawable is later used in.
            val density = Resources.getSystem().displayMetrics.density
            return GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply {
                // With density 3, radius 4 dp gives 12 px corners.
                cornerRadius = radius * density
                // A width of zero or less draws no stroke; at density 2.75, 2 dp is 5.5 px,
                // truncated to 5.
                if (strokeWidth > 0) setStroke((strokeWidth * density).toInt(), strokeColor)
            }
        }
    }
}
