/*
 * Extension helpers for the hybrid web view and analytics, and they share no state. One appends a
 * token to the WebView user agent at most once. One detaches a view and rebinds a
 * MutableContextWrapper to the application. One logs an event's attribute count and forwards it to
 * Omega. One turns a URL into a hash key.
 */
package http2

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import com.didi.onehybrid.FusionEngine
import com.didichuxing.omega.sdk.Omega
import hybrid.logging.FusionLog
import java.net.URLDecoder
import ya.FusionWebView2

fun FusionWebView2.appendUserAgent(ua: String) {
    val webSet = this.getWebSettings()
    val currentUA = webSet.userAgentString
    // The check is a plain substring test, so a token found anywhere in the agent, even inside a
    // longer one, is not added again.
    if (currentUA.contains(ua)) {
        FusionLog.log("append UserAgent is already exist")
        return
    } else {
        // For agent "Mozilla/5.0" and ua "App/1", the new agent is "Mozilla/5.0 App/1".
        val sb = StringBuilder()
        sb.append(currentUA)
        sb.append(" ")
        sb.append(ua)
        val newUA = sb.toString()
        FusionLog.log("append UserAgent before：$currentUA \n  after：$newUA")
        webSet.userAgentString = newUA
    }
}

fun View.removeFromParent(): Boolean {
    try {
        if (this.parent == null) {
            return true
        }
        // Only a ViewGroup parent removes the view; any other parent is left attached and the
        // method still goes on.
        this.parent?.let { if (it is ViewGroup) it.removeView(this) }

        if (this.context == null) return false

        val ctx = this.context
        // Pointing the wrapper at the application means the detached view no longer reaches its
        // previous base context.
        if (ctx is MutableContextWrapper) {
            val baseCtx = FusionEngine.getApplication()
            ctx.setBaseContext(baseCtx)
        }
    } catch (t: Throwable) {
        FusionLog.log("removeFormParent is fail ${t.message}")
        t.printStackTrace()
        return false
    }
    return true
}

fun trackEvent(eventId: String, attrs: Map<String, Any>) {
    // Only the number of attributes is logged, not their values.
    FusionLog.log("Omega trackEvent ：eventId $eventId  attrs size ：${attrs.size}")
    Omega.trackEvent(eventId, attrs)
}

// MD5 key of the URL; for HTML pages the decoded URL without its query is hashed instead.
fun String.stripUrlQuery():String{
    var keyUrl = this
    try {
        var mime = MimeUtil.getMimeType(this) ?: ""
        // For "a.html?x=1" the key becomes "a.html"; other types keep the full, undecoded URL.
        if (mime == "text/html") {
            val decodedUrl = URLDecoder.decode(this,"UTF-8")
            val i = decodedUrl.indexOf("?")
            if (i!=-1){
                keyUrl = decodedUrl.substring(0, i)
                try {
                    FusionLog.log("remove query .... ,mime =${mime} ,url =${keyUrl}")
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    // If decoding or the MIME lookup throws, keyUrl is still the raw URL, and a null hash becomes
    // an empty string.
    return keyUrl.hashMd5() ?: ""
}
