/*
 * Shows a toast for the outcome of a listen-card request based on its card type, and refreshes the
 * home list on success only.
 */
package com.didi.sdk.business.core.home

import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.model.HomeListenAssistant.ListenCardType
import listencard.ListenCardApi

class ListenCardCallback(val type: Int) : ListenCardApi.ListenCardListener {
    override fun onSuccess() {
        // Auto-grab and lucky-box share one message; types other than these and real-time
        // destination show no toast but still refresh.
        if (type == ListenCardType.AUTO_GRAB_STATUS.code || type == ListenCardType.LUCKY_BOX_STATUS.code) {
            ToastHelper2.instance().showToast(R.string.hh_home_opened_already)
        } else if (type == ListenCardType.REALTIME_DEST_STATUS.code) {
            ToastHelper2.instance().showToast(R.string.hh_home_kf_home_v2_listen_card_close_on_the_way_order)
        }

        HomeListApi.instance().refresh()
    }

    override fun onFailure(errno: Int, errmsg: String?) {
        // Failure shows an error for matching types and, unlike success, skips the list refresh.
        if (type == ListenCardType.AUTO_GRAB_STATUS.code || type == ListenCardType.LUCKY_BOX_STATUS.code) {
            ToastHelper2.instance().showError(R.string.hh_home_new_state_detect_auto_grab_error_tips)
        } else if (type == ListenCardType.REALTIME_DEST_STATUS.code) {
            ToastHelper2.instance().showError(R.string.hh_home_listen_card_close_on_the_way_order_error)
        }
    }
}
