// Stand-in for the web container SDK's engine (OneHybrid FusionEngine): holds the application,
// the web view factory, the registered plugins and the URL validator.
package com.didi.onehybrid

import ab.WebViewFactory
import android.app.Application
import android.content.Context
import android.net.Uri
import com.didi.onehybrid.android.core.FusionBaseWebView
import hybridcore.HybridPlugin
import java.util.concurrent.CopyOnWriteArrayList
import ya.FusionWebView

class FusionEngine private constructor() {
    private val urlValidator = UrlValidator()
    private val plugins = CopyOnWriteArrayList<HybridPlugin>()
    private var webViewFactory: WebViewFactory? = null

    fun getUrlValidator(): UrlValidator = urlValidator

    fun setWebViewFactory(factory: WebViewFactory) {
        webViewFactory = factory
    }

    fun registerPlugin(plugin: HybridPlugin) {
        plugins.addIfAbsent(plugin)
    }

    fun getPlugins(): List<HybridPlugin> = plugins

    /** A web view from the registered factory, or a plain one when none is registered. */
    fun createWebView(context: Context): FusionWebView =
        webViewFactory?.createWebView(context) ?: FusionBaseWebView(context)

    companion object {
        private val instance = FusionEngine()
        private var application: Application? = null

        @JvmStatic
        fun getInstance(): FusionEngine = instance

        @JvmStatic
        fun init(app: Application) {
            application = app
        }

        @JvmStatic
        fun getApplication(): Application? = application
    }
}

/**
 * Allows pages whose host is one of the hosts in the system property `driver.web.hosts`
 * (comma-separated) or a subdomain of one; without the setting no page is allowed.
 */
class UrlValidator {
    fun isUrlAllowed(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val allowedHosts = System.getProperty(PROP_HOSTS).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return allowedHosts.any { host == it || host.endsWith(".$it") }
    }

    companion object {
        const val PROP_HOSTS = "driver.web.hosts"
    }
}
