package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** The running dispatch answer ("dispatch/getRunning"): the ids of the dispatches still running. */
class HomeDispatchGetRunningResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var ids: List<String>? = null
    }
}
