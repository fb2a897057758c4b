package com.didi.sdk.foundation.net.util

import com.didichuxing.apollo.sdk.Apollo

/** Remote switch: close responses of fire-and-forget requests at once (frees their memory). */
object NetMemoryOptControlApollo {
    private const val TOGGLE = "net_memory_opt_control"

    @JvmStatic
    fun isEnabled(): Boolean = Apollo.getToggle(TOGGLE, false).allow()
}
