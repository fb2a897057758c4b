package com.didi.sdk.util

import com.didi.sdk.tools.utils.Schedulers

/** Posts work to the main thread (the app's one main Handler). */
object ThreadUtils {
    @JvmStatic
    fun post(block: () -> Unit) {
        Schedulers.mainHandler().post(block)
    }

    @JvmStatic
    fun postDelayed(block: () -> Unit, delayMs: Long) {
        Schedulers.mainHandler().postDelayed(block, delayMs)
    }
}
