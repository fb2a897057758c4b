package com.didi.sdk.tools.imageloader

import android.graphics.drawable.Drawable

/** The image loader's result callback: true when the callee has handled the outcome. */
interface ImageLoader {
    interface ImageLoadCallback {
        fun onImageLoaded(drawable: Drawable?): Boolean

        fun onImageLoadFailed(): Boolean
    }
}
