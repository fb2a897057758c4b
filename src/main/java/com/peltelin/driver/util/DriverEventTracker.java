/*
 * Builds driver-app analytics events and sends them through BusinessTrackerApi, with each static
 * method reporting a single event. Most event ids are EVENT_ID_PREFIX plus a suffix, but a few are
 * passed as full literals and ignore the prefix. Methods with parameters build a new HashMap on
 * every call, add fixed fields, add optional fields only under their conditions, then call
 * trackEventWithParams; methods without parameters call trackEvent. Some methods add order context
 * that they read at call time: getCurrentPageName reads the serving order from OrderCache, and
 * getCurrentOrderInfo asks OrderServingClient for the current order. The class keeps no mutable
 * fields, so calls can come in any order.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.BusinessTrackerApi;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Final class with only constants and static methods, so callers use it without creating an
 * instance.
 */
public final class DriverEventTracker {
    /**
     * Prepended to most event ids, so "home_online_ck" is sent as "hh_home_online_ck". Changing
     * this value renames every prefixed event, but not the ids written out in full in
     * trackHomeIconClick, trackHomeIconShow, trackServingRequestResponse, reportPrivacyKeyword and
     * trackMsgItemClick.
     */
    public static final String EVENT_ID_PREFIX = "hh_";

    /**
     * 根据当前服务中订单的状态返回页面名称，无订单时返回空串
     */
    public static String getCurrentPageName() {
        // Maps the serving order's status to a page label: status 1 gives "接驾页", 2 gives "等待乘客页"
        // and 4 gives "送驾页". Any other status, 3 included, falls through to the empty string, and
        // so does the case where OrderCache has no serving order. For example, a serving order
        // with status 2 makes the D2P events below send page "等待乘客页".
        if (OrderCache.getInstance().getServingOrder() != null) {
            int orderStatus = OrderCache.getInstance().getServingOrder().getOrderStatus();
            if (orderStatus == 1) {
                return "接驾页";
            } else if (orderStatus == 2) {
                return "等待乘客页";
            } else if (orderStatus == 4) {
                return "送驾页";
            }
        }
        return "";
    }

    /**
     * 订单详情页和主页面取消的统一判定
     */
    public interface OrderPageType {
        /**
         * Two distinct ints that mark which screen a cancel came from, 1 for the main page and 2
         * for the order detail page.
         */
        int MAIN_CANCEL = 1;
        int ORDER_DETAIL = 2;
    }

    /**
     * These are the two values sent as logic_version on the home online and offline events, and
     * only for trip-end or trip-cancel pages.
     */
    public static final String TRIP_END_LOGIC_VERSION_NEW = "new";
    public static final String TRIP_END_LOGIC_VERSION_OLD = "old";


    /**
     * Matches the page exactly and is case-sensitive, so "Trip_End" returns false. The literal is
     * on the left of equals, so a null page returns false instead of throwing.
     */
    public static boolean isTripEndOrCancelPage(String page) {
        return "trip_end".equals(page) ||
                "trip_cancel".equals(page);
    }

    /**
     * Overload for callers without a version. It always reports TRIP_END_LOGIC_VERSION_OLD, so a
     * trip_end page that uses it is logged as "old".
     */
    public static void trackHomeOnlineClick(String page) {
        trackHomeOnlineClick(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    /**
     * 首页上线按钮点击埋点
     *
     * @param page  页面标识
     * @param logic_version 逻辑版本（仅行程结束和行程取消页面上报）
     */
    public static void trackHomeOnlineClick(String page, String logic_version) {
        // Example: page "trip_cancel" with version "new" sends {page: trip_cancel, logic_version:
        // new}. Page "home" sends only {page: home}, and the version argument is dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (isTripEndOrCancelPage(page)) {
            map.put("logic_version", logic_version);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_online_ck", map);
    }

    /**
     * 首页下线按钮点击埋点
     *
     * @param page  页面标识
     * @param logic_version 逻辑版本（仅行程结束和行程取消页面上报）
     */
    public static void trackHomeOfflineClick(String page, String logic_version) {
        // Same rule as trackHomeOnlineClick. Only the event id differs, so the two events stay
        // comparable.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (isTripEndOrCancelPage(page)) {
            map.put("logic_version", logic_version);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_offline_ck", map);
    }

    /**
     * The show event of the offline button ("hh_home_offline_sw"), with logic version "old".
     */
    public static void trackHomeOfflineShow(String page) {
        // No version parameter is taken, so trip-end and trip-cancel pages always report "old"
        // here. Other pages send no logic_version at all.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (isTripEndOrCancelPage(page)) {
            map.put("logic_version", TRIP_END_LOGIC_VERSION_OLD);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_offline_sw", map);
    }



    /**
     * 首页仪表盘按钮点击埋点
     */
    public static void trackHomeDashboardIconClick() {
        // Events with no parameters go through trackEvent instead of trackEventWithParams.
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_dashboard_icon_ck");
    }

    /**
     * 首页扫码按钮点击埋点
     */
    public static void trackHomeScanIconClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_ck");
    }

    /**
     * 首页扫码按钮曝光埋点
     */
    public static void trackHomeScanIconShow() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_sw");
    }

    /**
     * 首页小组件按钮点击埋点
     * @param content 小组件文案
     */
    public static void trackHomeIconClick(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", content);
        // The id is written in full instead of using EVENT_ID_PREFIX, so changing the prefix does
        // not rename this event.
        BusinessTrackerApi.getInstance().trackEventWithParams("hh_home_icon_ck", map);
    }

    /**
     * 首页小组件按钮曝光埋点
     * @param content 小组件文案
     */
    public static void trackHomeIconShow(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", content);
        // Written as a full literal like the click event, so it is also outside the prefix
        // constant.
        BusinessTrackerApi.getInstance().trackEventWithParams("hh_home_icon_sw", map);
    }

    /**
     * 首页个人信息按钮点击埋点
     */
    public static void trackHomePersonalClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_personal_ck");
    }

    /**
     * 安全按钮点击埋点
     */
    public static void trackSecClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "sec_ck");
    }

    /**
     * 首页消息按钮点击埋点
     */
    public static void trackHomeMsgClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_msg_ck");
    }

    /**
     * 首页热力图点击埋点
     *
     * **/
    public static void trackHomeHotmapClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_hotmap_ck");
    }

    /**
     * 首页热力图曝光埋点
     *
     * **/
    public static void trackHomeHotmapShow() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "home_hotmap_sw");
    }

    /**
     * 首次授权申请，首页弹窗展示
     * @param title 弹窗标题
     */
    public static void trackHomePrivacyPopupShow(String title) {
        Map<String, Object> map = new HashMap<>();
        // popup_type is a fixed string shared by the show, button and link events, which lets all
        // three be grouped as one popup flow.
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_sw", map);
    }

    /**
     * 首次授权申请，首页弹窗按钮点击
     * @param title 弹窗标题
     * @param button_txt 按钮名称
     */
    public static void trackHomePrivacyPopupButtonClick(String title, String button_txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        map.put("bt_txt", button_txt);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_bt_ck", map);
    }

    /**
     * 首次授权申请，首页弹窗链接点击
     * @param title 弹窗标题
     * @param link_text 链接文本
     */
    public static void trackHomePrivacyPopupLinkClick(String title, String link_text) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        map.put("link_txt", link_text);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_link_ck", map);
    }


    /**
     * 首页奖励卡片曝光
     */
    public static void trackHomeRewardCardShow(String activity_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activity_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_reward_card_sw", map);
    }

    /**
     * 首页奖励卡片事件 卡片item点击
     */
    public static void trackHomeRewardItemClick(String activity_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activity_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_rewarditem_ck", map);
    }

    /**
     * 侧边栏设置点击埋点
     */
    public static void trackSidebarSettingClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_setting_ck");
    }

    /**
     * 侧边栏电话按钮点击埋点
     */
    public static void trackSidebarPhoneClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_phone_ck");
    }

    /**
     * 侧边栏条目点击埋点
     * @param item_id id
     */
    public static void trackSidebarItemClick(String item_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_id", item_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "sidebar_item_ck", map);
    }

    /**
     * 司机个人信息页-应用权限页展示
     */
    public static void trackPersonalInfoAppRightsShow(String item_name, String bt_txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", item_name);
        map.put("bt_txt", bt_txt);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_sw", map);
    }

    /**
     * 司机个人信息页-应用权限页点击
     */
    public static void trackPersonalInfoAppRightsClick(String item_name, String bt_txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", item_name);
        map.put("bt_txt", bt_txt);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_ck", map);
    }
    /**
     * 取消订单页面曝光
     **/
    public static void trackCancelOrderPageShow(int from,String rule_txt,String sub_txt) {
        Map<String, Object> map = new HashMap<>();
        // from is stored as a boxed Integer, while txt and sub_txt carry the rule text and the
        // secondary text.
        map.put("from", from);
        map.put("txt", rule_txt);
        map.put("sub_txt", sub_txt);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "cancel_order_pg_sw", map);
    }

    /**
     * 取消订单规则点击
     **/
    public static void trackCancelOrderRuleClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_rule_ck");
    }

    /**
     * 取消订单问题点击
     **/
    public static void trackCancelOrderQuestionClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_question_ck");
    }

    /**
     * 取消订单错误弹窗曝光
     **/
    public static void trackCancelOrderErrorPopupShow() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_error_pop_sw");
    }

    /**
     * 取消订单错误弹窗按钮点击
     **/
    public static void trackCancelOrderErrorButtonClick(String button_txt) {
        Map<String, Object> map = new HashMap<>();
        map.put("bt_txt", button_txt);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "cancel_order_error_bt_ck", map);
    }

    /**
     * 取消订单错误文案点击
     **/
    public static void trackCancelOrderErrorTextClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_error_txt_ck");
    }
    /**
     * 取消订单前页面规则点击
     **/

    public static void trackBeforeCancelRuleClick(){
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "before_cancel_pg_rule_ck");
    }

    /**
     * 司机通用服务请求结果，code为空时上报-1
     **/
    public static void trackServiceRequestResult(String method,String code, Map<String,Object> log_data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", method);
        // When TextUtil.isEmpty reports the code as empty, "-1" is sent, so every result event has
        // a code value.
        if(TextUtil.isEmpty(code)){
            code = "-1";
        }
        map.put("code", code);
        // log_data is merged after method and code, so a log_data key named "method" or "code"
        // replaces those values. For example, {code: "200"} overrides a passed "-1".
        if(log_data!=null){
            map.putAll(log_data);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "driver_common_service_request_result_en", map);
    }

    /**
     * 司机通用服务请求结果
     **/
    public static void trackServiceRequestResult(String method,String code) {
        // Passes null log_data, so only method and code are sent.
        trackServiceRequestResult(method,code,null);
    }

    /**
     * Uses a full literal id. The url is stored under "method", the uid under "target", and the
     * int result under "code". Here code is a number, while trackServiceRequestResult sends it as
     * a string.
     */
    public static void trackServingRequestResponse(String url, String uid, int result) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", url);
        map.put("target", uid);
        map.put("code", result);
        BusinessTrackerApi.getInstance().trackEventWithParams("hh_tech_android_serving_req_resp_ck", map);
    }


    /**
     * D2P图标曝光/点击埋点
     * **/
    public static void trackD2pIconShow(String act_type) {
        Map<String, Object> map = new HashMap<>();
        // The page is read from the serving order when the event fires, so the same icon reports
        // "接驾页" or "" depending on the trip status at that moment.
        map.put("page", getCurrentPageName());
        // Any act_type that TextUtil.isEmpty accepts is sent as the empty string, so the key is
        // always present.
        map.put("act_type", TextUtil.isEmpty(act_type) ? "" : act_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_icon_sw", map);
    }

    public static void trackD2pIconClick(String act_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getCurrentPageName());
        map.put("act_type", TextUtil.isEmpty(act_type) ? "" : act_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_icon_ck", map);
    }

    public static void trackD2pQrInvitePopupClick(String act_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getCurrentPageName());
        map.put("act_type", TextUtil.isEmpty(act_type) ? "" : act_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_qrinvite_popup_ck", map);
    }

    /**
     * Unlike the icon events, the auto popup events send no page, only act_type.
     */
    public static void trackD2pAutoPopupShow(String act_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("act_type", TextUtil.isEmpty(act_type) ? "" : act_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_auto_popup_sw", map);
    }

    public static void trackD2pAutoPopupClick(String act_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("act_type", TextUtil.isEmpty(act_type) ? "" : act_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_auto_popup_ck", map);
    }

    public static void trackLaunchShow() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "launch_sw");
    }

    public static void trackMainContainerLoadSuccess() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "main_container_load_success_sw");
    }

    /**
     * Sent under an id without the hh_ prefix, carrying the keyword, the call stack string and the
     * value together.
     */
    public static void reportPrivacyKeyword(String keyword, String methodStack, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("report", keyword);
        map.put("methodStack", methodStack);
        map.put("value", value);
        BusinessTrackerApi.getInstance().trackEventWithParams("tech_kf_privacy_report", map);
    }

    /***
     * 接驾页更多按钮点击埋点
     * ***/
    public static void trackPickupMoreClick(String page, String order_id, String travel_id){
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", order_id);
        map.put("travel_id", travel_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "pickup_more_bt_ck", map);
    }
    /** 取消订单前页面曝光埋点
     * **/
    public static void trackBeforeCancelPageShow(boolean isReward,int isNewVersion,String orderId){
        Map<String, Object> map = new HashMap<>();
        // The boolean is sent as 1 or 0, while isNewVersion is passed through as the caller's int
        // unchanged.
        map.put("is_reward", isReward ? 1 : 0);
        map.put("is_new_version", isNewVersion);
        map.put("order_id", orderId);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "before_cancel_pg_sw", map);
    }
    /** 取消订单前页面按钮点击埋点
    * **/
    public static void trackBeforeCancelPageButtonClick(boolean isReward,String bt_txt,int isNewVersion){
        // Shares the is_reward and is_new_version encoding with trackBeforeCancelPageShow, but it
        // adds the button text and omits order_id.
        Map<String, Object> map = new HashMap<>();
        map.put("is_reward", isReward ? 1 : 0);
        map.put("bt_txt", bt_txt);
        map.put("is_new_version", isNewVersion);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "before_cancel_pg_bt_ck", map);
    }

    public static void trackMsgItemShow(final String page, final String statistics_content){
        Map<String, Object> map = new HashMap();
        map.put("page", page);
        map.put("statistics_content", statistics_content);
        // The show event uses the prefix, but the matching click event below uses a full literal
        // id.
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "msg_item_sw", map);
    }

    public static void trackMsgItemClick(final String page, final String statistics_content){
        Map<String, Object> map = new HashMap();
        map.put("page", page);
        map.put("statistics_content", statistics_content);
        // Written as a literal, so it is not tied to EVENT_ID_PREFIX.
        BusinessTrackerApi.getInstance().trackEventWithParams("hh_msg_item_ck", map);
    }

    public static void trackTripStepShow(final String page, final String slide_id, String order_id){
        Map<String, Object> map = new HashMap();
        map.put("page", page);
        map.put("slide_id", slide_id);
        map.put("order_id", order_id);
        // Each step view is keyed by slide_id together with order_id and page.
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_step_sd", map);
    }

    /**
     * 营销资源位点击埋点
     */
    public static void trackMktResourceClick(final String page, final Map<String, Object> log_data) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // log_data is merged after page, so a "page" key in log_data overrides the page argument.
        // The same holds for the close and show events below.
        if (log_data != null) {
            map.putAll(log_data);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_ck", map);
    }

    /**
     * 营销资源位关闭埋点
     */
    public static void trackMktResourceClose(final String page, final Map<String, Object> log_data) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (log_data != null) {
            map.putAll(log_data);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_close", map);
    }

    /**
     * 营销资源位展示失败埋点
     */
    public static void trackMktResourceFailShow(final String resName, final int reason, final Map<String, Object> log_data) {
        // This event has no page field. It carries resource_name and the int failure_reason, and
        // log_data can override either key because it is merged after them.
        Map<String, Object> map = new HashMap<>();
        map.put("resource_name", resName);
        map.put("failure_reason", reason);
        if (log_data != null) {
            map.putAll(log_data);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_fail_sw", map);
    }

    /**
     * 营销资源位曝光埋点
     */
    public static void trackMktResourceShow(final String page, final Map<String, Object> log_data) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (log_data != null) {
            map.putAll(log_data);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_sw", map);
    }

    /**
     * The three change-destination events send only order_id and differ only in their event id.
     */
    public static void trackChangeDestPopupShow(String order_id){
        Map<String, Object> map = new HashMap();
        map.put("order_id", order_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_sw", map);
    }
    public static void trackChangeDestRejectClick(String order_id){
        Map<String, Object> map = new HashMap();
        map.put("order_id", order_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_reject_ck", map);
    }
    public static void trackChangeDestAgreeClick(String order_id){
        Map<String, Object> map = new HashMap();
        map.put("order_id", order_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_agree_ck", map);
    }


    /**
     * title and order_id are also sent by the confirm and cancel click events, so each popup's
     * outcome can be matched to its show event.
     */
    public static void trackOrderInfoPopupShow(String title, String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("title",title);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_sw", map);
    }

    public static void trackOrderInfoImClick(String page,String order_id,String travel_id,int order_status) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", order_id);
        map.put("travel_id", travel_id);

        // -1 means the status is omitted from the event. Any other value, 0 included, is sent as
        // order_status.
        if(order_status != -1){
            map.put("order_status", order_status);
        }

        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_im_ck", map);
    }

    public static void trackOrderInfoPopupConfirmClick(String title,String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("title",title);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_confirm_ck", map);
    }

    public static void trackOrderInfoPopupCancelClick(String title,String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("title",title);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_cancel_ck", map);
    }

    public static void trackOrderInfoCancelClick(String order_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_cancel_ck", map);
    }

    /**
     * Unlike trackOrderInfoImClick, order_status is always sent here, even when it is -1.
     */
    public static void trackPhoneClick(String page, String oid, String travelId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", oid);
        map.put("travel_id", travelId);
        map.put("order_status", status);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "phone_ck", map);
    }

    public static void trackImShow(String page, String oid, String travelId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", oid);
        map.put("travel_id", travelId);
        map.put("order_status", status);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "im_sw", map);
    }

    /**
     * param is merged after page, so a "page" key in param overrides the page argument.
     */
    public static void trackDriPageShow(String page, Map<String, Object> param) {
        HashMap<String, Object> log_data = new HashMap<>();
        log_data.put("page", page);
        if (param != null) {
            log_data.putAll(param);
        }
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "dri_pg_sw", log_data);
    }

    /**
     * Sends only the page key.
     */
    public static void trackDriPageShow(String page) {
        trackDriPageShow(page, null);
    }

    /**
     * serial order 卡片相关埋点
     * **/
    public static void trackSerialOrderNextCardShow() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_sw");
    }
    public static void trackSerialOrderNextCardClick() {
        BusinessTrackerApi.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_ck");
    }

    /**
     * order_id is read from getCurrentOrderInfo at call time, and the empty string is sent when
     * that returns null. The method is called twice, and each call queries OrderServingClient
     * again.
     */
    public static void trackSerialOrderCardShow(int pull_type) {
        HashMap<String, Object> log_data = new HashMap<>();
        log_data.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        log_data.put("pull_type", pull_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_sw", log_data);
    }
    /**
     * Same order_id lookup as trackSerialOrderCardShow, so confirm and cancel clicks can be joined
     * to the card show by order_id and pull_type.
     */
    public static void trackSerialOrderCardConfirmClick(int pull_type) {
        HashMap<String, Object> log_data = new HashMap<>();
        log_data.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        log_data.put("pull_type", pull_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_confirm_ck", log_data);
    }
    public static void trackSerialOrderCardCancelClick(int pull_type) {
        HashMap<String, Object> log_data = new HashMap<>();
        log_data.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        log_data.put("pull_type", pull_type);
        BusinessTrackerApi.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_cancel_ck", log_data);
    }

    public static NOrderInfo getCurrentOrderInfo() {
        // Starts from a new NOrderInfo so that, if getCurrentOrder throws, the caught exception is
        // printed and this empty object is returned. If no exception is thrown, the returned value
        // is exactly what getCurrentOrder gave, which is why the callers above still check for
        // null.
        NOrderInfo orderInfo = new NOrderInfo();
        try {
            orderInfo = OrderServingClient.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

}
