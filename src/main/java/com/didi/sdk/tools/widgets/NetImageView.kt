/*
 * Loads an image into the view from a url through Glide, or from a resource. `loadImage` and
 * `setImageUrl` both call `loadUrl` without a callback. An optional `ImageLoadCallback` receives
 * the outcome before Glide updates the view.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.ImageLoader

/** An ImageView that loads images from a url (through Glide) or a resource. */
open class NetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    fun loadImage(url: String?) = loadUrl(url)

    fun setImageUrl(url: String?) = loadUrl(url)

    fun loadResource(resId: Int) = setImageResource(resId)

    /** The callback sees the result first; when it returns true the view is left as it set it. */
    fun loadUrl(url: String?, callback: ImageLoader.ImageLoadCallback? = null) {
        // A null or empty url clears the image and reports failure at once, with no request.
        if (url.isNullOrEmpty()) {
            setImageDrawable(null)
            callback?.onImageLoadFailed()
            return
        }
        // Requests are tied to the application context, so they follow the app's lifecycle rather
        // than an activity's.
        Glide.with(context.applicationContext).load(url).listener(object : RequestListener<Drawable> {
            // Returning true tells Glide the failure is handled, so the view's error handling is
            // skipped; no callback means false.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) =
                callback?.onImageLoadFailed() ?: false

            // When this returns true, Glide does not set the drawable on the view; the callback
            // must do so.
            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
            ) = callback?.onImageLoaded(resource) ?: false
        }).into(this)
    }
}
