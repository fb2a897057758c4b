package com.peltelin.driver.order_serving.serving.component.recommendpsg.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Reply with a recommended passenger. */
class RecommendPsgResponse : BaseNetResponse() {
    var data: Data? = null

    class Data
}
