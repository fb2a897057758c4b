/*
 * Serves WebView resource requests from a cache path. Only GET requests whose URL the context
 * reports as cacheable are considered: loadCachedResponse is tried first, and if it gives nothing,
 * every interceptor registered on the context is asked in turn. A found response is recorded as a
 * hit and returned. Other outcomes record a miss and pass the request to the parent chain.
 */
package jb

import android.content.Context

import com.didi.onehybrid.devmode.FusionRuntimeInfo

import hybrid.web.HybridRequest
import hybrid.web.HybridResourceResponse
import app.webclient.WebClientChain
import hybrid.logging.FusionLog
import sb.FusionContext
import ya.FusionWebView2

/**
 * 加载缓存文件
 *
 */
class CacheResourceInterceptor(
    val context: FusionContext,
    val fusionRuntimeInfo: FusionRuntimeInfo
) :
    WebClientChain() {

    val tag: String = "ResourceCacheItem"

    companion object {
        private var EXCEPTION_COUNT = 0
    }

    override fun interceptRequest(
        view: FusionWebView2?,
        request: HybridRequest?
    ): HybridResourceResponse? {

        FusionLog.logWithTag(tag, "shouldInterceptRequest enter ... ,url is ${request?.url?.toString()}")

        try {
            val url = request?.url?.toString()
            // Upper-casing lets a lower-case "get" pass the GET check; a null method fails it.
            val method = request?.method?.toUpperCase()

            // 判断请求的方法是否是GET且可缓存
            if ("GET" == method && context.isCacheable(view, url)) {
                val headers = request?.headers
                if (url != null) {
                    // 读取缓存
                    var response: HybridResourceResponse? = loadCachedResponse(url , headers, view?.activity)

                    // 依次调用拦截器处理
                    if (response == null) {
                        // All interceptors run even after one answers, so when several return
                        // responses the last non-null one wins.
                        context.interceptors?.takeIf {
                            it.isNotEmpty()
                        }?.also {
                            for (interceptor in it) {
                                val resourceResponse = interceptor.interceptRequest(view, request)
                                if (resourceResponse != null) {
                                    response = resourceResponse
                                }
                            }
                        }
                    }

                    // 记录命中情况
                    if (response != null) {
                        // A hit is recorded only when a response exists, and returning here skips
                        // both the miss record and the parent chain.
                        fusionRuntimeInfo.recordHit(url)
                    }

                    if (response != null) {
                        // 读取成功则直接返回
                        return response
                    }
                }
            }

            // A null URL records neither a hit nor a miss.
            url?.let {
                // 非GET请求或者没有缓存 则是Miss
                fusionRuntimeInfo.recordMiss(it)
            }

        } catch (t: Throwable) {
            // A throwable is printed and swallowed, so the request still reaches the parent chain,
            // though the miss may go unrecorded.
            t.printStackTrace()
        }

        return super.interceptRequest(view, request)
    }

    /***
     * @param url: 请求的url
     * @param headers: 请求的头信息
     * @param context: 当前webview的上下文
     *
     * @return 为空即没读取到
     */
    fun loadCachedResponse(url: String, headers: Map<String, String>?, context: Context?): HybridResourceResponse? {
        //TODO 这里以后再说
        return null
    }
}
