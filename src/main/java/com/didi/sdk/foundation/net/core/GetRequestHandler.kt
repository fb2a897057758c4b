/*
 * Returns the built request right after enqueueing it, before any reply; each outcome reaches only
 * the given callback.
 */
package com.didi.sdk.foundation.net.core

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** A GET: params are added (encoded) to the url's query; sent at once on OkHttp's dispatcher. */
open class GetRequestHandler : NetNewRequestHandler {
    override fun buildRequest(client: OkHttpClient, url: String, headers: Map<String, Any?>?, params: Map<String, Any?>?, callback: Callback?): Request {
        val urlBuilder = HttpUrl.get(url).newBuilder()
        // The pairs are appended after any query the url already carries, and a null params map
        // adds nothing.
        params?.forEach { (k, v) -> urlBuilder.addQueryParameter(k, v?.toString() ?: "") }
        val builder = Request.Builder().url(urlBuilder.build())
        headers?.forEach { (k, v) -> builder.addHeader(k, v.toString()) }
        val request = builder.build()
        // Without a callback the reply is still closed, so its connection goes back to the pool;
        // failures are dropped.
        client.newCall(request).enqueue(callback ?: object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) = response.close()
        })
        return request
    }
}
