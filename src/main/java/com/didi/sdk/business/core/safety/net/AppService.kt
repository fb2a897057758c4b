/*
 * Retrofit interface for the safety API; RetrofitWrapperNode.createRabit turns it into a client.
 */
package com.didi.sdk.business.core.safety.net

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The safety API. */
interface AppService {
    /**
     * Posts a raw RequestBody; the answer's envelope carries no data (Void).
     */
    @POST("safety/device/report")
    fun uploadDeviceReportMsg(@Body body: RequestBody): Call<ApiResult<Void>>
}
