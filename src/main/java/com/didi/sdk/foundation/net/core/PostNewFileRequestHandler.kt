/*
 * Builds a POST request whose body is the params serialized as multipart form data, and whose url
 * also carries the same params as a query string, then hands the call to the io scheduler.
 * buildRequest first assembles the headers, body and url, then chooses how to send. With a
 * callback, an io task enqueues the call on the client. Without one, or if that task is not
 * accepted, an io task runs the call blocking and drops the response. The built request is
 * returned at once, before the call has run.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.Streams
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLEncoder
import multipart.MultipartSerializer
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink

class PostNewFileRequestHandler : NetNewRequestHandler {

    /**
     * One serializer instance supplies both the boundary in the content type and the serialized
     * body, so both parts of a request come from the same object.
     */
    val serializer = MultipartSerializer()

    override fun buildRequest(client: OkHttpClient, url: String, headers: Map<String, Any?>?, params: Map<String, Any?>?, callback: Callback?): Request {
        val requestBuilder: Request.Builder = Request.Builder()

        if (headers != null) {
            for (header in headers.entries) {
                // Kotlin's toString on a nullable value turns a null header value into the text
                // "null".
                requestBuilder.addHeader(header.key, header.value.toString())
            }
        }

        requestBuilder.post(createMultipartBody(params
                ?: HashMap<String, Any?>()))

        // The same params also go into the query string, so a request with {a=1} carries a=1 both
        // in the multipart body and after the url.
        requestBuilder.url(appendParams(url, params))

        val request = requestBuilder.build()

        // Without a callback, or when the async call could not be scheduled, the request runs synchronously on the io scheduler
        var scheduled = false
        if (callback != null) {
            val run = Runnable {
                executeAsync(client, request, callback);
            }
            // A non-null result from Schedulers.io is taken to mean the async task was accepted.
            scheduled = Schedulers.io(run) != null
        }
        if (!scheduled) {
            val run = Runnable {
                executeSync(client, request)
            }
            Schedulers.io(run)
        }

        return request
    }

    private fun executeAsync(client: OkHttpClient, request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback
        )
    }

    private fun executeSync(client: OkHttpClient, request: Request) {
        // With the switch on, the response is closed unread; otherwise its body is read to the
        // end, which closes it too. Either way the connection goes back to the pool.
        if (NetMemoryOptControlApollo.isEnabled()) {
            client.newCall(request).execute().close()
        } else {
            client.newCall(request).execute().body()?.string()
        }
    }

    /**
     * Returns the url unchanged for null or empty params. Example: "a?x=1" with {b=2, c=3} gives
     * "a?x=1&b=2&c=3". Keys and values are url-encoded.
     */
    private fun appendParams(url: String, params: Map<String, Any?>?): String {
        var result = url
        if (params != null && !params.isEmpty()) {
            val sb = StringBuilder(url)
            if (url.indexOf("?", 0, false) != -1) {
                sb.append("&")
            } else {
                sb.append("?")
            }
            for (entry in params.entries) {
                sb.append(URLEncoder.encode(entry.key, "UTF-8")).append("=").append(URLEncoder.encode(entry.value.toString(), "UTF-8")).append("&")
            }
            // Drops the trailing "&" added after the last pair.
            sb.deleteCharAt(sb.length - 1)
            result = sb.toString()
        }
        return result
    }

    fun createMultipartBody(params: Map<String, Any?>): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return MediaType.parse("multipart/form-data; boundary=" + serializer.getBoundary())
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // Params are serialized afresh on each writeTo call, and both streams are closed
                // even when copying throws.
                val `is`: InputStream = serializer.serialize(params)
                val os: OutputStream = sink.outputStream()
                try {
                    Streams.copy(`is`, os)
                } finally {
                    Util.closeQuietly(`is`)
                    Util.closeQuietly(os)
                }
            }
        }
    }

}
