/*
 * Sends each request to the page track config's url when one is set, replacing the whole URL
 * including its path; otherwise the request proceeds unchanged.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.utils.Logger
import configprovider.ConfigProvider
import okhttp3.Interceptor
import okhttp3.Response

internal class WatermarkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return ConfigProvider.pageTrackConfig?.url?.let {
            // Method, headers and body are kept.
            val newRequest = chain.request().newBuilder().url(it).build()
            Logger.info("WatermarkInterceptor", "intercept: newRequestUrl: $it currentThread: ${Thread.currentThread()}")
            chain.proceed(newRequest)
        } ?: chain.proceed(chain.request())
    }
}
