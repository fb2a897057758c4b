/*
 * Declares hooks that take a nullable HttpRpcResponse or OkHttp Response and return a possibly
 * replaced one.
 */
package com.didi.sdk.foundation.net.core.initconfig

import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse

import okhttp3.Call
import okhttp3.Response

interface INetResponseInterceptor {
    fun intercept(response: HttpRpcResponse?): HttpRpcResponse?

    fun interceptResponse(call: Call, response: Response?): Response?
}
