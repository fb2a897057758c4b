/*
 * All three companion accessors return the same instance. Text is shown only when it is non-empty,
 * and a resource id is first resolved to a string through the app context. showError goes the same
 * way as showToast, so errors look like any other short toast.
 */
package com.didi.sdk.business.api

import android.widget.Toast
import com.didi.sdk.tools.utils.ktx.appContext

/** Shows short toasts on the app context; reached as getInstance(), instance() or instance. */
class ToastHelper2 private constructor() {

    companion object {
        private val INSTANCE = ToastHelper2()

        @JvmStatic
        fun getInstance(): ToastHelper2 = INSTANCE

        @JvmStatic
        fun instance(): ToastHelper2 = INSTANCE

        /**
         * Without this rename, the property's getter would be named getInstance on the JVM and
         * clash with the getInstance() function.
         */
        @get:JvmName("instanceValue")
        val instance: ToastHelper2 get() = INSTANCE
    }

    fun showToast(text: String?) {
        // A string resource that resolves to empty text shows nothing as well.
        if (text.isNullOrEmpty()) return
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(resId: Int) = showToast(appContext.getString(resId))

    fun showError(resId: Int) = showToast(appContext.getString(resId))
}
