/*
 * Relays events to a ResourceCallback in the same way as the unsized wrapper, but builds on
 * CustomTarget so the request is sized by the width and height passed in.
 */
package app.glide.target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import q7.ResourceCallback

/**
 * CustomTarget throws IllegalArgumentException unless width and height are each positive or
 * SIZE_ORIGINAL.
 */
class SizedWrapperTarget<T>(@JvmField val targetWrapper: ResourceCallback<T>?, width: Int, height: Int) :
    CustomTarget<T>(width, height) {

    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }

    /**
     * No superclass call comes first here, because CustomTarget leaves onLoadCleared abstract. The
     * callback alone handles clearing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        targetWrapper?.onLoadCleared(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        targetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        targetWrapper?.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        targetWrapper?.targetWrapper(resource)
    }

    override fun onStart() {
        super.onStart()
        targetWrapper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        targetWrapper?.onStop()
    }
}
