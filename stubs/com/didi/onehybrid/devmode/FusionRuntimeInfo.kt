// Stand-in for the web container SDK's runtime statistics: records cache hits and misses, request
// states, white screens and the current page.
package com.didi.onehybrid.devmode

import java.util.concurrent.CopyOnWriteArrayList

class FusionRuntimeInfo {
    val hits = CopyOnWriteArrayList<String>()
    val misses = CopyOnWriteArrayList<String>()
    val requests = CopyOnWriteArrayList<Pair<String?, Int>>()
    val whiteScreens = CopyOnWriteArrayList<String?>()
    private val page = PageInfo()

    fun recordHit(url: String) {
        hits.add(url)
    }

    fun recordMiss(url: String) {
        misses.add(url)
    }

    fun recordRequest(url: String?, status: Int) {
        requests.add(url to status)
    }

    fun recordWhiteScreen(url: String?) {
        whiteScreens.add(url)
    }

    fun currentPage(): PageInfo = page

    class PageInfo {
        @Volatile
        var url: String? = null

        fun currentUrl(): String? = url
    }
}
