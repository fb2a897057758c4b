/*
 * Sends a request to the RequestEnv host with path sfc/queryRoute and a travel_id parameter,
 * through NetRequestManager.
 */
package sfcroutenet

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager

/** Asks the server for a travel's route (sfc/queryRoute?travel_id=..). */
class RouteRequest {
    fun queryRoute(travelId: String?, callback: NetRequestCallback<SFCQueryRouteResponse?>) {
        val param = NetParam.Builder()
            .hostUrl(RequestEnv.getInstance().hostUrl())
            .path("sfc/queryRoute")
            .addParam("travel_id", travelId)
            .build()
        // The answer, success or failure, reaches the caller only through callback.
        NetRequestManager.getInstance().request(param, callback)
    }
}
