package com.didi.sdk.tools.utils.emergency

import android.content.Context
import android.net.ConnectivityManager
import android.telecom.TelecomManager

/** Device states that the online-state checks read. */
object EmergencyUtils {

    /** True while the device is in an emergency call. */
    @JvmStatic
    fun isEmergency(context: Context?): Boolean = try {
        (context?.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)?.isInEmergencyCall == true
    } catch (e: SecurityException) {
        false
    }

    /** True while the device has a connected network. */
    @JvmStatic
    fun isNormal(context: Context?): Boolean =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true
}
