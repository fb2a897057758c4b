package com.didi.sdk.the_one_executors

import executor.JobCallable
import executor.JobRunnable
import java.util.concurrent.Callable

const val TAG = "TheOneExecutors"

const val TRACE_SESSION_ADD = 1
const val TRACE_SESSION_START = 2
const val TRACE_SESSION_END = 3

const val TYPE_CPU = 1

const val TYPE_IO = 2

const val TYPE_BACKUP = 3

/** Returns [default] when [pre] holds for this value, otherwise the value itself. */
fun Int.selectIntIf(pre: (n: Int) -> Boolean, default: Int): Int = if (pre(this)) default else this

/**
 * Zero is kept and only values below zero are replaced, so -1.defaultIfNegative(4) gives 4 while
 * 0.defaultIfNegative(4) stays 0.
 */
fun Int.defaultIfNegative(default: Int): Int = selectIntIf({ it < 0 }, default)

/** Returns [default] when [pre] holds for this value, otherwise the value itself. */
fun Long.selectLongIf(pre: (n: Long) -> Boolean, default: Long): Long = if (pre(this)) default else this

/**
 * The same rule applies to Long: zero passes through unchanged.
 */
fun Long.defaultIfNegative(default: Long): Long = selectLongIf({ it < 0 }, default)

fun Runnable.toJob(): JobRunnable = JobRunnable(this)

fun (() -> Unit).toJob(): JobRunnable = JobRunnable(this)

fun <T> Callable<T>.toCallable(): JobCallable<T> = JobCallable(this)

fun <T> (() -> T).toCall(): JobCallable<T> = JobCallable(this)
