// Stand-in for the web container SDK's settings (FusionContext): the resource interceptors, the
// hosts whose resources are intercepted or cached, and the mime types served from bundles.
package setting

import android.net.Uri
import jb.ResourceInterceptor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import ya.FusionWebView2

open class FusionContext {
    private val interceptorList = CopyOnWriteArrayList<ResourceInterceptor>()
    val interceptHosts = CopyOnWriteArraySet<String>()
    val cacheableHosts = CopyOnWriteArraySet<String>()
    val allowedMimeTypes = CopyOnWriteArraySet<String>()
    var extra: ResourceInterceptor? = null

    val interceptors: List<ResourceInterceptor>?
        get() = interceptorList

    fun interceptors(): List<ResourceInterceptor> = interceptorList

    fun addInterceptor(interceptor: ResourceInterceptor) {
        interceptorList.add(interceptor)
    }

    fun hasExtraInterceptor(): Boolean = extra != null

    fun extraInterceptor(): ResourceInterceptor? = extra

    fun isMimeAllowed(mimeType: String): Boolean = mimeType in allowedMimeTypes

    fun shouldIntercept(view: FusionWebView2?, url: String?): Boolean = hostOf(url) in interceptHosts

    fun isCacheable(view: FusionWebView2?, url: String?): Boolean = hostOf(url) in cacheableHosts

    private fun hostOf(url: String?): String? = url?.let { Uri.parse(it).host }
}
