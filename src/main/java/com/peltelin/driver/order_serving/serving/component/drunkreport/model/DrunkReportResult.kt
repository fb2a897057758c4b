/*
 * Gson reply to a drunk-passenger answer: data.toast holds the text to show, and data stays null
 * when the reply carries no data object.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Reply to a drunk-passenger answer. */
class DrunkReportResult : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("toast")
        var toast: String? = null
    }
}
