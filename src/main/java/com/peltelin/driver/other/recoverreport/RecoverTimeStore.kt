package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.KvStorage

/** The last time (seconds) the app was seen alive, kept across restarts. */
object RecoverTimeStore {
    private const val KEY_LAST_TIME = "last_time"

    private val storage get() = KvStorage.getInstance().getStorage("recover_report")

    fun updateLastTime(seconds: Long) = storage.putLong(KEY_LAST_TIME, seconds)

    fun getLastTime(): Long = storage.getLong(KEY_LAST_TIME, 0L)
}
