/*
 * Copies a JSON object while setting one extra key, and turns a nullable object into its string
 * form.
 */
package hybrid.utils

import ak0.KeepMember
import org.json.JSONObject

class JsonUtil {
    // 用于更新Json的key
    companion object {
        @KeepMember
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>): JSONObject? {
            return runCatching {
                JSONObject().run {
                    src?.keys()?.forEach { put(it, src.opt(it)) }
                    // Set after the copy so it overrides a copied key; any error thrown here makes
                    // copyFrom return null.
                    put(extras.first, extras.second)
                    this
                }
            }.getOrNull()
        }

        @KeepMember
        @JvmStatic
        fun toJsonString(json: JSONObject?) = json?.run { toString() }
    }
}
