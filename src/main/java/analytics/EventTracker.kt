/*
 * Passes an event id and its attribute map straight to Omega's trackEvent.
 */
package analytics

import com.didichuxing.omega.sdk.Omega

object EventTracker {

    fun trackEvent(eventId: String?, mapTracks: Map<String, Any>) {
        Omega.trackEvent(eventId, mapTracks)
    }

}
