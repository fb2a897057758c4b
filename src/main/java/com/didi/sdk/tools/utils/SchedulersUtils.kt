/*
 * Hands blocks, Runnables and Callables to the executors from Schedulers (io, compute, background
 * and a delay scheduler) or to its main-thread Handler. Each helper with a nullable receiver
 * returns null and queues nothing when the receiver is null. A Kotlin block is wrapped in a new
 * Runnable each time, so main-thread posts of blocks use the block itself as the token that
 * removeBlockCallbacks later matches.
 */
package com.didi.sdk.tools.utils

import androidx.core.os.HandlerCompat
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/*************************************************************
 *                       执行任务和多线程
 ***********************************************************/
/**
 * 提交任务, 返回 Future
 */
fun (() -> Unit).submitTask() = Schedulers.io().submit(Runnable(this))

/**
 * Returns the Future so the caller can cancel or wait on the task, or null when the receiver is
 * null.
 */
fun Runnable?.submitRunnable(): Future<*>? = this?.let {
    Schedulers.io().submit(it)
}

fun <T> Callable<T>?.submitCallable() = this?.let {
    Schedulers.io().submit(it)
}

/**
 * 提交任务到计算线程池, 返回 Future
 */
fun (() -> Unit).submitComputeTask() = Schedulers.compute().submit(Runnable(this))


fun Runnable?.submitRunnableCompute(): Future<*>? = this?.let {
    Schedulers.compute().submit(it)
}

fun <T> Callable<T>?.submitCallableCompute() = this?.let {
    Schedulers.compute().submit(it)
}




/**
 * 执行一个任务, 没有返回值
 */
fun (() -> Unit).executeBlock() = Schedulers.io().execute(Runnable(this))

/**
 * execute returns no Future, so the caller cannot cancel or await the task.
 */
fun Runnable?.executeRunnable() = this?.let {
    Schedulers.io().execute(it)
}

/**
 * 在计算线程池执行一个任务, 没有返回值
 */
fun (() -> Unit).executeComputeBlock() = Schedulers.compute().execute(Runnable(this))

fun Runnable?.executeRunnableCompute() = this?.let {
    Schedulers.compute().execute(it)
}


/**
 * 延时执行一个任务
 * @param delayInMillis 延迟时间(毫秒)
 */
fun (() -> Unit)?.scheduleBlock(delayInMillis: Long) =
    this?.let { Schedulers.scheduler().schedule(Runnable(it), delayInMillis, TimeUnit.MILLISECONDS) }

/**
 * The delay is in milliseconds, and the returned ScheduledFuture can cancel the task before it
 * runs.
 */
fun Runnable?.scheduleRunnable(delayInMillis: Long): ScheduledFuture<*>? = this?.let {
    Schedulers.scheduler().schedule(it, delayInMillis, TimeUnit.MILLISECONDS)
}

fun <V> Callable<V>?.scheduleCallable(delayInMillis: Long) =
    this?.let { Schedulers.scheduler().schedule(it, delayInMillis, TimeUnit.MILLISECONDS) }


/**
 * 按固定频率重复执行一个任务
 */
fun (() -> Unit)?.scheduleFixedRateBlock(initialDelayInMillis: Long, periodInMillis: Long) =
    this?.let { Schedulers.scheduler().scheduleAtFixedRate(Runnable(it), initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS) }

/**
 * With a fixed rate, start times are counted from the first start. With a period of 1000 and a
 * task taking 300 ms, runs begin near 0, 1000 and 2000 ms.
 */
fun Runnable?.scheduleFixedRateRunnable(initialDelayInMillis: Long, periodInMillis: Long): ScheduledFuture<*>? = this?.let {
    Schedulers.scheduler().scheduleAtFixedRate(it, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)
}

/**
 * Here each delay counts from the end of the previous run. With a delay of 1000 and a task taking
 * 300 ms, runs begin near 0, 1300 and 2600 ms.
 */
fun (() -> Unit)?.scheduleWithFixedDelayBlock(initialDelayInMillis: Long, delayInMillis: Long) =
    this?.let { Schedulers.scheduler().scheduleWithFixedDelay(Runnable(it), initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS) }

fun Runnable?.scheduleWithFixedDelayRunnable(initialDelayInMillis: Long, delayInMillis: Long): ScheduledFuture<*>? = this?.let {
    Schedulers.scheduler().scheduleWithFixedDelay(it, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)
}

/**
 * 在主线程延时执行
 * @param delay 延迟时间
 */
@JvmOverloads
fun Runnable?.postDelayedRunnable(delay: Long? = 0) = this?.let {
    // 先移除已投递的同一个 runnable, 再重新投递
    Schedulers.mainHandler().removeCallbacks(it)
    // A null delay is treated as 0.
    Schedulers.mainHandler().postDelayed(it, delay ?: 0L)
}

/**
 * @param delay 延迟时间
 */
@JvmOverloads
fun (() -> Unit).postBlockWithDelay(delay: Long? = 0) =
    HandlerCompat.postDelayed(Schedulers.mainHandler(), Runnable(this), this, delay ?: 0L)

/**
 * Removes every earlier post tagged with this same lambda instance, then posts it once. A lambda
 * created separately with the same body is a different token and stays queued.
 */
@JvmOverloads
fun (() -> Unit).postBlockDelayed(delay: Long? = 0) = removeBlockCallbacks().let { postBlockWithDelay(delay) }

/**
 * Unlike postDelayedRunnable, this leaves earlier posts of the Runnable queued, so it can run more
 * than once.
 */
@JvmOverloads
fun Runnable?.postRunnableDelayed(delay: Long? = 0) = this?.let {
    Schedulers.mainHandler().postDelayed(it, delay ?: 0L)
}


/**
 * 把post的任务删除
 */
@JvmOverloads
fun Runnable?.removeRunnableCallbacks() = this?.let {
    // Matches only posts made with this exact Runnable instance.
    Schedulers.mainHandler().removeCallbacks(it)
}

@JvmOverloads
fun (() -> Unit).removeBlockCallbacks() = Schedulers.mainHandler().removeCallbacksAndMessages(this)


/*************************************************************
 *                        Executors
 ***********************************************************/

fun (() -> Unit).submitTaskSecondary() = Schedulers.background().submit(Runnable(this))

fun Runnable?.submitRunnableSecondary(): Future<*>? = this?.let {
    Schedulers.background().submit(it)
}

fun <T> Callable<T>?.submitCallableSecondary() = this?.let {
    Schedulers.background().submit(it)
}


fun (() -> Unit).executeBlockSecondary() = Schedulers.background().execute(Runnable(this))

fun Runnable?.executeRunnableSecondary() = this?.let {
    Schedulers.background().execute(it)
}
