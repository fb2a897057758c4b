/*
 * Copies an InputStream into an OutputStream in chunks until read returns -1, and builds byte
 * arrays and decoded strings on top of that copy loop. readBytes and readTextSized write into a
 * BufferExposingStream presized from a size estimate, so the result can be taken straight from its
 * internal array. The close helpers swallow exceptions raised by flush and close.
 */
package app.download

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.math.max

object StreamUtils {
    val EMPTY_BYTES: ByteArray = ByteArray(0)

    const val DEFAULT_BUFFER_SIZE: Int = 8192

    @JvmOverloads
    fun copyTo(
        input: InputStream,
        output: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE,
    ) {
        val buffer = ByteArray(bufferSize)
        var count: Int
        // Each pass writes only the count bytes just read, not the whole buffer.
        while (input.read(buffer).also { count = it } != -1) {
            output.write(buffer, 0, count)
        }
    }

    fun copyTo(
        input: InputStream,
        output: OutputStream,
        buffer: ByteArray?,
    ) {
        // A null buffer falls back to a fresh DEFAULT_BUFFER_SIZE buffer.
        if (buffer == null) {
            copyTo(input, output)
        } else {
            var count: Int
            while (input.read(buffer).also { count = it } != -1) {
                output.write(buffer, 0, count)
            }
        }
    }

    @JvmOverloads
    fun readBytes(
        input: InputStream,
        estimatedSize: Int = input.available(),
    ): ByteArray {
        // available() is only an estimate and may be 0; clamping keeps a negative estimate from
        // reaching ByteArrayOutputStream, which rejects it.
        val baos = BufferExposingStream(max(0, estimatedSize))
        copyTo(input, baos)
        return baos.toByteArray()
    }

    @JvmOverloads
    fun readTextSized(
        input: InputStream,
        approxStringLength: Int,
        charsetName: String = "UTF-8",
    ): String {
        val baos = BufferExposingStream(max(0, approxStringLength))
        // The copy chunk matches the expected length, or 8192 bytes when the estimate is zero or
        // negative.
        copyTo(
            input,
            baos,
            if (approxStringLength <= 0) DEFAULT_BUFFER_SIZE else approxStringLength,
        )
        // Decodes only the first size() bytes, so spare capacity in the buffer is ignored: with
        // capacity 32 and 20 bytes written, 20 bytes are decoded.
        return String(baos.buffer, 0, baos.size(), Charset.forName(charsetName))
    }

    fun readText(input: InputStream): String {
        return readTextSized(input, input.available())
    }

    fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: Exception) {
        }
    }

    fun flushAndCloseQuietly(outStream: OutputStream?) {
        if (outStream != null) {
            try {
                outStream.flush()
            } catch (ignored: IOException) {
            }
            // Close runs even when flush failed, since each call has its own try.
            try {
                outStream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    class BufferExposingStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {
        val buffer: ByteArray
            get() = buf

        // Returns the internal buffer without copying when it is exactly full.
        @Synchronized
        override fun toByteArray(): ByteArray {
            // With an estimate of 100 and exactly 100 bytes read, the stream's own array is
            // returned; with 99 bytes read, a trimmed copy is returned.
            val expectedSize = count
            val theBuffer = buffer
            return if (expectedSize == theBuffer.size) theBuffer else super.toByteArray()
        }
    }
}
