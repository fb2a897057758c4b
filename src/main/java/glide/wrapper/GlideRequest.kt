package glide.wrapper

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * One image request as GlideWrapperBuilder describes it: the hosts it was built with, the model
 * to load and the resource class to decode into.
 */
class GlideRequest<T>(
    val context: Context?,
    val activity: Activity?,
    val fragmentActivity: FragmentActivity?,
    val xFragment: androidx.fragment.app.Fragment?,
    val fragment: Fragment?,
    val view: View?
) {
    var model: Any? = null
        private set
    var resourceClass: Class<*> = Drawable::class.java
        private set

    fun load(model: Any?): GlideRequest<T> = also { this.model = model }

    fun loadDrawable(): GlideRequest<T> = also { resourceClass = Drawable::class.java }

    fun asDrawable(): GlideRequest<T> = also { resourceClass = Drawable::class.java }

    fun asBitmap(): GlideRequest<T> = also { resourceClass = Bitmap::class.java }

    fun asFile(): GlideRequest<T> = also { resourceClass = File::class.java }
}
