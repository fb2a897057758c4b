// Stand-in for the didichuxing foundation RPC SDK (RpcService interfaces called over HTTP).
package com.didichuxing.foundation.rpc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.net.NetRequestManager
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type

/**
 * Makes an RpcService interface callable: each method is one HTTP call to url + @Path.
 * @QueryParameter arguments go into the query (a Map under "" is spread), other Map arguments
 * are posted as a form, and the RpcService.Callback argument gets the body (a String as is,
 * any other type parsed from JSON) on its @TargetThread (main by default).
 */
class RpcServiceFactory(val context: Context?) {

    @Suppress("UNCHECKED_CAST")
    fun <T : RpcService> newRpcService(service: Class<T>, url: String): T {
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> service.name + "@" + url
                }
            } else {
                call(url, method, args ?: emptyArray())
                null
            }
        } as T
    }

    private fun call(url: String, method: Method, args: Array<Any?>) {
        val path = method.getAnnotation(Path::class.java)?.value ?: ""
        val urlBuilder = HttpUrl.get(url + path).newBuilder()
        var form: FormBody.Builder? = null
        var callback: RpcService.Callback<Any?>? = null
        var resultType: Type = String::class.java
        var thread = ThreadType.MAIN
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            val arg = args[i]
            val query = annotations.filterIsInstance<QueryParameter>().firstOrNull()
            @Suppress("UNCHECKED_CAST")
            when {
                arg is RpcService.Callback<*> -> {
                    callback = arg as RpcService.Callback<Any?>
                    annotations.filterIsInstance<TargetThread>().firstOrNull()?.let { thread = it.value }
                    val type = method.genericParameterTypes[i]
                    if (type is ParameterizedType) resultType = type.actualTypeArguments[0]
                }
                query != null && query.value.isEmpty() && arg is Map<*, *> ->
                    arg.forEach { (k, v) -> urlBuilder.addQueryParameter(k.toString(), v?.toString() ?: "") }
                query != null -> urlBuilder.addQueryParameter(query.value, arg?.toString() ?: "")
                arg is Map<*, *> -> {
                    val f = form ?: FormBody.Builder().also { form = it }
                    arg.forEach { (k, v) -> f.add(k.toString(), v?.toString() ?: "") }
                }
            }
        }
        val request = Request.Builder().url(urlBuilder.build())
        form?.let { request.post(it.build()) }
        val cb = callback
        val type = resultType
        val answer: (() -> Unit) -> Unit = { if (thread == ThreadType.MAIN) Handler(Looper.getMainLooper()).post(it) else it() }
        NetRequestManager.getInstance().client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer { cb?.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body()?.string() }
                if (!response.isSuccessful) {
                    val e = IOException("HTTP " + response.code() + " " + response.message())
                    answer { cb?.onFailure(e) }
                    return
                }
                val result: Any? = try {
                    if (type == String::class.java) body else Gson().fromJson<Any?>(body, type)
                } catch (e: RuntimeException) {
                    answer { cb?.onFailure(IOException(e)) }
                    return
                }
                answer { cb?.onSuccess(result) }
            }
        })
    }
}
