/*
 * Sends analytics events for the order selector screens through BusinessTrackerApi. Every method
 * is a static companion function with no shared state, so calls can come in any order. Each call
 * builds a fresh map keyed by snake_case names, usually starting with the session id, and sends it
 * under a fixed event name. The constants name the page ids of the instant list, the instant
 * intercept page and the main selector page.
 */
package orderselector

import keep.Keep
import com.didi.sdk.business.api.BusinessTrackerApi

class OrderSelectorTrack {
    companion object {
        // 页面id
        const val ORDER_SELECTOR_INSTANT_PAGE: String = "order_selector_instant_list"
        const val ORDER_SELECTOR_INSTANT_INTERCEPT_PAGE: String = "order_selector_instant_intercept"
        const val ORDER_SELECTOR_PAGE: String = "order_selector"

        @JvmStatic
        @Keep
        fun reportPageSwitch(sessionId: String?, status: Int) {
            // A new map is created on every call, so parameters from one event never leak into the
            // next.
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            // The status integer is passed on unchanged; this method does not check its range or
            // meaning.
            params.put("status", status)
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_pg_sw",
                params
            )
        }

        @JvmStatic
        @Keep
        fun reportRefresh() {
            // This is the only event sent without parameters, so it carries no session id to link
            // it to a page visit.
            BusinessTrackerApi.getInstance().trackEvent(
                "hh_choose_order_refresh_ck"
            )
        }

        @JvmStatic
        @Keep
        fun reportPageShow(sessionId: String?) {
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_pg_sd",
                params
            )
        }

        @JvmStatic
        @Keep
        fun reportSortIconClick(sessionId: String?) {
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            // The page label is a fixed string that is also used by the sort confirm and card show
            // events.
            params.put("page", "选单大厅")
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_sort_icon_ck",
                params
            )
        }

        @JvmStatic
        @Keep
        fun reportSortConfirm(sessionId: String?, sortName: String?) {
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            params.put("sort_name", sortName)
            params.put("page", "选单大厅")
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_sort_confirm_ck",
                params
            )
        }

        /**
         * 卡片展示
         */
        @JvmStatic
        @Keep
        fun reportCardShow(sessionId: String?, orderId: String?, orderDispatchType: Int) {
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            params.put("order_id", orderId)
            // The module key carries the order dispatch type integer exactly as the caller passes
            // it.
            params.put("module", orderDispatchType)
            params.put("page", "选单大厅")
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_card_sw",
                params
            )
        }

        /**
         * 卡片接单
         */
        @JvmStatic
        @Keep
        fun reportCardPick(sessionId: String?, orderId: String?, orderDispatchType: Int) {
            // Unlike reportCardShow, this event sends no page field, only the session, order and
            // module keys.
            val params: MutableMap<String?, Any?> = HashMap()
            params.put("session_id", sessionId)
            params.put("order_id", orderId)
            params.put("module", orderDispatchType)
            BusinessTrackerApi.getInstance().trackEventWithParams(
                "hh_choose_order_card_pick_ck",
                params
            )
        }
    }
}
