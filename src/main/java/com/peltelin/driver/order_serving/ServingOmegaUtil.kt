/*
 * Sends the trip-end evaluation option event to Omega, with is_select set to the caller's value.
 */
package com.peltelin.driver.order_serving

import com.didichuxing.omega.sdk.Omega

/** Serving-page events sent to Omega. */
object ServingOmegaUtil {
    @JvmStatic
    fun trackOptionSelected(selected: Int) {
        Omega.trackEvent("hh_trip_end_evaluate_option_sw", mapOf("is_select" to selected))
    }
}
