/*
 * Builds analytics events for the driver home screen and passes each one to
 * BusinessTrackerApi.tracker().track, either with no parameters or with a map of named values.
 * Some methods build the event id by adding EVENT_ID_PREFIX to a suffix, and others write the full
 * "hh_" id as a literal, so both kinds of id share one namespace. Methods treat nullable arguments
 * in different ways: some leave out the key, some store a null value, and some merge
 * caller-supplied log data over their own keys. resolvePageType is separate from the tracking
 * calls: it asks a fixed chain of page resolvers and returns the first answer that is not null.
 * The object holds no mutable state, and the error-card events read the driver's online flag at
 * the moment of the call.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.orderselector.api.OrderSelectorPageResolver
import menu.MenuPageResolver
import tab.TabPageResolver
import sidemenu.SideMenuFragment
import serving.ServingApiDelegate

object HomeTracker {
    const val PAGE_TYPE_HOME = "home"

    const val POSITION_HOME_BAR = "home_bar"

    /**
     * Default value of btType in trackMktResourceClick, so a call that leaves it out reports
     * bt_type 1.
     */
    const val RESOURCE_BT_TYPE_BUTTON_CLOSE = 1//点击按钮关闭

    const val RESOURCE_BT_TYPE_X_CLOSE = 2//点击×关闭

    /**
     * Prepended to a suffix to form an event id: "hh_" + "home_msg_ck" gives "hh_home_msg_ck".
     * This matches the form of the literal ids used further down, such as "hh_home_scan_icon_sw".
     */
    const val EVENT_ID_PREFIX = "hh_"

    /**
     * Returned by resolvePageType when no resolver matches and the fragment is not a
     * SideMenuFragment, which includes a null fragment.
     */
    const val UNKNOWN_PAGE_TYPE = "unknown"

    /**
     * Returned by resolvePageType only when every resolver returns null and the fragment is a
     * SideMenuFragment.
     */
    const val SIDE_PAGE_TYPE = "home_side_page"

    /**
     * Click counterpart of trackErrorCardShow. It adds bt_txt and does not send the is_home flag
     * that the show event carries.
     */
    fun trackErrorCardClick(
        detectType: Int,
        errorType: Int,
        btnTxt: String,
        dispatchId: String,
        unfoldTitle: String
    ) {
        val paramMap = HashMap<String, Any>().apply {
            put("detect_type", detectType)
            put("error_type", errorType)
            put("bt_txt", btnTxt)
            put("dispatch_id", dispatchId)
            put("title", unfoldTitle)
            // Read from OnlineStateBusinessService on every call, so the value reflects the state
            // when the card is clicked: 1 when online, 0 otherwise.
            put("dri_status", if (OnlineStateBusinessService.instance().isOnline) 1 else 0)
        }

        BusinessTrackerApi.tracker()
            .track(EVENT_ID_PREFIX + "home_error_card_ck", paramMap)
    }

    /**
     * The resolvers are asked in this order, and the first one that does not return null wins. A
     * fragment that the broad-order resolver recognises is never shown to the later resolvers, so
     * reordering these calls can change the reported page type. Every return path gives a value
     * that is not null, even though the declared type is String?.
     */
    @JvmStatic
    fun resolvePageType(fragment: Fragment?): String? {
        var type: String?
        val pageResolver = BroadOrderBusinessService.instance().pageResolver()
        type = pageResolver.resolve(fragment)
        if (null != type) {
            return type
        }
        // The serving SDK config acts as the second resolver and receives the same fragment, even
        // if it is null.
        type = ServingApiDelegate.getInstance().sdkConfig.resolve(fragment)
        if (null != type) {
            return type
        }
        type = TabPageResolver.instance().pageResolver().resolve(fragment)
        if (null != type) {
            return type
        }
        type = OrderSelectorPageResolver.instance().pageResolver().resolve(fragment)
        if (null != type) {
            return type
        }
        type = MenuPageResolver.instance().pageResolver().resolve(fragment)
        if (null != type) {
            return type
        }
        // The general PageNameResolver comes last among the resolvers, so the more specific
        // business resolvers above take priority.
        type = PageNameResolver.instance().resolve(fragment)
        if (null != type) {
            return type
        }
        // Fallback by type check only. A null fragment fails the is-check and yields
        // UNKNOWN_PAGE_TYPE.
        return if (fragment is SideMenuFragment) {
            SIDE_PAGE_TYPE
        } else UNKNOWN_PAGE_TYPE

    }

    fun trackHomeMsgIconClick() {
        // Sends the same event id as trackHomeMsgClick, but with no parameter map.
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_msg_ck")
    }

    /**
     * A null argument leaves its key out of the map. For example, page "home" with a null position
     * sends {page=home}. The apply blocks are used only as null checks.
     */
    fun trackHomeMsgClick(page: String?, position: String?) {
        val map = HashMap<String, Any?>()
        page?.apply { map["page"] = page }
        position?.apply { map["position"] = position }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_msg_ck", map)
    }

    @JvmStatic
    fun trackMktResourceClick(
        logData: Map<String, Any?>?,
        title: String?,
        btType: Int? = RESOURCE_BT_TYPE_BUTTON_CLOSE
    ) {
        val paramMap = HashMap<String, Any?>().apply {
            put("title", title)
            put("bt_type", btType)
            // A null or empty logData adds nothing, leaving only title and bt_type.
            logData?.run {
                if (isNotEmpty()) {
                    putAll(logData)
                }
            }
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "mkt_resource_ck", paramMap)
    }

    /**
     * Same null-skipping pattern as trackHomeMsgClick. Each of the three keys appears only when
     * its argument is not null.
     */
    fun trackMsgItemShow(page: String?, statisticsContent: String?, position: String?) {
        val map = HashMap<String, Any?>()
        page?.apply { map["page"] = page }
        statisticsContent?.apply { map["statistics_content"] = statisticsContent }
        position?.apply { map["position"] = position }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "msg_item_sw", map)
    }

    /**
     * Shares the key-building pattern with trackMsgItemShow but sends the click event id.
     */
    fun trackMsgItemClick(page: String?, statisticsContent: String?, position: String?) {
        val map = HashMap<String, Any?>()
        page?.apply { map["page"] = page }
        statisticsContent?.apply { map["statistics_content"] = statisticsContent }
        position?.apply { map["position"] = position }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "msg_item_ck", map)
    }

    /**
     * Passes a null position, so the sent map never contains a "position" key.
     */
    fun trackMsgItemClick(page: String?, statisticsContent: String?) {
        trackMsgItemClick(page, statisticsContent, null)
    }

    /**
     * title, uid and city_id are stored even when null, and any of them can be replaced by a
     * same-named key in a non-empty logData.
     */
    @JvmStatic
    fun trackMktResourceShow(logData: Map<String, Any?>?, title: String?, cityId: String?, uid: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("title", title)
            put("uid", uid)
            put("city_id", cityId)
            logData?.run {
                if (isNotEmpty()) {
                    putAll(logData)
                }
            }
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "mkt_resource_sw", paramMap)
    }

    /**
     * There is no emptiness check here, and logData is merged last. A logData entry named
     * "resource_name" or "failure_reason" therefore replaces the argument. The map type allows no
     * null values.
     */
    fun trackMktResourceFailShow(resName: String, reason: Int, logData: Map<String, Any>?) {
        val paramMap = HashMap<String, Any>().apply {
            put("resource_name", resName)
            put("failure_reason", reason)
            logData?.run {
                putAll(logData)
            }
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "mkt_resource_fail_sw", paramMap)
    }

    /**
     * Unlike the message-item methods, this stores "title" even when it is null.
     */
    fun trackMsgPushShow(title: String?) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "msg_push_sw", map)
    }

    fun trackMsgPushClick(title: String?) {
        val map = HashMap<String, Any?>()
        map["title"] = title
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "msg_push_ck", map)
    }

    /**
     * Same null-skipping rule as the message-item events; only the event id differs.
     */
    fun trackMsgCloseClick(page: String?, statisticsContent: String?, position: String?) {
        val map = HashMap<String, Any?>()
        page?.apply { map["page"] = page }
        statisticsContent?.apply { map["statistics_content"] = statisticsContent }
        position?.apply { map["position"] = position }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "msg_close_ck", map)
    }

    /**
     * itemId is stored under "item_id" even when null.
     */
    @JvmStatic
    fun trackSidebarItemClick(itemId: String?) {
        val map = HashMap<String, Any?>()
        map["item_id"] = itemId
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "sidebar_item_ck", map)
    }

    /**
     * The page name is sent under "page" and may be null.
     */
    @JvmStatic
    fun trackSidebarPageSwitch(page: String?) {
        val map = HashMap<String, Any?>()
        map["page"] = page
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "sidebar_pg_sw", map)
    }

    /**
     * Sends a read-only map in which url may be null. The index is forwarded exactly as given.
     */
    fun trackHomeBannerShow(url: String?, index: Int) {
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_banner_sw", mapOf("url" to url, "index" to index))
    }

    fun trackHomeBannerClick(url: String?, index: Int) {
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_banner_ck", mapOf("url" to url, "index" to index))
    }

    /**
     * The title argument is reported under the key "data_item".
     */
    fun trackDataItemClick(title: String) {
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_dataitem_ck", mapOf("data_item" to title))
    }

    fun trackMainPageLoadSuccess() {
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "main_page_load_success_sw")
    }

    /**
     * The literal id is the same string that EVENT_ID_PREFIX + "home_bottom_com_sw" would produce.
     */
    fun trackBottomComShow(styleType: Int) {
        val paramMap = HashMap<String, Any>().apply {
            put("style_type", styleType)
        }
        BusinessTrackerApi.tracker().track("hh_home_bottom_com_sw", paramMap)
    }

    /**
     * is_show_mkt is sent as the Int it receives, with no check on its range.
     */
    fun trackHomeOnlineClick(page: String, isShowMkt: Int) {
        val paramMap = HashMap<String, Any>().apply {
            put("page", page)
            put("is_show_mkt", isShowMkt)
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_online_ck", paramMap)
    }

    /**
     * The page value is the fixed literal "home", which equals PAGE_TYPE_HOME but does not refer
     * to it.
     */
    fun trackOrderFilterClick() {
        val paramMap = HashMap<String, Any>().apply {
            put("page", "home")
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_orderfilter_ck", paramMap)
    }

    /**
     * The online show, online click, offline click and offline show events all carry just the page
     * argument, apart from is_show_mkt on the online click.
     */
    fun trackHomeOnlineShow(page: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("page", page)
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_online_sw", paramMap)
    }

    fun trackHomeOfflineClick(page: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("page", page)
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_offline_ck", paramMap)
    }

    fun trackHomeOfflineShow(page: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("page", page)
        }
        BusinessTrackerApi.tracker().track(EVENT_ID_PREFIX + "home_offline_sw", paramMap)
    }

    /**
     * is_new_version is added only when the value is exactly 1. The default 0, a null value, or
     * any other number leave the key out. For example, 1 sends {identity, is_new_version=1}, while
     * 2 sends {identity} alone.
     */
    fun trackGrowupCardShow(identity: String?, isNewVersion: Int? = 0) {
        val paramMap = HashMap<String, Any?>().apply {
            put("identity", identity)
            if (isNewVersion != null && isNewVersion == 1) {
                put("is_new_version", isNewVersion)
            }
        }
        BusinessTrackerApi.tracker().track("hh_growup_card_sw", paramMap)
    }

    /**
     * Same is_new_version rule as trackGrowupCardShow. open_type is stored even when null.
     */
    fun trackGrowupCardUpgradeTaskClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val paramMap = HashMap<String, Any?>().apply {
            put("identity", identity)
            put("open_type", openType)
            if (isNewVersion != null && isNewVersion == 1) {
                put("is_new_version", isNewVersion)
            }
        }
        BusinessTrackerApi.tracker().track("hh_growup_card_upgrade_task_ck", paramMap)
    }

    /**
     * Both identity and tag are stored even when null. The click variant below builds the same
     * map.
     */
    fun trackGrowupCardTagShow(identity: String?, tag: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("identity", identity)
            put("tag", tag)
        }
        BusinessTrackerApi.tracker().track("hh_growup_card_tag_sw", paramMap)
    }

    fun trackGrowupCardTagClick(identity: String?, tag: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("identity", identity)
            put("tag", tag)
        }
        BusinessTrackerApi.tracker().track("hh_growup_card_tag_ck", paramMap)
    }

    /**
     * The bare == 1 comparison is false for null, so this behaves like the explicit null check in
     * the other growup methods.
     */
    fun trackGrowupCardToDetailClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val paramMap = HashMap<String, Any?>().apply {
            put("identity", identity)
            put("open_type", openType)
            if (isNewVersion == 1) {
                put("is_new_version", isNewVersion)
            }
        }
        BusinessTrackerApi.tracker().track("hh_growup_card_todetail_ck", paramMap)

    }

    /**
     * rightName and actId may be null, but boomDate and boomRange must not be. The show variant
     * below builds the same four keys.
     */
    fun trackBoomOrderCardClick(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        val paramMap = HashMap<String, Any?>().apply {
            put("right_name", rightName)
            put("act_id", actId)
            put("boom_date", boomDate)
            put("boom_range", boomRange)
        }
        BusinessTrackerApi.tracker().track("hh_boom_order_card_ck", paramMap)
    }

    fun trackBoomOrderCardShow(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        val paramMap = HashMap<String, Any?>().apply {
            put("right_name", rightName)
            put("act_id", actId)
            put("boom_date", boomDate)
            put("boom_range", boomRange)
        }
        BusinessTrackerApi.tracker().track("hh_boom_order_card_sw", paramMap)
    }

    /**
     * Every value here must be non-null. The click and show variants differ only in their event
     * id.
     */
    fun trackBoomOrderBottomBtClick(btTxt: String, boomDate: String, boomRange: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("bt_txt", btTxt)
            put("boom_date", boomDate)
            put("boom_range", boomRange)
        }
        BusinessTrackerApi.tracker().track("hh_boom_order_bottombt_ck", paramMap)
    }

    fun trackBoomOrderBottomBtShow(btTxt: String, boomDate: String, boomRange: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("bt_txt", btTxt)
            put("boom_date", boomDate)
            put("boom_range", boomRange)
        }
        BusinessTrackerApi.tracker().track("hh_boom_order_bottombt_sw", paramMap)
    }

    /**
     * The card text is stored under "txt" even when null. The show method below has the same
     * shape.
     */
    fun trackFeeAppealCardClick(txt: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("txt", txt)
        }
        BusinessTrackerApi.tracker().track("hh_home_feeappeal_card_ck", paramMap)
    }

    fun trackFeeAppealCardShow(txt: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("txt", txt)
        }
        BusinessTrackerApi.tracker().track("hh_home_feeappeal_card_sw", paramMap)
    }

    /**
     * The activity name is sent under "act_name" and may be null.
     */
    fun trackRewardAllClick(actName: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("act_name", actName)
        }
        BusinessTrackerApi.tracker().track("hh_home_rewardall_ck", paramMap)
    }

    /**
     * The growup message show and click events both send only "title".
     */
    fun trackGrowupMsgShow(title: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("title", title)
        }
        BusinessTrackerApi.tracker().track("hh_growup_msg_sw", paramMap)
    }

    fun trackGrowupMsgClick(title: String?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("title", title)
        }
        BusinessTrackerApi.tracker().track("hh_growup_msg_ck", paramMap)
    }

    /**
     * hasRight is reported under the key "status", not under a key named after it.
     */
    fun trackPredispatchBtClick(driType: Int?, hasRight: Int?) {
        val paramMap = HashMap<String, Any?>().apply {
            put("dri_type", driType)
            put("status", hasRight)
        }
        BusinessTrackerApi.tracker().track("hh_home_predispatch_bt_ck", paramMap)
    }

    /**
     * This icon event, and the parameterless ones after it, call the track overload that takes no
     * map.
     */
    fun trackScanIconShow() {
        BusinessTrackerApi.tracker().track("hh_home_scan_icon_sw")
    }

    fun trackScanIconClick() {
        BusinessTrackerApi.tracker().track("hh_home_scan_icon_ck")
    }

    fun trackPersonalClick() {
        BusinessTrackerApi.tracker().track("hh_home_personal_ck")
    }

    /**
     * 首页表盘图标曝光
     * @param dashboardName 表盘名称
     */
    fun trackDashboardIconShow(dashboardName: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("dashboard_name", dashboardName)
        }
        BusinessTrackerApi.tracker().track("hh_home_dashboard_icon_sw", paramMap)
    }

    /**
     * 点击打开表盘
     */
    fun trackDashboardIconClick() {
        BusinessTrackerApi.tracker().track("hh_home_dashboard_icon_ck")
    }

    /**
     * AI工号图片的曝光
     */
    fun trackAiIconShow() {
        BusinessTrackerApi.tracker().track("hh_ai_icon_sw")
    }

    /**
     * AI点击埋点
     */
    fun trackAiIconClick() {
        BusinessTrackerApi.tracker().track("hh_ai_icon_ck")
    }


    /**
     * Passes an empty map instead of using the no-map overload that the icon events use.
     */
    fun trackChooseOrderShow() {
        val paramMap = HashMap<String, Any>().apply {
        }
        BusinessTrackerApi.tracker().track("hh_home_choose_order_sw", paramMap)
    }

    fun trackChooseOrderClick() {
        val paramMap = HashMap<String, Any>().apply {
        }
        BusinessTrackerApi.tracker().track("hh_home_choose_order_ck", paramMap)
    }

    /**
     * is_reward is sent as given. The click variant adds the button text under "bt_txt".
     */
    fun trackRedPacketPopupShow(isReward: Int) {
        val paramMap = HashMap<String, Any>().apply {
            put("is_reward", isReward)
        }
        BusinessTrackerApi.tracker().track("hh_home_red_packet_popup_sw", paramMap)
    }

    fun trackRedPacketPopupClick(isReward: Int, btTxt: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("is_reward", isReward)
            put("bt_txt", btTxt)
        }
        BusinessTrackerApi.tracker().track("hh_home_red_packet_popup_ck", paramMap)
    }

    /**
     * is_home is always 1. The remaining keys match trackErrorCardClick minus bt_txt, and
     * dri_status is read live in the same way.
     */
    fun trackErrorCardShow(detectType: Int, errorType: Int, dispatchId: String, unfoldTitle: String) {
        val paramMap = HashMap<String, Any>().apply {
            put("is_home", 1)
            put("detect_type", detectType)
            put("error_type", errorType)
            put("dispatch_id", dispatchId) //dispatchId
            put("title", unfoldTitle)
            put("dri_status", if (OnlineStateBusinessService.instance().isOnline) 1 else 0)
        }
        BusinessTrackerApi.tracker().track("hh_home_error_card_sw", paramMap)
    }
}
