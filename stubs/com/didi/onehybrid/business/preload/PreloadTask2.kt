// Stand-in for the web container SDK's page preloader state: whether preloading is on, which pages
// are preloaded or preloading (by key: the url without query and fragment), and the resource stats.
package com.didi.onehybrid.business.preload

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

object PreloadTask2 {
    @Volatile
    private var enabled = false
    private val preloaded = CopyOnWriteArraySet<String>()
    private val preloading = CopyOnWriteArraySet<String>()
    private val stats = ConcurrentHashMap<String, ConcurrentLinkedQueue<H5ResItem>>()
    private val responses = ConcurrentHashMap<String, ConcurrentLinkedQueue<H5ResItem>>()

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun keyOf(url: String?): String = url?.substringBefore('#')?.substringBefore('?') ?: ""

    @JvmStatic
    fun markPreloading(url: String) {
        preloading.add(keyOf(url))
    }

    @JvmStatic
    fun markPreloaded(url: String) {
        preloading.remove(keyOf(url))
        preloaded.add(keyOf(url))
    }

    @JvmStatic
    fun isPreloaded(url: String): Boolean = keyOf(url) in preloaded

    @JvmStatic
    fun isPreloading(url: String): Boolean = keyOf(url) in preloading

    @JvmStatic
    fun recordResponse(key: String, url: String, size: Int, status: Int) {
        responses.getOrPut(key) { ConcurrentLinkedQueue() }.add(H5ResItem(url, size, status))
    }

    @JvmStatic
    fun responses(key: String): List<H5ResItem> = responses[key]?.toList() ?: emptyList()

    @JvmStatic
    fun statsMap(): ConcurrentHashMap<String, ConcurrentLinkedQueue<H5ResItem>> = stats
}
