package app.tracker

import com.didi.sdk.business.api.BusinessTrackerApi

/** Tracks the loaded classes seen by the coverage feature: one event with their count. */
object ClassInfoTracker {
    fun track(names: List<String>) {
        BusinessTrackerApi.getInstance().trackEvent("tech_ability_coverage_class_count", mapOf("count" to names.size))
    }
}
