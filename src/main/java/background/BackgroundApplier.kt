/*
 * A plain forward: resId wins when useResource is true or drawable is null, otherwise the drawable
 * is set directly.
 */
package background

import android.graphics.drawable.Drawable
import android.view.View

/** The same as BackgroundHelper.applyBackground. */
object BackgroundApplier {
    @JvmStatic
    fun setBackground(view: View, resId: Int, useResource: Boolean, drawable: Drawable?) =
        BackgroundHelper.applyBackground(view, resId, useResource, drawable)
}
