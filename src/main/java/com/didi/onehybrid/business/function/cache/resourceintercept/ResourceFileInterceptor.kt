package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.FusionEngine
import fusion.constants.DISK
import fusion.constants.HYBRID_DIR
import http2.MimeUtil
import http2.stripUrlQuery
import java.io.File
import jb.ResourceInterceptor
import kb.ResourceResponse

/** Serves a resource from the container's disk cache, keyed by the url's cache key. */
class ResourceFileInterceptor : ResourceInterceptor {

    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val url = chain.request().url?.toString() ?: return chain.proceed(chain.request())
        val file = cacheFile(url)
        if (file == null || !file.isFile) return chain.proceed(chain.request())
        return ResourceResponse(DISK, MimeUtil.getMimeType(url), file.readBytes())
    }
}

/** The disk cache file for url, or null before the container has an application. */
internal fun cacheFile(url: String): File? =
    FusionEngine.getApplication()?.let { File(File(it.cacheDir, HYBRID_DIR), url.stripUrlQuery()) }
