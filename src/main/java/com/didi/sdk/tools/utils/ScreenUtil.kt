/*
 * Reads screen width, height and status bar height in pixels from the app's resources.
 */
package com.didi.sdk.tools.utils

import android.annotation.SuppressLint
import com.didi.sdk.tools.utils.ktx.appResource

/** Screen metrics of the app's resources. */
object ScreenUtil {
    @JvmStatic
    fun screenWidth(): Int = appResource.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(): Int = appResource.displayMetrics.heightPixels

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun statusBarHeight(): Int {
        val id = appResource.getIdentifier("status_bar_height", "dimen", "android")
        // `getIdentifier` returns 0 when the platform lacks this dimen, giving 0.
        return if (id > 0) appResource.getDimensionPixelSize(id) else 0
    }
}
