/*
 * Extension helpers that resolve resource ids into views, colors, strings, drawables and sizes
 * through appContext, parse color strings with a fallback, fetch owner-scoped ViewModels and
 * convert dp to pixels. Both inflate helpers share one lazily created inflater from the companion
 * object.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    fun Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false) =
        layoutInflater.inflate(this, parent, attachToParent)

    @ColorInt
    fun Int.getColorValue(): Int {
        // Ids at or below zero return 0 (transparent) without any resource lookup.
        return if (this <= 0) 0 else appContext.resources.getColor(this)
    }

    fun Int.getString(): String {
        return if (this <= 0) "" else appContext.getString(this)
    }

    fun Int.getDrawable(): Drawable {
        return appContext.resources.getDrawable(this)
    }

    fun Int.getDimensionPixelSize(): Int {
        return appContext.resources.getDimensionPixelSize(this)
    }

    fun Int.formatString(vararg params: Any?): String {
        if (this <= 0) return ""
        return appContext.resources.getString(this, *params)
    }

    @ColorInt
    fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int {
        return if (this == null) {
            default
        } else {
            // An unknown color name or malformed hex such as "#12" makes parseColor throw, which
            // runCatching turns into default.
            runCatching { Color.parseColor(this) }.getOrDefault(default)
        }
    }

    /**
     * configLiveData runs on every call, even when the provider returns an already existing
     * instance, so its setup must tolerate repeats.
     */
    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: (T.() -> Unit) = {}): T {
        val provider = ViewModelProvider(owner)
        val viewModel = provider.get(T::class.java)
        configLiveData.invoke(viewModel)
        return viewModel
    }

    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: (T.() -> Unit) = {}): T {
        val provider = ViewModelProvider(this)
        val viewModel = provider.get(T::class.java)
        configLiveData.invoke(viewModel)
        return viewModel
    }

    /**
     * With attachToParent true, LayoutInflater returns this ViewGroup rather than the inflated
     * root, so T must then match the parent type.
     */
    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    /**
     * Uses system display metrics and truncates, e.g. 1.5 at density 1.5 gives 2.25, returned as
     * 2.
     */
    fun Number.dpToPx(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()

    companion object {
        // Inflater bound to the application context, created on first use.
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(appContext) }
    }
}
