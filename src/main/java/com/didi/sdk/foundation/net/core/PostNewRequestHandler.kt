/*
 * Builds a POST request whose body is the params, written as a url-encoded form by a JSON form
 * serializer, and sends it to the given url unchanged on the io scheduler. buildRequest adds the
 * headers and body, then picks a path. It either enqueues the call with the caller's callback from
 * an io task, or, without a callback or when that task is not accepted, executes it blocking on an
 * io task and discards the response. The request is returned before the call has run.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.Streams
import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink

class PostNewRequestHandler : NetNewRequestHandler {

    val jsonFormSerializer: JsonFormSerializer =
            JsonFormSerializer()

    override fun buildRequest(client: OkHttpClient, url: String, headers: Map<String, Any?>?, params: Map<String, Any?>?, callback: Callback?): Request {
        val requestBuilder: Request.Builder = Request.Builder()
        if (headers != null) {
            for (header in headers.entries) {
                requestBuilder.addHeader(header.key, header.value.toString())
            }
        }
        // A null params map gives an empty form body rather than failing.
        requestBuilder.post(createFormBody(params
                ?: HashMap<String, Any?>()))
        // Unlike the multipart handler, params are not appended to the url; they travel only in
        // the body.
        requestBuilder.url(url)
        val request = requestBuilder.build()

        // Without a callback, or when the async call could not be scheduled, the request runs synchronously on the io scheduler
        var scheduled = false
        if (callback != null) {
            val run = Runnable {
                executeAsync(client, request, callback);
            }
            // A non-null result from Schedulers.io counts as scheduled; otherwise the sync path
            // below still runs the request.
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

    private fun executeSync(client: OkHttpClient, request: Request) {
        // With the switch on, the response is closed unread; otherwise its body is read to the
        // end, which closes it too. Either way the connection goes back to the pool.
        if (NetMemoryOptControlApollo.isEnabled()) {
            client.newCall(request).execute().close()
        } else {
            client.newCall(request).execute().body()?.string()
        }
    }

    private fun executeAsync(client: OkHttpClient, request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    private fun createFormBody(params: Map<String, Any?>): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return MediaType.parse("application/x-www-form-urlencoded")
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // Each writeTo call serializes params anew; both streams are closed even if the
                // copy throws.
                val `is`: InputStream = jsonFormSerializer.serialize(params)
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
