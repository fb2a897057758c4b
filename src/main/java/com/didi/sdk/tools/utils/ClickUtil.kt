package com.didi.sdk.tools.utils

import android.os.SystemClock

/** Guards against double taps: a click within 500 ms of the last accepted one is fast. */
open class FastClickGuard {
    private var last = 0L

    @Synchronized
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last in 0 until 500) return true
        last = now
        return false
    }
}

object ClickUtil : FastClickGuard()

object FastClickUtil : FastClickGuard()
