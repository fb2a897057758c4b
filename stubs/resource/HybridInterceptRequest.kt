// Stand-in for the web container SDK's adapter from a page request to an interceptor request.
package resource

import android.net.Uri
import hybrid.web.HybridRequest
import kb.InterceptRequest

class HybridInterceptRequest(private val request: HybridRequest) : InterceptRequest {
    override val url: Uri?
        get() = request.url
    override val method: String?
        get() = request.method
    override val headers: Map<String, String>?
        get() = request.headers
}
