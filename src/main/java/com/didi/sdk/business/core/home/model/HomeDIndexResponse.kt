/*
 * Gson model of the home index response. HomeListApi reads data's msgs, weak_msgs and sign_info to
 * build its list cards and signInfo.
 */
package com.didi.sdk.business.core.home.model

import agreement.SignAgreementData
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The home index answer ("home/index"). */
class HomeDIndexResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("driver_info") var driverInfo: DriverInfo? = null
        var msgs: List<HomeMsg>? = null
        @SerializedName("weak_msgs") var weakMsgs: List<HomeMsg>? = null
        @SerializedName("sign_info") var signInfo: SignAgreementData? = null
        /**
         * This is a non-null Int with default 0, so a missing running_dispatch_id reads as 0, like
         * reg_status below.
         */
        @SerializedName("running_dispatch_id") var runningDispatchId: Int = 0
    }

    class DriverInfo {
        @SerializedName("reg_status") var regStatus: Int = 0
    }
}
