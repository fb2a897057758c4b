/*
 * Relays each Glide target lifecycle event to an optional ResourceCallback. Each event runs the
 * SimpleTarget base behaviour first and then the callback, so Glide's request handling happens
 * before the callback sees the event. When the callback is null, every event gets only the base
 * behaviour and the loaded resource is dropped.
 */
package app.glide.target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import q7.ResourceCallback

class SimpleWrapperTarget<Z>(@JvmField val targetWrapper: ResourceCallback<Z>?) :
    SimpleTarget<Z>() {

    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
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

    /**
     * The loaded resource goes to the callback's targetWrapper method. The transition is ignored
     * and no superclass call is made.
     */
    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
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
