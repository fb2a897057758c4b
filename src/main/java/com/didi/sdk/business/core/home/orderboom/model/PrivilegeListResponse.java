/*
 * Gson model of the privilege list response. Its data holds a list of child entries, each with a
 * title, icon, price-type text, tags, tips and a jump link. Privilege.Style is a separate set of
 * colors, kept in private fields and read only through getters. Any key missing from the JSON
 * leaves its field null.
 */
package com.didi.sdk.business.core.home.orderboom.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import bv.TagItem;

/** The privilege (order boom) list answer. */
public class PrivilegeListResponse extends BaseNetResponse {
    public Data data;

    public static class Data {
        public List<Child> children;

        public static class Child {
            public String title;
            @SerializedName("icon_url")
            public String iconUrl;
            @SerializedName("price_type_text")
            public String priceTypeText;
            public List<TagItem> tags;
            public List<String> tips;
            @SerializedName("jump_url")
            public String jumpUrl;
        }
    }

    public static class Privilege {
        public Style style;

        /**
         * Colors stay strings exactly as sent, and nothing here parses them. A single bg_color
         * sits beside a bg_start_color and bg_end_color pair.
         */
        public static class Style {
            @SerializedName("bg_color")
            private String bgColor;
            @SerializedName("bg_start_color")
            private String bgStartColor;
            @SerializedName("bg_end_color")
            private String bgEndColor;
            @SerializedName("text_color")
            private String textColor;

            public String getBgColor() {
                return bgColor;
            }

            public String getBgStartColor() {
                return bgStartColor;
            }

            public String getBgEndColor() {
                return bgEndColor;
            }

            public String getTextColor() {
                return textColor;
            }
        }
    }
}
