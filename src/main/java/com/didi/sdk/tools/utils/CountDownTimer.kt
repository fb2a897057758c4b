package com.didi.sdk.tools.utils

/** A count-down on the main thread: onTick every intervalMs, then onFinish. */
abstract class CountDownTimer(millisInFuture: Long, intervalMs: Long) :
    android.os.CountDownTimer(millisInFuture, intervalMs)
