/*
 * Shows a short toast with a string resource.
 */
package com.didi.sdk.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts. */
object ToastHelper {
    @JvmStatic
    fun showShortInfo(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
