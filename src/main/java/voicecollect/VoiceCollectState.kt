package voicecollect

/**
 * Whether another voice capture (the OneSDK audio collection) holds the microphone, and what waits for
 * it to finish. The capture reports its start and end through setRecording.
 */
object VoiceCollectState {
    @Volatile
    private var recording = false
    private val waiting = mutableListOf<() -> Unit>()

    @JvmStatic
    fun isRecording(): Boolean = recording

    @JvmStatic
    fun setRecording(isRecording: Boolean) {
        recording = isRecording
        if (isRecording) return
        val ready = synchronized(waiting) { waiting.toList().also { waiting.clear() } }
        ready.forEach { it() }
    }

    /** Runs block when the current capture ends, or at once when none is running. */
    @JvmStatic
    fun runWhenFinished(block: () -> Unit) {
        synchronized(waiting) {
            if (recording) {
                waiting.add(block)
                return
            }
        }
        block()
    }
}
