/*
 * Gson model of a home-page top push message. Each snake_case key in SerializedName maps onto a
 * camelCase property, and any key missing from the JSON leaves its property null.
 */
package com.didi.sdk.business.core.home.model

import com.google.gson.annotations.SerializedName

/** A top push message of the home page. */
class HomeCenterDialogModel {
    var title: String? = null
    @SerializedName("title_color") var titleColor: String? = null
    @SerializedName("sub_title") var subTitle: String? = null
    @SerializedName("icon_url") var iconUrl: String? = null
    @SerializedName("bg_color") var bgColor: String? = null
    /**
     * The duration is a nullable Int, so an absent show_duration stays null rather than becoming
     * 0.
     */
    @SerializedName("show_duration") var showDuration: Int? = null
    @SerializedName("msg_id") var msgId: String? = null
    @SerializedName("jump_url") var jumpUrl: String? = null
    @SerializedName("jump_type") var jumpType: Int? = null
}
