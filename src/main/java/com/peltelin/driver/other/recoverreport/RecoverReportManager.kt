/*
 * Schedules a repeating background task that writes the current time, in seconds, to
 * RecoverTimeStore. Only the first startTimer call schedules it, and initFlag makes later calls
 * just log and return.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.LogManager
import com.didi.sdk.tools.utils.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 定时更新本地时间戳（lastTime）的定时器
 */
object RecoverReportManager {

    private const val TAG = "RecoverReportManager -> "

    private val initFlag = AtomicBoolean(false)

    fun startTimer() {
        if (initFlag.get()) {
            LogManager.l().info(TAG, "already init")
            return
        }

        initFlag.set(true)

        LogManager.l().info(TAG, "startTimer")

        // 轮询间隔（秒），最少 15 秒
        val interval = RecoverConfig.intervalSeconds().coerceAtLeast(15)
        // Zero initial delay writes a timestamp at once, and the period is seconds times 1000, so
        // a configured 10 becomes 15, then 15000.
        Schedulers.scheduleAtFixedRate(timerRunnable, 0, 1000 * interval.toLong())
    }

    private val timerRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis() / 1000
            RecoverTimeStore.updateLastTime(now)

            LogManager.l().info(TAG, "更新本地时间戳（轮询）：lastTime = $now")
        }
    }


}
