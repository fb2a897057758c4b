package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * The app's thread pools and its one main-thread Handler (UiThreadUtils posts on the same one,
 * so a block posted through either can be removed through the other).
 */
object Schedulers {
    private fun threads(name: String) = ThreadFactory { r -> Thread(r, name).apply { isDaemon = true } }

    private val io: ExecutorService = Executors.newCachedThreadPool(threads("io"))
    private val compute: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2), threads("compute"))
    private val background: ExecutorService = Executors.newSingleThreadExecutor(threads("background"))
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1, threads("scheduler"))
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun io(): ExecutorService = io

    @JvmStatic
    fun io(task: Runnable): Future<*>? = io.submit(task)

    @JvmStatic
    fun compute(): ExecutorService = compute

    @JvmStatic
    fun background(): ExecutorService = background

    @JvmStatic
    fun scheduler(): ScheduledExecutorService = scheduler

    @JvmStatic
    fun mainHandler(): Handler = main

    @JvmStatic
    fun execute(block: () -> Unit) = io.execute(block)

    @JvmStatic
    fun scheduleAtFixedRate(task: Runnable, initialDelayMs: Long, periodMs: Long): ScheduledFuture<*> =
        scheduler.scheduleAtFixedRate(task, initialDelayMs, periodMs, TimeUnit.MILLISECONDS)

    /** Posts block to the main thread. */
    @JvmStatic
    fun post(block: () -> Unit) = main.post(block)

    /** Runs block now when on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    /** Runs task on the main thread after delayMs; cancel(task) takes it back. */
    @JvmStatic
    fun schedule(task: Runnable, delayMs: Long) = main.postDelayed(task, delayMs)

    @JvmStatic
    fun cancel(task: Runnable) = main.removeCallbacks(task)

    @JvmStatic
    fun removeCallbacks(task: Runnable) = main.removeCallbacks(task)
}
