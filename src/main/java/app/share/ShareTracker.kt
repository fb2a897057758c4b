/*
 * Reports screenshot-share interactions (cancel, moment, WeChat and card switch) as tracking
 * events. Every method builds a one-entry map under "page" and sends it through the tracker API
 * under its own fixed event name.
 */
package app.share

import com.didi.sdk.business.api.BusinessTrackerApi

class ShareTracker {

    companion object {
        @JvmStatic
        fun reportCancel(page: String?) {
            // Keys and values are nullable, so a null page is stored in the map as is.
            val params = HashMap<String?, Any?>()
            params["page"] = page
            BusinessTrackerApi.getInstance()
                .trackEvent("kf_screenshot_share_cancel_ck", params)
        }

        @JvmStatic
        fun reportMoment(page: String?) {
            val params = HashMap<String?, Any?>()
            params["page"] = page
            BusinessTrackerApi.getInstance()
                .trackEvent("kf_screenshot_share_moment_ck", params)
        }

        @JvmStatic
        fun reportWechat(page: String?) {
            val params = HashMap<String?, Any?>()
            params["page"] = page
            BusinessTrackerApi.getInstance()
                .trackEvent("kf_screenshot_share_wechat_ck", params)
        }

        /**
         * Same payload as the other reports, differing only in its event name.
         */
        @JvmStatic
        fun reportCardSwitch(page: String?) {
            val params = HashMap<String?, Any?>()
            params["page"] = page
            BusinessTrackerApi.getInstance()
                .trackEvent("kf_screenshot_share_card_sw", params)
        }
    }
}
