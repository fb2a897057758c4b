package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

interface IThreadDispatcher {
    fun post(task: Runnable)

    /** Runs the task at once when called on the dispatcher's thread, else posts it. */
    fun execute(task: Runnable)

    fun stop()
}

/** One named worker thread with a looper. */
class DLocationThreadDispatcher(name: String) : IThreadDispatcher {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    override fun post(task: Runnable) {
        handler.post(task)
    }

    override fun execute(task: Runnable) {
        if (Looper.myLooper() == thread.looper) task.run() else handler.post(task)
    }

    override fun stop() {
        thread.quitSafely()
    }
}
