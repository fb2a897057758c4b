package app.codec

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** Encodes a set of class names for upload: one name a line (UTF-8), then gzip. */
object CoverageCodec {
    fun serialize(names: Set<String>): ByteArray = names.joinToString("\n").toByteArray(Charsets.UTF_8)

    fun compress(data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(data) }
        return out.toByteArray()
    }
}
