package background

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import shape.ShapeConfig

/**
 * Applies themed backgrounds: the given drawable, or the layout's resource when useResource is set
 * or no drawable is given.
 */
object BackgroundHelper {
    @JvmStatic
    fun applyBackground(view: View, resId: Int, useResource: Boolean, drawable: Drawable?) {
        if (useResource || drawable == null) view.setBackgroundResource(resId) else view.background = drawable
    }

    /** A stroked, unfilled button (stroke width in dp, radius 6dp) whose text takes textColor. */
    @JvmStatic
    fun applyButtonBackground(view: View, resId: Int, useResource: Boolean, strokeWidth: Int, strokeColor: Int, textColor: Int) {
        val drawable = ShapeConfig.Builder().radius(6).strokeWidth(strokeWidth).strokeColor(strokeColor)
            .startColor(Color.TRANSPARENT).endColor(Color.TRANSPARENT).build()
        applyBackground(view, resId, useResource, drawable)
        (view as? TextView)?.setTextColor(textColor)
    }
}
