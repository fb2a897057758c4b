package com.didi.onehybrid.business.function.cache.resourceintercept

import jb.ResourceInterceptor
import kb.InterceptRequest
import kb.ResourceResponse

/** Hands the request to the interceptor at [index]; past the last one there is no response. */
class RealChain(
    private val interceptors: List<ResourceInterceptor>,
    private val index: Int,
    private val request: InterceptRequest
) : ResourceInterceptor.Chain {

    override fun request(): InterceptRequest = request

    override fun proceed(request: InterceptRequest): ResourceResponse? {
        if (index >= interceptors.size) return null
        return interceptors[index].intercept(RealChain(interceptors, index + 1, request))
    }
}

// A chain's result is nullable; its callers read these only once they know there is a response.
internal fun ResourceResponse?.statusCode(): Int = this!!.statusCode()

internal fun ResourceResponse?.body(): ByteArray? = this!!.body()
