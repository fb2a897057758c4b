package com.fin.pay.pay.util

import com.didichuxing.omega.sdk.Omega

/** The payment module's analytics wrapper: hands events to Omega. */
object OmegaUtils {
    @JvmStatic
    fun trackEvent(eventId: String, attrs: Map<String, Any?>?) {
        Omega.trackEvent(eventId, attrs ?: emptyMap<String, Any?>())
    }
}
