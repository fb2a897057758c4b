package com.didi.sdk.tools.utils

import android.content.Context
import android.os.Looper

/** Main-thread helpers on Schedulers' main Handler. */
object UiThreadUtils {

    @JvmStatic
    fun postDelayed(task: Runnable?, delayMs: Long) {
        if (task != null) Schedulers.mainHandler().postDelayed(task, delayMs)
    }

    /** Runs block at once on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(context: Context?, block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Schedulers.mainHandler().post(block)
    }
}
