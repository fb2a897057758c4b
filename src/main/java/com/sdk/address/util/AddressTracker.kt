/*
 * Sends each common-address click as one Omega event carrying the address type and the action.
 */
package com.sdk.address.util

import com.didichuxing.omega.sdk.Omega

/** Common-address analytics, handed to Omega. */
object AddressTracker {
    @JvmStatic
    fun track(addressType: String, action: String) {
        Omega.trackEvent("poi_common_address_ck", mapOf("type" to addressType, "action" to action))
    }
}
