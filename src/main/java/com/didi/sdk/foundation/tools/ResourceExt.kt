package com.didi.sdk.foundation.tools

import androidx.annotation.ColorRes

/** Property and receiver forms of ResourceTools' helpers (kept apart: same JVM names). */
val Int.dimenPx: Int get() = dimenPx(this)

fun String?.parseColor(@ColorRes fallback: Int): Int = parseColorOr(this, fallback)
