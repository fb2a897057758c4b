/*
 * Periodically reports the app's memory usage and the current page's class name to a tracking
 * event, but only while a remote toggle allows it. startDetection builds a repeating countdown
 * whose finish handler reports and then restarts it. cancelTimer stops that countdown and clears
 * the single shared timer reference.
 */
package com.peltelin.driver.util

import com.didi.sdk.business.api.ApolloApi
import com.didi.sdk.business.api.ApolloManager
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.tools.utils.CountDownTimer

object MemoryDetectManager {

    /**
     * Resolved once on first use, so later changes to the toggle are not picked up by this object.
     */
    private val apolloToggle: ApolloApi.Toggle by lazy {
        ApolloManager.toggles().get("hhdriver_memory_detect_toggle")
    }

    /**
     * Polling interval in seconds, defaulting to 60; a value of zero or less disables detection in
     * startDetection.
     */
    private val intervalTime: Int by lazy {
        apolloToggle.getExperiment().getParam("polling_interval_time", 60)
    }

    private var countDownTimer: CountDownTimer? = null

    @JvmStatic
    fun startDetection() {
        // Cancelling first keeps repeated startDetection calls from leaving more than one
        // countdown running.
        cancelTimer()
        if (apolloToggle.allow() && intervalTime > 0) {
            // For example, an interval of 60 gives a 60000 ms countdown with 1000 ms ticks; onTick
            // does nothing.
            countDownTimer = object : CountDownTimer(intervalTime * 1000L, 1000L) {
                override fun onFinish() {
                    reportMemoryState()//上报内存占用情况
                    // Restarting from onFinish makes the countdown repeat until cancelTimer is
                    // called.
                    start()//重新开始计时
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
            countDownTimer?.start()
        }
    }

    @JvmStatic
    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun reportMemoryState() {
        val eventMap = HashMap<String, Any?>()
        eventMap["consume_mem"] = ConfigCenterHelperCrash.getUsedMemoryKb() / 1024.0//MB
        eventMap["avail_mem"] = ConfigCenterHelperCrash.getAvailableMemory() / 1024.0 / 1024.0//MB
        eventMap["total_mem"] = ConfigCenterHelperCrash.getTotalMemory() / 1024.0 / 1024.0//MB
        val activity = AppContextHolder.getInstance().getCurrentActivity()
        // Stays null when there is no current activity.
        eventMap["current_page_name"] = activity?.javaClass?.canonicalName
        BusinessTrackerApi.getInstance().trackEvent("tech_hh_app_memory_state_bt", eventMap)
    }

}
