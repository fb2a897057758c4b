// Stand-in for the web container SDK's page delegate, told when a page is loading and when it is done.
package delegate

import android.webkit.WebView

interface WebDelegate {
    fun onLoading()

    fun onLoadFinished(view: WebView?)
}
