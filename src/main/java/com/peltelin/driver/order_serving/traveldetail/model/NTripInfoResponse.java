/*
 * Gson model classes for the trip detail reply. A TravelDetail holds the list of orders, a banner
 * tip, a pickup and drop-off sequence flag and serial status text. Each OrderInfo also acts as the
 * session and contact info that the IM and contact services read. Its getters pull ids, status,
 * city and car level from the nested OrderDetail and fall back to fixed defaults when that object
 * is absent. The signed-in account and the theme come from global providers at call time. Each
 * Operation may carry an OperationAlert, whose type constant says which kind of prompt or redirect
 * goes with it.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import android.text.TextUtils;

import ordertag.OrderTag;

import com.didi.sdk.business.api.AccountServiceProvider;
import com.didi.sdk.business.api.ContactServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtil;

/**
 * Gson reply for the trip detail call. The JSON "data" object maps to travelDetail, which is null
 * when the server sends no "data".
 */
public class NTripInfoResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public TravelDetail travelDetail;


    /**
     * Content of the JSON "data" object; any field the server omits stays null, or 0 for the int
     * field.
     */
    public static class TravelDetail implements Serializable {
        @SerializedName("order_list")
        public ArrayList<OrderInfo> order_list;  //一笔订单

        @SerializedName("special_tag")
        public Tips tips;
        /**
         * Only the value 1 turns the sequence display on in isPickupSendSequence; 0, a missing key
         * or any other number means off.
         */
        @SerializedName("show_pickup_send_sequence")
        public int showPickupSendSequence;

        @SerializedName("serial_info")
        public SerialInfo serial_info;

        public boolean isPickupSendSequence() {
            return showPickupSendSequence == 1;
        }
    }


    public static class Tips implements Serializable {
        @SerializedName("text")
        public String tipsText;
        @SerializedName("icon")
        public String tipsIcon;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("font_color")
        public String fontColor;
        @SerializedName("url")
        public String url;
    }

    /**
     * Every getter here copes with a missing order_detail or passenger and returns a default
     * instead of throwing. The int defaults are 0, except status, which is 12. The String defaults
     * are "".
     */
    public static class OrderInfo implements Serializable, IMServiceProvider.IMSessionInfo, ContactServiceProvider.OrderContactInfo {

        @SerializedName("order_detail")
        public OrderDetail order_detail;

        @SerializedName("passenger")
        public PassengerInfo passenger;

        @SerializedName("operations")
        public List<Operation> operations;

        @SerializedName("im_passenger_id")
        public long im_passenger_id;

        @SerializedName("im_key")
        public String imSecretKey;

        @SerializedName("im_product_id")
        public int imProductId;

        @SerializedName("order_tag_desc")
        public String orderTagDesc;

        @SerializedName("customer_link")
        public String customerLink;

        @SerializedName("tag_list")
        public List<OrderTag> tagList;

        @SerializedName("price_info")
        public PriceInfo priceInfo;

        @SerializedName("im_control")
        public IMServiceProvider.ContactBtnControlInfo imControlInfo;

        @SerializedName("phone_control")
        public IMServiceProvider.ContactBtnControlInfo phoneControlInfo;

        @Override
        public int getBusinessId() {
            return order_detail != null ? order_detail.bussines_id : 0;
        }

        @Override
        public int getOrderStatus() {
            // Unlike the other int getters, the fallback here is 12, not 0, so callers see 12
            // whenever order_detail is absent.
            return order_detail != null ? order_detail.status : 12;
        }

        @Override
        public long getPassengerImId() {
            return im_passenger_id;
        }

        @Override
        public int getSid() {
            return order_detail != null ? order_detail.sid : 0;
        }

        @Override
        public String cityId() {
            // The city id is the order's area string, so it is null if order_detail exists but
            // area was not sent.
            if (order_detail != null) {
                return order_detail.area;
            }
            return "";
        }

        @Override
        public String getOrderId() {
            return order_detail != null ? order_detail.oid : "";
        }

        @Override
        public long getSelfUid() {
            // Read from the current account on each call; it is not part of the server reply.
            return AccountServiceProvider.getAccount().getId();
        }

        @Override
        public String getCarLevel() {
            return order_detail != null ? order_detail.strive_car_level : "";
        }

        @Override
        public String getPassengerNickname() {
            // With no passenger object this returns a fixed default label. A passenger without a
            // nickname gives null, because TextUtils.isEmpty accepts null and the replace step is
            // skipped.
            String passengeStr = passenger != null ? passenger.nickname : "乘客";
            if (!TextUtils.isEmpty(passengeStr)) {
                // Curly braces are stripped wherever they appear, so "{abc}" becomes "abc" and
                // "a{b" becomes "ab".
                passengeStr = passengeStr.replace("{", "").replace("}", "");
            }
            return passengeStr;
        }

        @Override
        public int getImTextBackground() {
            // The same drawable is used for every order, whatever its content.
            return R.drawable.hh_main_im_text_bg;
        }

        /**
         * Returns null for every order; getSecondaryText and getExtraInfo do the same.
         */
        @Override
        public String getRemark() {
            return null;
        }

        @Override
        public String getSelfName() {
            return AccountServiceProvider.getAccount().getNickname();
        }

        @Override
        public String getSecondaryText() {
            return null;
        }

        @Override
        public String getThemeId() {
            // Theme id and name are read from ThemeUtil at call time, so they follow the current
            // theme rather than the response.
            return ThemeUtil.getThemeId();
        }

        @Override
        public String getThemeName() {
            return ThemeUtil.getThemeName();
        }

        @Override
        public int getImProductId() {
            return imProductId;
        }

        @Override
        public String getPassengerAvatar() {
            // Gives "" only when passenger is missing; a passenger sent without headpic still
            // yields null.
            return passenger != null ? passenger.headpic : "";
        }

        /**
         * Scene type is always 0 and isSpecialMode always false for these orders.
         */
        @Override
        public int getSceneType() {
            return 0;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public boolean isSpecialMode() {
            return false;
        }

        @Override
        public String getImSecretKey() {
            return imSecretKey;
        }
    }

    public static class OrderDetail implements Serializable {
        @SerializedName("oid")
        public String oid;

        /**
         * The JSON key is business_id; the field name spelling differs, so renaming the field
         * needs no change as long as the annotation stays.
         */
        @SerializedName("business_id")
        public int bussines_id;

        @SerializedName("sid")
        public int sid;

        @SerializedName("status")
        public int status;

        /**
         * This holds the server's passenger_count_desc text, not a number.
         */
        @SerializedName("passenger_count_desc")
        public String passenger_count;

        @SerializedName("strive_car_level")
        public String strive_car_level;

        @SerializedName("area")
        public String area;

        @SerializedName("from")
        public String from;

        @SerializedName("to")
        public String to;

        @SerializedName("order_departure_time")
        public String orderDepartureTime;

        @SerializedName("stopover_point_text")
        public String stopoverPointText;

    }

    public static class PassengerInfo implements Serializable {
        @SerializedName("passenger_id")
        public long passenger_id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpic")
        public String headpic;
        @SerializedName("star")
        public String star;
    }

    /**
     * An action entry for an order. disabled and disabledTips come from the JSON keys disabled and
     * disabled_title.
     */
    public static class Operation implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("icon_url")
        public String icon;
        @SerializedName("url")
        public String url;
        @SerializedName("page_type")
        public int page_type;
        @SerializedName("event_id")
        public String event_id;
        @SerializedName("alert")
        public OperationAlert alert;

        @SerializedName("disabled_title")
        public String disabledTips;
        @SerializedName("disabled")
        public boolean disabled;

        @SerializedName("extra_info")
        public ExtraInfo extraInfo;

        /**
         * Stays 0 when the server omits countdown_left_time.
         */
        @SerializedName("countdown_left_time")
        public int countdownLeftTime;

        /**
         * A present alert whose type is missing also counts as no alert, because Gson leaves the
         * int at 0, which equals ALERT_TYPE_NONE.
         */
        public boolean hasAlert() {
            return null != alert && alert.type != OperationAlert.ALERT_TYPE_NONE;
        }

        public static class ExtraInfo implements Serializable {


            /**
             * The JSON key question_id is mapped to this field name.
             */
            @SerializedName("question_id")
            public String drunkReportQuestionId;

        }
    }

    /**
     * The type field holds one of the ALERT_TYPE constants below; the other fields give the text,
     * buttons, URLs and hook data that go with it.
     */
    public static class OperationAlert implements Serializable {

        /**
         * Equal to the default int value, so an alert without "type" is treated as none.
         */
        public static final int ALERT_TYPE_NONE = 0;

        /**
         * 对话框弹窗
         */
        public static final int ALERT_TYPE_DIALOG = 1;
        /**
         * 半屏弹窗
         */
        public static final int ALERT_TYPE_HALF_SCREEN_DIALOG = 2;

        /**
         * 全屏弹窗
         */
        public static final int ALERT_TYPE_FULL_SCREEN_DIALOG = 3;

        /**
         * 拦截跳webview
         */
        public static final int ALERT_TYPE_INTERRUPT_WEB = 4;

        @SerializedName("type")
        public int type;
        @SerializedName("msg")
        public String msg;
        @SerializedName("btn_submit")
        public String btn_submit;
        @SerializedName("btn_cancel")
        public String btn_cancel;
        @SerializedName("submit_url")
        public String submit_url;
        @SerializedName("tts")
        public String tts;
        @SerializedName("interrupt_url")
        public String interrupt_url;
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hook_info;
    }

    /**
     * 序列号状态信息
     */
    public static class SerialInfo implements Serializable {
        /**
         * 上线状态显示文案
         */
        @SerializedName("online_text")
        public String online_text;
        /**
         * 下线状态显示文案
         */
        @SerializedName("offline_text")
        public String offline_text;
        /**
         * 按钮显示 0不显示，1显示
         */
        @SerializedName("show_button")
        public int show_button;
        /**
         * 描述 连续接单时会展示
         */
        @SerializedName("explain_text")
        public String explain_text;
    }

}
