package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.AppContextHolder
import com.peltelin.driver.R

/** How often the alive timestamp is written (res/values/start.xml). */
object RecoverConfig {
    fun intervalSeconds(): Int =
        AppContextHolder.getInstance().appContext.resources.getInteger(R.integer.recover_report_interval_seconds)
}
