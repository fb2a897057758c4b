package com.didi.sdk.foundation.tts.engine

import app.log.TtsCallback
import com.didi.speechsynthesizer.SpeechSynthesizerListener

/** Reports the engine's progress on one task to the caller's TtsListener under the task's id. */
class SynthesizeTaskListener(
    private val taskId: Int,
    private val listener: TtsPlayer.TtsListener?,
    private val callback: TtsCallback?
) : SpeechSynthesizerListener {
    override fun onSpeechStart() {
        listener?.onStart(taskId)
    }

    override fun onSpeechFinish() {
        listener?.onDone(taskId)
    }

    override fun onError(code: Int) {
        listener?.onError(taskId)
    }
}
