package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The drunk-passenger question of an order, asked while waiting for the passenger. */
class DrunkReportInfo : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("question_id")
        var questionId: String? = null

        @SerializedName("title")
        var title: String? = null
    }
}
