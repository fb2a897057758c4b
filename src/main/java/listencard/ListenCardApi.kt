/*
 * Sends the switch request with the card type and a status of 1 for open or 0 for closed. The
 * reply is mapped onto the listener: only a non-null response with errno 0 calls onSuccess. A null
 * response, any other errno, or an error callback calls onFailure, with -1 when no response
 * carries an errno.
 */
package listencard

import com.didi.sdk.business.core.home.ListenCardCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/** Switches a listen card of the home page on or off ("home/listenCard/switch"). */
object ListenCardApi {
    interface ListenCardListener {
        fun onSuccess()

        fun onFailure(errno: Int, errmsg: String?)
    }

    @JvmStatic
    fun switchCard(type: Int, open: Boolean, listener: ListenCardListener = ListenCardCallback(type)) {
        val param = NetParam.Builder().api("home/listenCard/switch").addParam("type", type)
            .addParam("status", if (open) 1 else 0).build()
        NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
                if (response != null && response.errno == 0) listener.onSuccess()
                else listener.onFailure(response?.errno ?: -1, response?.errmsg)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) =
                listener.onFailure(response?.errno ?: -1, response?.errmsg)
        })
    }
}
