package app.log

/** Told when a TTS task is cancelled. */
interface TtsCallback {
    fun onCancel(taskId: Int)
}
