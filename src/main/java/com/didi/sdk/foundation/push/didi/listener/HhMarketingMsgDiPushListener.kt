package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.push.SpiDepsApi
import org.json.JSONException
import org.json.JSONObject

/** A listener for marketing pushes: each payload is JSON text, handed on as a JSONObject (null if not JSON). */
abstract class HhMarketingMsgDiPushListener : AbsPushRcvDataListener() {
    companion object {
        const val PUSH_TYPE = 2
    }

    override fun getRcvType(): Int = PUSH_TYPE

    override fun onReceive(data: ByteArray) {
        val json = try {
            JSONObject(String(data))
        } catch (e: JSONException) {
            SpiDepsApi.warn("HhMarketingMsg", "Not JSON: $e")
            null
        }
        onPushData(json)
    }

    open fun onPushData(data: JSONObject?) {}
}
