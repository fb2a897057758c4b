package com.didi.onehybrid.business.function.cache.resourceintercept

import fusion.constants.HTTP
import http.RequestCaller
import http2.MimeUtil
import jb.ResourceInterceptor
import kb.ResourceResponse
import network.HttpRequest

/** Fetches a resource over HTTP and keeps it in the disk cache; null when the fetch fails. */
class ResourceFallbackInterceptor : ResourceInterceptor {

    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val request = chain.request()
        val url = request.url?.toString() ?: return null
        val response = RequestCaller.HttpRequestCaller().execute(HttpRequest(url, request.headers)) ?: return null
        cacheFile(url)?.runCatching {
            parentFile?.mkdirs()
            writeBytes(response.bytes)
        }
        return ResourceResponse(HTTP, MimeUtil.getMimeType(url), response.bytes)
    }
}
