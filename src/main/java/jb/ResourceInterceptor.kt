/*
 * Defines the interceptor contract: intercept gets a Chain whose request gives the current request
 * and whose proceed passes a request on and returns a response or null.
 */
package jb

import hybrid.web.HybridRequest
import hybrid.web.HybridResourceResponse
import java.io.IOException
import kb.InterceptRequest
import kb.ResourceResponse
import ya.FusionWebView2

interface ResourceInterceptor {

    @Throws(IOException::class)
    fun intercept(chain: Chain): ResourceResponse?

    @Deprecated(
        "replace with intercept(chain: Chain): IWebResourceResponse",
        ReplaceWith("intercept(chain: Chain)")
    )
    fun interceptRequest(
        view: FusionWebView2?,
        resourceRequest: HybridRequest?
    ): HybridResourceResponse? {
        // The default returns null, so an implementer only has to write intercept.
        return null
    }

    // 拦截链
    interface Chain {
        fun request(): InterceptRequest

        @Throws(Exception::class)
        fun proceed(request: InterceptRequest): ResourceResponse?
    }
}
