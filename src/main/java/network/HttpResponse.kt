package network

import java.io.InputStream

/** A buffered response: the body is held as bytes and also offered as a stream over them. */
class HttpResponse(
    val request: HttpRequest,
    val code: Int,
    val message: String?,
    val headers: Map<String, String>,
    val stream: InputStream,
    val bytes: ByteArray
)
