/*
 * Declares loading a GlideRequest into an ImageView or a ResourceCallback, and cancelling one;
 * pause and resume take a GlideWrapperBuilder instead of a request.
 */
package image

import android.widget.ImageView
import glide.wrapper.GlideRequest
import glide.wrapper.GlideWrapperBuilder
import keepmarker.Keep
import target.ResourceCallback

@Keep
interface RequestLoader {

    fun <R> cancelRequest(request: GlideRequest<R>)

    /**
     * The callback shares the request's type parameter, so results arrive typed as R.
     */
    fun <R> loadIntoTarget(request: GlideRequest<R>, callback: ResourceCallback<R>)

    fun <R> loadIntoView(request: GlideRequest<R>, imageView: ImageView)

    fun pause(builder: GlideWrapperBuilder)

    fun resume(builder: GlideWrapperBuilder)

}
