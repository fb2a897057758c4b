/*
 * Extension helpers that resolve strings, colors, drawables and dimensions through the application
 * context from AppTools.getAppContext2(), convert dp to pixels with the system display metrics,
 * fetch ViewModels and inflate layouts. Because the extensions are members of this class, they can
 * only be called within the scope of an ExtFunctionUtil instance, for example inside
 * with(ExtFunctionUtil()) { ... }. String and color lookups return "" or 0 for ids of zero or
 * below, while the drawable and dimension lookups pass any id straight to Resources.
 */
package com.didi.sdk.foundation.tools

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

/**
 * scene: 常用的扩展方法
 */
class ExtFunctionUtil {

    /**
     * One inflater, built on first use from the application context, is shared by inflate and
     * inflateView, so inflated views get that context rather than an activity's.
     */
    companion object {
        /**
         * 获取LayoutInflater
         */
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(AppTools.getAppContext2()) }
    }

    /**
     * @see dpToPx 转换dp -> px，适用于Int Float Long
     */
    fun Number.dpToPx(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

    /**
     * 根据resId获取String，不依赖context
     */
    fun Int.getString(): String = if (this <= 0) "" else AppTools.getAppContext2().getString(this)

    /**
     * 根据resId获取String，不依赖context
     */
    fun Int.getFormattedString(vararg params: Any?): String = if (this <= 0) "" else AppTools.getAppContext2().resources.getString(this, *params)

    /**
     * 根据resId获取Drawable，不依赖context
     */
    fun Int.getDrawable(): Drawable = AppTools.getAppContext2().resources.getDrawable(this)

    /**
     * 根据resId获取Color，不依赖context
     */
    @ColorInt
    @Suppress("DEPRECATION")
    fun Int.getColor(): Int = if (this <= 0) 0 else AppTools.getAppContext2().resources.getColor(this)

    /**
     * 根据resId获取Int，不依赖context
     */
    fun Int.getDimensionPixelSize(): Int = AppTools.getAppContext2().resources.getDimensionPixelSize(this)

    /**
     * 获取ViewModel
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}) = ViewModelProvider(this).get(T::class.java).apply { configLiveData(this) }

    /**
     * 获取ViewModel
     */
    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}) = ViewModelProvider(owner).get(T::class.java).apply { configLiveData(this) }

    /**
     * 获取inflate
     */
    fun Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false) = layoutInflater.inflate(this, parent, attachToParent)

    /**
     * 获取inflate的View
     */
    fun <T : View> ViewGroup.inflateView(@LayoutRes layout: Int, attachToParent: Boolean = false): T = layoutInflater.inflate(layout, this, attachToParent) as T

    /**
     * A null receiver returns default, and so does any string Color.parseColor rejects. For
     * example, "#FF0000" gives 0xFFFF0000 (opaque red), while null or "abc" gives 0 by default.
     */
    @ColorInt
    fun String?.getColorOrDefault(@ColorInt default: Int = 0): Int = this?.run {
        // runCatching turns the exception thrown on bad input into the default value instead of
        // letting it propagate.
        runCatching { Color.parseColor(this) }.getOrDefault(default)
    } ?: default
}
