package cm

import com.didi.sdk.business.api.BusinessTrackerApi

/**
 * Events of the state-detection rows: a row shown and its button tapped. trackItemShown and
 * trackItemClicked, and trackSettingClick for the detection checks, are the same two events.
 */
object RalbeRaTracker {
    @JvmStatic
    fun trackShow(source: Int, type: Int) {
        BusinessTrackerApi.getInstance().track("hh_state_detect_item_sw", mapOf("source" to source, "type" to type))
    }

    @JvmStatic
    fun trackClick(source: Int, type: Int, btText: String) {
        BusinessTrackerApi.getInstance()
            .track("hh_state_detect_item_ck", mapOf("source" to source, "type" to type, "bt_txt" to btText))
    }

    @JvmStatic
    fun trackItemShown(source: Int, type: Int) = trackShow(source, type)

    @JvmStatic
    fun trackItemClicked(source: Int, type: Int, btText: String) = trackClick(source, type, btText)

    @JvmStatic
    fun trackSettingClick(source: Int, type: Int, btText: String) = trackClick(source, type, btText)
}
