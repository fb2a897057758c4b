package com.didi.sdk.foundation.hybrid

import android.content.pm.ApplicationInfo
import com.didi.onehybrid.FusionEngine
import hybrid.logging.FusionLog

/** What the hybrid module needs from the app: its log and whether page URLs go unchecked. */
object HybridSpiDepsApi {
    @JvmStatic
    fun log(message: String) {
        FusionLog.logWithTag("Hybrid", message)
    }

    /** Debuggable builds skip the page URL check. */
    @JvmStatic
    fun shouldSkipUrlCheck(): Boolean =
        (FusionEngine.getApplication()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
