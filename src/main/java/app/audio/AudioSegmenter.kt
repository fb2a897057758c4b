/*
 * Cuts a stream of 16-bit PCM bytes into fixed-size segments, scores each segment's loudness, and
 * passes each group of segmentCount scores to onVolume as one array. While isRecording is set,
 * feed carries leftover bytes to the next call, and reset discards them.
 */
package app.audio

import didi.audio.kit.VolumeCallback
import mathcompat.twohundredfortyeighttkujzzexb_2
import java.io.ByteArrayOutputStream
import jk0.twohundredfortyeightvnxcuwkck_2
import kotlin.math.sqrt

class AudioSegmenter(
    sampleRate: Int,
    channels: Int,
    intervalMs: Int,
    private val segmentCount: Int,
    private val onVolume: VolumeCallback,
) {
    private val channels = 2

    private val buffer = ByteArrayOutputStream()
    private val segmentVolumes = ArrayList<Float>(segmentCount)

    init {
        require(sampleRate > 0) { "sampleRate must be positive" }
        require(channels > 0) { "channels must be positive" }
        require(intervalMs > 0) { "intervalMs must be positive" }
        require(segmentCount > 0) { "segmentCount must be positive" }
        require(intervalMs % segmentCount == 0) { "intervalMs must be divisible by segmentCount" }
    }

    // Bytes per segment for 16-bit PCM samples.
    private val segmentSize: Int =
        intervalMs / segmentCount * sampleRate / 1000 * 2 * channels

    init {
        // With intervalMs 100, segmentCount 5, sampleRate 16000 and channels 1, the integer steps
        // give 20 ms, 320 samples and 640 bytes, but a low sampleRate can round this to 0.
        require(segmentSize >= 2) { "segment size must contain at least one sample" }
    }

    @JvmField
    var isRecording = false

    @Synchronized
    fun reset() {
        buffer.reset()
        segmentVolumes.clear()
    }

    @Synchronized
    fun feed(data: ByteArray) {
        if (!isRecording || data.isEmpty()) {
            return
        }
        buffer.write(data)
        // Carried bytes and new bytes are joined so that whole segments are cut from the front.
        val bytes = buffer.toByteArray()
        var offset = 0
        while (bytes.size - offset >= segmentSize) {
            val segment = bytes.copyOfRange(offset, offset + segmentSize)
            segmentVolumes.add(computeVolume(segment))
            offset += segmentSize
            if (segmentVolumes.size == segmentCount) {
                onVolume.invoke(segmentVolumes.toFloatArray())
                segmentVolumes.clear()
            }
        }
        // Only the tail shorter than one segment is kept: 1500 bytes with segmentSize 640 leaves
        // 220.
        buffer.reset()
        if (offset < bytes.size) {
            buffer.write(bytes, offset, bytes.size - offset)
        }
    }

    private fun computeVolume(segment: ByteArray): Float {
        var sum = 0.0
        var count = 0
        var index = 0
        while (index + 1 < segment.size) {
            // The low byte is masked and the high byte keeps its sign through shl, giving a signed
            // little-endian sample.
            val sample = ((segment[index].toInt() and 0xff) or
                (segment[index + 1].toInt() shl 8)).toDouble()
            sum += sample * sample
            count++
            index += channels
        }
        val rms = if (count == 0) 0.0 else sqrt(sum / count)
        // Maps an RMS of 300 to 0.0 and 3000 to 1.0 before passing bounds 0.0 and 1.0.
        val normalized = twohundredfortyeightvnxcuwkck_2.twohundredfortyeightbuszmdlm((rms - 300.0) / 2700.0, 0.0, 1.0)
        return twohundredfortyeighttkujzzexb_2.N(
            (normalized * 1.0 + 0.5).toFloat() * 10
        ) / 10f
    }
}
