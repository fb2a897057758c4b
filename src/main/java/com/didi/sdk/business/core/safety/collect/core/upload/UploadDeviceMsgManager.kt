/*
 * Sends a device report to the safety-collect upload endpoint. The report is serialized to JSON,
 * Base64-encoded, wrapped as the "param" field of a JSON object and posted asynchronously through
 * Retrofit. The outcome is only logged under the caller's tag: nothing is returned or retried.
 */
package com.didi.sdk.business.core.safety.collect.core.upload

import android.util.Base64
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.net.ApiResult
import com.didi.sdk.business.core.safety.net.AppService
import com.didi.sdk.business.core.safety.net.RetrofitWrapperNode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UploadDeviceMsgManager {
    /**
     * Created once, on first use of the object, and shared by every upload call.
     */
    private val mApiService = RetrofitWrapperNode.getInstance().createRabit(AppService::class.java)

    fun upload(tag: String, reportMsg: ReportMsg) {
        val json = Gson().toJson(reportMsg)
        // NO_WRAP keeps the encoded text free of line breaks.
        val encodedString = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        val params = mapOf("param" to (encodedString ?: ""))
        // The posted body has the form {"param": "<base64 of report JSON>"}.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(params, object : TypeToken<Map<String, String>>() {}.type)
        )
        // enqueue returns at once, and the callbacks run after the call completes.
        mApiService.uploadDeviceReportMsg(body).enqueue(object : Callback<ApiResult<Void>> {
            override fun onFailure(call: Call<ApiResult<Void>>, t: Throwable) {
                LogManager.getInstance().info("SafetyCollect", "$tag, upload fail, " + t.message)
            }

            override fun onResponse(call: Call<ApiResult<Void>>, response: Response<ApiResult<Void>>) {
                // Success needs a parsed body with errno 0. HTTP errors leave body() null, so
                // errno is null and they take the failure branch, which logs null values.
                if (response.body()?.errno == 0) {
                    LogManager.getInstance().info("SafetyCollect", "$tag, upload success")
                } else {
                    LogManager.getInstance().info("SafetyCollect", "$tag, upload fail, errno=" + response.body()?.errno
                            + ", errmsg=" + response.body()?.errmsg)
                }
            }
        })
    }

}
