package com.didi.sdk.business.config.api

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager

/** Requests of the business config, sent through the app's network layer. */
object BizServerConfigBiz {
    fun request(param: NetParam) {
        NetRequestManager.getInstance().request<Any>(param, null)
    }
}
