// Stand-in for the web container SDK's web view factory contract (obfuscated package ab).
package ab

import android.content.Context
import ya.FusionWebView

interface WebViewFactory {
    fun createWebView(context: Context): FusionWebView
}
