/*
 * Gson model of the county-order setting. CountyRegion's enabled flag defaults to false when the
 * key is absent, and info holds the title and jump link.
 */
package com.didi.sdk.business.core.modesettings.model

import com.google.gson.annotations.SerializedName

/** The county-order mode setting. */
class CountyOrder {
    class CountyRegion {
        @SerializedName("enabled") var isEnabled: Boolean = false
        var info: Info? = null
    }

    class Info {
        var title: String? = null
        @SerializedName("jump_url") var jumpUrl: String? = null
    }
}
