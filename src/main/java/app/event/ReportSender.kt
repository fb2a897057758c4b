package app.event

import com.didi.sdk.business.api.BusinessTrackerApi

/** Sends a coverage report as the analytics event "tech_ability_coverage". */
object ReportSender {
    fun send(event: Map<String, Any>) {
        BusinessTrackerApi.getInstance().trackEvent("tech_ability_coverage", event)
    }
}
