/*
 * Sends one tracking event, "hh_receive_msg_sw", when a dispatch message arrives, with the
 * message's id, status and filter flag plus the current dispatch's id and status when known.
 */
package dispatch

import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.tools.utils.TextUtil

object DispatchTracker {

    fun reportReceive(
        dispatchId: String?, dispatchStatus: Int?, isFilter: Int, currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        val params = hashMapOf<String, Any?>()
        params["dispatch_id"] = dispatchId
        params["dispatch_status"] = dispatchStatus
        params["is_filter"] = isFilter
        // dispatch_id and dispatch_status are always put, even when null, but the current id goes
        // in only when non-empty and the current status only when non-null.
        if (!TextUtil.isEmpty(currentDispatchId)) {
            params["current_dispatch_id"] = currentDispatchId
        }
        currentDispatchStatus?.let {
            params["current_dispatch_status"] = it
        }
        BusinessTrackerApi.getInstance().track("hh_receive_msg_sw", params)
    }
}
