package com.didi.sdk.foundation.tools

import android.content.Intent
import com.didi.sdk.tools.utils.ktx.appContext

/** Sends in-app broadcasts: delivered only to this app's receivers. */
object BroadcastUtil {
    @JvmStatic
    fun sendBroadcast(intent: Intent) = appContext.sendBroadcast(intent.setPackage(appContext.packageName))

    @JvmStatic
    fun sendBroadcast(action: String) = sendBroadcast(Intent(action))
}
