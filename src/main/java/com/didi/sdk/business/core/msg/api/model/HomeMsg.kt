/*
 * Gson model of a home message card: text fields, a push time in seconds, an optional action
 * button and a bottom link. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor. As a data class, equals and hashCode compare all twelve constructor
 * fields, including the nested button and bottom.
 */
package com.didi.sdk.business.core.msg.api.model

import com.google.gson.annotations.SerializedName

/** A home message card, parsed by Gson from a push; equal content means the same message. */
data class HomeMsg(
    @SerializedName("uid") var mUid: String? = null,
    @SerializedName("title") var mTitle: String? = null,
    @SerializedName("sub_title") var mSubTitle: String? = null,
    @SerializedName("text") var mText: String? = null,
    @SerializedName("sub_text") var mSubText: String? = null,
    @SerializedName("source") var mSource: String? = null,
    @SerializedName("extend_value") var mExtendValue: String? = null,
    @SerializedName("push_time") var mPushTimeInSeconds: Long = 0,
    @SerializedName("statistics_content") var mStatisticsContent: String? = null,
    @SerializedName("action_button") var mActionButton: ActionButton? = null,
    @SerializedName("bottom") var mBottom: Bottom? = null,
    @SerializedName("url") var mUrl: String? = null
) {
    /**
     * ActionButton has the same text and url shape as Bottom. Both are data classes, so they
     * compare by value inside HomeMsg's equality.
     */
    data class ActionButton(
        @SerializedName("text") var mText: String? = null,
        @SerializedName("url") var mUrl: String? = null
    )

    data class Bottom(
        @SerializedName("text") var mText: String? = null,
        @SerializedName("url") var mUrl: String? = null
    )
}
