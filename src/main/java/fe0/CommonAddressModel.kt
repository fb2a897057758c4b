/*
 * Builds OkHttp requests under /poiservice/ with an is_global flag and sends them all through one
 * helper. The helper enqueues each request, parses the body with Gson into the asked class and
 * posts the outcome to the main handler. A fetched or delete answer that is an RpcCommon with
 * errno 0 is stored per uid in a companion map. That map is shared by every instance, read by
 * getCachedCommonAddress and emptied by clearCache.
 */
package fe0

import android.content.Context
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import df0.HttpCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Common addresses from the address service (host from RequestEnv), answered on the main thread;
 * the last list each user got is kept for getCachedCommonAddress.
 */
class CommonAddressModel(private val context: Context, private val isGlobalRequest: Boolean) : AddressModel {

    override fun getCachedCommonAddress(uid: String?): RpcCommon? = synchronized(CACHE) { CACHE[uid] }

    override fun getCommonAddress(param: AddressParam<*, *>, callback: HttpCallback<RpcCommon>) {
        val uid = param.getUserInfoCallback?.uid
        // Token and uid go in the query as empty strings when the user-info callback or its fields
        // are null.
        val url = url("commonaddress").addQueryParameter("token", param.getUserInfoCallback?.token ?: "")
            .addQueryParameter("uid", uid ?: "").build()
        call(Request.Builder().url(url).build(), RpcCommon::class.java, uid, callback)
    }

    override fun syncCommonAddress(param: PoiSelectParam<*, *>, isOpen: Boolean, callback: HttpCallback<HttpResultBase>) {
        val body = FormBody.Builder().add("token", param.getUserInfoCallback?.token ?: "")
            .add("switch", if (isOpen) "1" else "0").build()
        // Passes a null uid and parses HttpResultBase, so a switch call never changes the cache.
        call(Request.Builder().url(url("commonaddress/switch").build()).post(body).build(), HttpResultBase::class.java, null, callback)
    }

    override fun deleteCommonAddress(param: AddressParam<*, *>, poi: RpcCommonPoi?, callback: HttpCallback<RpcCommon>) {
        val uid = param.getUserInfoCallback?.uid
        val body = FormBody.Builder().add("token", param.getUserInfoCallback?.token ?: "").add("uid", uid ?: "")
            .add("type", param.addressType.toString()).build()
        // Deletion is keyed by uid and addressType. The answer parses as RpcCommon, so a
        // successful delete replaces that uid's cached list with the returned one.
        call(Request.Builder().url(url("commonaddress/delete").build()).post(body).build(), RpcCommon::class.java, uid, callback)
    }

    /**
     * HttpUrl.get throws IllegalArgumentException when the host URL plus path is not a valid http
     * or https URL.
     */
    private fun url(path: String): HttpUrl.Builder =
        HttpUrl.get(RequestEnv.getInstance().hostUrl() + "/poiservice/" + path).newBuilder()
            .addQueryParameter("is_global", if (isGlobalRequest) "1" else "0")

    private fun <T> call(request: Request, type: Class<T>, uid: String?, callback: HttpCallback<T>) {
        NetRequestManager.getInstance().client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Schedulers.mainHandler().post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    // Non-2xx statuses become an IOException so they reach onFailure like network
                    // errors; a 500 gives "HTTP 500".
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                    Gson().fromJson(response.body()?.string(), type)
                } catch (e: Exception) {
                    // Parse errors such as a JsonSyntaxException are wrapped, so onFailure always
                    // gets an IOException.
                    val error = e as? IOException ?: IOException(e)
                    Schedulers.mainHandler().post { callback.onFailure(error) }
                    return
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // threw.
                    response.close()
                }
                // Only an RpcCommon with errno 0 is cached, overwriting that uid's earlier entry;
                // a null uid is an ordinary HashMap key.
                if (result is RpcCommon && result.errno == 0) synchronized(CACHE) { CACHE[uid] = result }
                // An empty body makes Gson return null, which still reaches onSuccess.
                Schedulers.mainHandler().post { callback.onSuccess(result) }
            }
        })
    }

    companion object {
        /**
         * Touched from OkHttp threads and from callers, so every access locks on the map itself.
         */
        private val CACHE = HashMap<String?, RpcCommon>()

        /** Forgets every user's cached list. */
        @JvmStatic
        fun clearCache() = synchronized(CACHE) { CACHE.clear() }
    }
}
