/*
 * Receives marketing push payloads, maps them to HomeMsg with Gson, stamps the current uid and
 * passes them to HomeMsgDispatcher. A null payload or malformed JSON dispatches nothing.
 */
package app.push2

import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.UserInfoManager
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import homemsg.HomeMsgDispatcher
import org.json.JSONObject

class MarketingMsgPushListener : HhMarketingMsgDiPushListener() {
    override fun onPushData(data: JSONObject?) {
        // The JSONObject is turned back into a string so Gson can map it.
        data?.toString()?.let {
            parseHomeMsg(it)?.let { homeMsg ->
                HomeMsgDispatcher.dispatch(homeMsg)
            }
        }
    }

    // Returns null when the payload is not valid JSON; otherwise tags the message with the current uid.
    private fun parseHomeMsg(data: String): HomeMsg? {
        val homeMsg = try {
            // Only JsonSyntaxException is caught here; other Gson exceptions reach the caller of
            // onPushData.
            Gson().fromJson(data, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            LogManager.logger().error("HomeMsg", "Failed to parse data. ", e)
            null
        }
        homeMsg?.mUid = UserInfoManager.getInstance().getUid()
        return homeMsg
    }
}
