// Stand-in for the web container SDK's web view pool (obfuscated package va): views released to it
// are handed out again, first in first out.
package va

import java.util.concurrent.ConcurrentLinkedQueue
import ya.FusionWebView

object WebViewPool {
    private val pool = ConcurrentLinkedQueue<FusionWebView>()

    @JvmStatic
    fun acquire(): FusionWebView? = pool.poll()

    @JvmStatic
    fun release(webView: FusionWebView) {
        pool.offer(webView)
    }
}
