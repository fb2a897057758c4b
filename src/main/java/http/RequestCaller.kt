/*
 * Fetches a URL and wraps the result in an HttpResponse. The nested caller opens an
 * HttpURLConnection, applies the request headers, makes a GET with a 10-second connect and read
 * timeout, and loads a 200 body fully into memory.
 */
package http

import network.HttpRequest
import network.HttpResponse
import hybrid.logging.FusionLog
import http2.HttpUtil
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL

interface RequestCaller {

    fun execute(request: HttpRequest): HttpResponse?

    class HttpRequestCaller : RequestCaller {

        private val TAG = "HttpRequestCaller-DEFAULT"

        // Returns a response only for HTTP 200, and null for any other status or for any
        // exception, which is logged and not rethrown.
        override fun execute(request: HttpRequest): HttpResponse? {
            var connection: HttpURLConnection? = null
            var response: HttpResponse? = null
            try {
                FusionLog.logWithTag(TAG, "Http Request: ${request.url}")
                connection = URL(request.url).openConnection() as HttpURLConnection
                // Headers must be set before connect(), or the connection rejects them.
                request.headers?.let { HttpUtil.addHeaders(connection, it) }
                connection.requestMethod = "GET"
                connection.useCaches = true
                val timeout = 10 * 1000
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
                connection.connect()
                FusionLog.logWithTag(TAG, "Http Response Code: ${connection.responseCode}")

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // The body is read into a byte array, so the response's ByteArrayInputStream
                    // and the bytes stay readable after the connection is closed.
                    val bytes = connection.inputStream.readBytes()
                    connection.inputStream.close()
                    response = HttpResponse(
                        request,
                        connection.responseCode,
                        connection.responseMessage,
                        HttpUtil.generateHeadersMap(connection.headerFields),
                        ByteArrayInputStream(bytes),
                        bytes
                    )
                }
            } catch (e: Exception) {
                FusionLog.logWithTag(TAG, "Http Exception:************************ ${e.message}")
                e.printStackTrace()
            } finally {
                // Runs on success, on non-200 and on exception, so the connection is released on
                // every path.
                connection?.disconnect()
            }
            return response
        }

    }

}
