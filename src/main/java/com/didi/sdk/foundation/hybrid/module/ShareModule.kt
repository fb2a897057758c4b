/*
 * Builds one text from the non-empty title, content and url and sends it with ACTION_SEND to the
 * WeChat package. It answers the JS callback with errno 0, or with errno 1 and the exception text
 * if the activity can't be started.
 */
package com.didi.sdk.foundation.hybrid.module

import android.content.Intent
import callback.JsCallback
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import org.json.JSONObject

/** Shares a page's title, text and link to WeChat through the system share intent. */
class ShareModule(private val container: HybridContainer) {

    fun shareToWechat(params: JSONObject, callback: JsCallback?) {
        val activity = container.activity
        // Missing or empty keys are dropped, so title "T" and url "U" with no content give "T\nU".
        val text = listOf("title", "content", "url").map { params.optString(it) }.filter { it.isNotEmpty() }
        val result = JSONObject()
        try {
            activity!!.startActivity(
                Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT_PACKAGE)
                    .putExtra(Intent.EXTRA_TEXT, text.joinToString("\n"))
            )
            result.put("errno", 0)
        } catch (e: Exception) {
            result.put("errno", 1).put("errmsg", e.toString())
        }
        callback?.onCallBack(result)
    }

    companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
    }
}
