/*
 * Sends requests through one shared OkHttpClient: sendRequest builds the url with buildUrl, picks
 * a handler by method and File params, and lets that handler enqueue the call with a callback made
 * here. That callback turns IO, HTTP and Gson failures into a BaseNetResponse error (errno -1 or
 * the HTTP code), and otherwise parses the body into the type found by responseType. Every
 * outcome, success or error, goes through deliver.
 */
package com.didi.sdk.foundation.net

import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.core.NetNewRequestHandler
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.net.core.PostNewFileRequestHandler
import com.didi.sdk.foundation.net.core.PostNewRequestHandler
import com.didi.sdk.foundation.net.core.SimpleGetRequestHandler
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.didi.sdk.foundation.net.json.GsonAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP layer: turns a NetParam into an OkHttp request, sends it, parses the JSON body
 * into the callback's type argument and answers on the thread the param names.
 * sendRequest, send and request are the same call; each returns the OkHttp Request that was sent
 * (null when the url could not be built). The request itself is built and sent by the handler of
 * its type (the handlers in core).
 */
class NetRequestManager private constructor() {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    private val gson = GsonAdapter.gson
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val getHandler = SimpleGetRequestHandler()
    private val postHandler = PostNewRequestHandler()
    private val postFileHandler = PostNewFileRequestHandler()
    @Volatile
    private var netInitCallBack: NetInitCallBack? = null

    fun init(callBack: NetInitCallBack?) {
        netInitCallBack = callBack
    }

    fun getNetInitCallBack(): NetInitCallBack? = netInitCallBack

    fun <T> send(param: NetParam, callback: NetRequestCallback<T>?): Any? = sendRequest(param, callback)

    fun <T> request(param: NetParam, callback: NetRequestCallback<T>?): Any? = sendRequest(param, callback)

    fun <T> sendRequest(param: NetParam, callback: NetRequestCallback<T>?): Any? {
        val okCallback = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val id = call.request().url().toString()
                deliver(param.threadType) { callback?.onReceiveError(id, error(-1, e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val id = call.request().url().toString()
                // use closes the response once the body is read, so both branches below release
                // the connection; the body itself may be null.
                val body = response.use { it.body()?.string() }
                // Any non-2xx code, e.g. 404, becomes an error carrying that code and the HTTP
                // message, and the body is dropped.
                if (!response.isSuccessful) {
                    deliver(param.threadType) { callback?.onReceiveError(id, error(response.code(), response.message())) }
                    return
                }
                try {
                    // Gson's parse failures are RuntimeExceptions, caught below and reported with
                    // errno -1; a null body parses to null and is delivered as a null response.
                    val result: T? = gson.fromJson(body, responseType(callback))
                    deliver(param.threadType) { callback?.onReceiveResponse(id, result) }
                } catch (e: RuntimeException) {
                    deliver(param.threadType) { callback?.onReceiveError(id, error(-1, e.message)) }
                }
            }
        }
        return try {
            // An unparsable url makes HttpUrl.get throw IllegalArgumentException, so nothing is
            // sent and the error is delivered at once.
            handlerFor(param).buildRequest(client, buildUrl(param), null, param.params, okCallback)
        } catch (e: IllegalArgumentException) {
            deliver(param.threadType) { callback?.onReceiveError(param.url ?: param.apiName, error(-1, e.message)) }
            null
        }
    }

    /** GET: SimpleGetRequestHandler; POST: a form, or multipart when a param is a File. */
    private fun handlerFor(param: NetParam): NetNewRequestHandler = when {
        param.requestType != NetRequestType.POST -> getHandler
        param.params.values.any { it is File } -> postFileHandler
        else -> postHandler
    }

    /** The url with the query parameters, the token, the common params and the sign. */
    internal fun buildUrl(param: NetParam): String {
        val raw = param.url ?: joinUrl(param.baseUrl ?: RequestEnv.getInstance().getBaseUrl(), param.apiName)
        val query = LinkedHashMap<String, Any?>(param.queryParams)
        // The per-request token is set first, so the common-params token below never overrides it.
        if (param.token != null) query["token"] = param.token
        if (param.addCommonParams) {
            val token = RequestEnv.getInstance().token
            if (!token.isNullOrEmpty() && !query.containsKey("token")) query["token"] = token
        }
        // The sign covers the query built so far (token included, sign itself not) plus the body
        // params.
        if (param.sign) query["sign"] = sign(query, param.params)
        val urlBuilder = HttpUrl.get(raw).newBuilder()
        for ((k, v) in query) urlBuilder.addQueryParameter(k, v?.toString() ?: "")
        return urlBuilder.build().toString()
    }

    private fun sign(query: Map<String, Any?>, body: Map<String, Any?>): String {
        // Keys are sorted, and a body key equal to a query key replaces it. Example: query
        // {token=t} and body {b=1, a=2} give the text a=2&b=1&token=t, whose MD5 is written as
        // lowercase hex, two digits per byte.
        val all = sortedMapOf<String, Any?>().apply { putAll(query); putAll(body) }
        val text = all.entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun joinUrl(base: String, api: String?): String {
        if (api.isNullOrEmpty()) return base
        return if (base.endsWith("/") || api.startsWith("/")) base + api else "$base/$api"
    }

    private fun error(code: Int, msg: String?) = BaseNetResponse().apply {
        errno = code
        errmsg = msg
    }

    private fun deliver(threadType: ThreadType, block: () -> Unit) {
        // Any type but MAIN runs the block on the current thread: OkHttp's callback thread, or the
        // caller's thread for a url error.
        if (threadType == ThreadType.MAIN) mainHandler.post(block) else block()
    }

    /** The T of the callback's NetRequestCallback<T>; BaseNetResponse when it cannot be read. */
    private fun responseType(callback: NetRequestCallback<*>?): Type {
        // Walks the callback's class chain, checking each class's direct interfaces and generic
        // superclass: an object : NetRequestCallback<User> yields User, and
        // NetRequestCallbackAdapter yields BaseNetResponse.
        var cls: Class<*>? = callback?.javaClass
        while (cls != null) {
            for (t in cls.genericInterfaces + listOfNotNull(cls.genericSuperclass)) {
                if (t is ParameterizedType && t.rawType == NetRequestCallback::class.java) {
                    val arg = t.actualTypeArguments[0]
                    // A type variable, as in class C<T> : NetRequestCallback<T>, is skipped, so
                    // such a callback, like a null one, falls back to BaseNetResponse.
                    if (arg is Class<*> || arg is ParameterizedType) return arg
                }
            }
            cls = cls.superclass
        }
        return BaseNetResponse::class.java
    }

    companion object {
        private val instance = NetRequestManager()

        @JvmStatic
        fun getInstance(): NetRequestManager = instance

        /** "http://h/x" -> "https://h/x", unless RequestEnv allows plain http (a local server). */
        @JvmStatic
        fun resolveToHttpsUrl(url: String): String {
            if (!RequestEnv.getInstance().isHttpsRequired() || !url.startsWith("http://")) return url
            return "https://" + url.substring("http://".length)
        }
    }
}
