/*
 * Passes each resource request unchanged to the next interceptor and returns that response, so
 * placing it in a chain changes no result.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import jb.ResourceInterceptor
import resource.ResourceResponse

/**
 * OfflineBundleInterceptor
 *
 *
 * 离线包拦截器
 *
 */
class OfflineBundleInterceptor : ResourceInterceptor {

    private val TAG = "OfflineBundleInterceptor"

    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val request = chain.request()

        return chain.proceed(request)
    }
}
