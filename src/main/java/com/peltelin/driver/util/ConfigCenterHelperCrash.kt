package com.peltelin.driver.util

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.AppContextHolder

/** Memory figures: the app's used heap (KB) and the device's available and total memory (bytes). */
object ConfigCenterHelperCrash {
    @JvmStatic
    fun getUsedMemoryKb(): Long = Runtime.getRuntime().let { (it.totalMemory() - it.freeMemory()) / 1024 }

    @JvmStatic
    fun getAvailableMemory(): Long = memoryInfo().availMem

    @JvmStatic
    fun getTotalMemory(): Long = memoryInfo().totalMem

    private fun memoryInfo(): ActivityManager.MemoryInfo {
        val am = AppContextHolder.getInstance().appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }
}
