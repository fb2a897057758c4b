/*
 * Callback pair for a request's outcome, failure or a resource of type R, each given the model and
 * returning a Boolean.
 */
package glide.wrapper

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

interface RequestListener<R> {

    fun onException(e: GlideWrapperException?, model: Any?, isFirstResource : Boolean): Boolean

    fun onResourceReady(
        resource: R?,
        model: Any?,
        isFirstResource: Boolean
    ): Boolean
}
