// Stand-in for the web container SDK's web view handle (obfuscated package ya).
package ya

import android.view.View

interface FusionWebView {
    val view: View
}
