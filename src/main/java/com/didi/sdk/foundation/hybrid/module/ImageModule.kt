/*
 * Answers the JS callback with errno 0 and the saved file's path, or errno 1 and the exception
 * text; a null activity also ends in the errno 1 branch.
 */
package com.didi.sdk.foundation.hybrid.module

import android.os.Environment
import android.util.Base64
import callback.JsCallback
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import java.io.File
import org.json.JSONObject

/** Saves a base64 image from a page ("image", a data URL or bare base64) into the app's pictures. */
class ImageModule(private val container: HybridContainer) {

    fun saveImage(params: JSONObject, callback: JsCallback?) {
        val result = JSONObject()
        try {
            // substringAfter keeps the whole string when "base64," is absent, so both
            // "data:image/png;base64,AAAA" and "AAAA" decode "AAAA". A missing "image" key or
            // invalid base64 throws into the catch.
            val bytes = Base64.decode(params.getString("image").substringAfter("base64,"), Base64.DEFAULT)
            val dir = container.activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(dir, "img_${System.currentTimeMillis()}.png")
            file.writeBytes(bytes)
            result.put("errno", 0).put("path", file.absolutePath)
        } catch (e: Exception) {
            result.put("errno", 1).put("errmsg", e.toString())
        }
        callback?.onCallBack(result)
    }
}
