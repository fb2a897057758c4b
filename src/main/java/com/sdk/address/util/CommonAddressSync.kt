/*
 * Reads the signed-in user's id and phone, and stores an int sync state per user in shared
 * preferences, keyed by uid and phone joined with an underscore.
 */
package com.sdk.address.util

import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.UserInfoHolder

/** The signed-in user and, per user, whether home/company sync is on (kept in preferences). */
object CommonAddressSync {
    private const val PREFS = "common_address_sync"

    @JvmStatic
    fun currentUid(): String? = UserInfoHolder.getInstance().id

    @JvmStatic
    fun currentPhone(): String? = UserInfoHolder.getInstance().phone

    @JvmStatic
    fun syncState(uid: String?, phone: String?, state: Int) {
        // A null part becomes the text "null" in the key: uid 7 with phone null gives "7_null".
        prefs().edit().putInt("${uid}_$phone", state).apply()
    }

    /**
     * Returns 0 when nothing was stored under that pair.
     */
    @JvmStatic
    fun getState(uid: String?, phone: String?): Int = prefs().getInt("${uid}_$phone", 0)

    private fun prefs() = AppContextHolder.getInstance().appContext.getSharedPreferences(PREFS, 0)
}
