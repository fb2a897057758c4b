package q7

import android.graphics.drawable.Drawable

/** Receives a Glide target's events; the loaded resource arrives in targetWrapper. */
interface ResourceCallback<T> {
    fun targetWrapper(resource: T)

    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadFailed(errorDrawable: Drawable?)

    fun onLoadCleared(placeholder: Drawable?)

    fun onStart()

    fun onStop()

    fun onDestroy()
}
