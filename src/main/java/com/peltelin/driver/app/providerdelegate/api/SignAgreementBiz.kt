/*
 * Sends a sign-agreement request with a scene and document id to the host taken from RequestEnv,
 * building and dispatching it on the IO dispatcher. The outcome is delivered to the caller's
 * NetRequestCallback and is not returned.
 */
package com.peltelin.driver.app.providerdelegate.api

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SignAgreementBiz {
    @JvmStatic
    suspend fun requestSignAgreement(scene: String, docId: String, callback: NetRequestCallback<BaseNetResponse>) {
        // withContext suspends the caller only until request() returns. The response itself
        // arrives later through callback.
        withContext(Dispatchers.IO) {
            val netParam = NetParam.Builder()
                .path("dSignAgreement/index")
                .addParam("scene", scene)
                .addParam("doc_id", docId)
                .hostUrl(RequestEnv.getInstance().hostUrl())
                .build()

            NetRequestManager.getInstance().request(netParam, callback)
        }
    }
}
