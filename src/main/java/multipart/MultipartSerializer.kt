/*
 * Each call builds the whole body in memory and returns a stream over it. Parts are separated by
 * this instance's boundary, which the request's Content-Type header must carry.
 */
package multipart

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.UUID

/** Writes params as multipart/form-data: File values as file parts, others as text fields. */
class MultipartSerializer {
    /**
     * A new random boundary is created per serializer instance, so the header and body must come
     * from the same instance.
     */
    private val boundary = UUID.randomUUID().toString()

    fun getBoundary(): String = boundary

    fun serialize(params: Map<String, Any?>): InputStream {
        val out = ByteArrayOutputStream()
        for ((key, value) in params) {
            out.write("--$boundary\r\n".toByteArray())
            if (value is File) {
                out.write("Content-Disposition: form-data; name=\"$key\"; filename=\"${value.name}\"\r\n".toByteArray())
                out.write("Content-Type: application/octet-stream\r\n\r\n".toByteArray())
                // The whole file is read into memory.
                out.write(value.readBytes())
            } else {
                out.write("Content-Disposition: form-data; name=\"$key\"\r\n\r\n".toByteArray())
                // A null value is written as the text "null".
                out.write(value.toString().toByteArray())
            }
            out.write("\r\n".toByteArray())
        }
        // This closing delimiter is the only content written when params is empty.
        out.write("--$boundary--\r\n".toByteArray())
        return ByteArrayInputStream(out.toByteArray())
    }
}
