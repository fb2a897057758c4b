/*
 * Builds and sends the POST request that fetches scene card data for one order, with the
 * SceneCardResponse handed back through the caller's NetRequestCallback.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

class SceneCardRequest {
    fun fetchSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        // Token and city id are read from their singletons on every call, so each request carries
        // the values current when it is built; orderId goes into oid as given, null included.
        val param = NetParam.Builder()
            .setToken(RequestEnv.getInstance().token)
            .setMethod("dGetSceneCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("city_id", LocationHolder.getInstance().cityId)
            .build()
        // Hands back whatever send returns, typed Any?, without reading it.
        return NetRequestManager.getInstance().send(param, callback)
    }
}
