package com.didi.sdk.foundation.net

/** A callback that ignores the outcome (fire-and-forget requests). */
open class NetRequestCallbackAdapter : NetRequestCallback<BaseNetResponse> {
    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {}

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {}
}
