package com.didi.sdk.tools.utils.ktx

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

/** Function forms of the ktx helpers, as callers name them. */
fun getAppContext() = appContext

fun colorFromRes(@ColorRes id: Int) = id.color

fun colorRes(@ColorRes id: Int) = id.color

fun dimenPx(@DimenRes id: Int) = id.dimensionPixelSize

fun Number.dp() = pxFloat
