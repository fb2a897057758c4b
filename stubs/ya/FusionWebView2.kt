// Stand-in for the web container SDK's hybrid web view (obfuscated package ya): an android WebView
// that carries the container's extra data and the JS bridge invoker.
package ya

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebSettings
import com.didi.onehybrid.container.FusionWebView
import com.didi.onehybrid.util.WhiteCheckUtil

open class FusionWebView2(context: Context) : FusionWebView(context) {
    private val extraData = HashMap<String, Any?>()

    val bridgeInvoker: BridgeInvoker? = BridgeInvoker(this)

    /** The activity this view is shown in, found through its context wrappers. */
    val activity: Activity?
        get() {
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

    init {
        val whiteCheck = WhiteCheckUtil()
        putExtraData("whiteChecker", whiteCheck)
        addJavascriptInterface(whiteCheck, "whiteCheck")
    }

    fun getWebSettings(): WebSettings = settings

    fun getExtraData(key: String): Any? = extraData[key]

    fun putExtraData(key: String, value: Any?) {
        extraData[key] = value
    }
}

/** Runs script in the page through the view's url loader. */
class BridgeInvoker(private val webView: FusionWebView2) {
    fun loadJavaScript(script: String) {
        webView.loadUrl(script)
    }
}
