/*
 * Streams an assistant's text replies to the TTS service as one stream task per round. appendText
 * opens the stream with the first delta, then holds later deltas in pendingText until the service
 * reports playback start through streamListener. finishRound sends any held text and closes the
 * stream. Listener callbacks are posted through Schedulers and dropped unless their task id equals
 * currentTaskId. Every state change posts enabled && playing to onPlayingChanged, and once
 * interrupted is set, deltas are ignored until reset clears it.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.Session
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.tools.utils.Schedulers

internal class AIAssistantTtsController(
    private val onPlayingChanged: (Boolean) -> Unit
) {

    /**
     * Loaded from the preference when the controller is built and written back by setEnabled.
     */
    private var enabled = AIAssistantTtsPreference.isEnabled()
    private var playing = false
    /**
     * Set by cancelPlayback and cleared only by reset; resetState leaves it alone.
     */
    private var interrupted = false
    private var currentTaskId = INVALID_TASK_ID
    private var streamStarted = false
    private var streamReady = false
    private val pendingText = StringBuilder()

    fun appendText(delta: String?, conversationId: String?) {
        if (delta.isNullOrBlank() || !enabled || interrupted) {
            return
        }
        // A busy service before this round's stream exists counts as a block, so the rest of the
        // round is dropped.
        if (!streamStarted && TtsService.getInstance().isBusy) {
            handleStreamBlocked()
            return
        }
        if (streamStarted) {
            val taskId = currentTaskId
            if (taskId == INVALID_TASK_ID) {
                return
            }
            // onTtsPlayStart 전까지는 pendingText에 버퍼링한다.
            if (!streamReady) {
                pendingText.append(delta)
                return
            }
            sendStreamText(taskId, delta)
            return
        }
        // The first delta is passed to startStream itself, so it is never buffered; only later
        // deltas go through pendingText.
        val taskId = TtsService.getInstance().startStream(
            delta,
            false,
            conversationId.orEmpty(),
            Session.getInstance().sessionId.orEmpty(),
            streamListener
        )
        // A positive id means the stream exists but is not ready yet, so following deltas are
        // buffered until onTtsPlayStart.
        if (taskId > 0) {
            currentTaskId = taskId
            streamStarted = true
            streamReady = false
            playing = false
            return
        }
        // -2: 스트림 TTS 차단
        if (taskId == -2) {
            handleStreamBlocked()
            return
        }
        // Other non-positive results, such as 0 or -1, reset state without setting interrupted, so
        // the next delta tries startStream again.
        info("startStreamTtsFailed taskId=$taskId")
        resetState()
    }

    fun finishRound() {
        val taskId = currentTaskId
        if (taskId == INVALID_TASK_ID || !streamStarted) {
            return
        }
        // Buffered text must be sent before finishStream, or it would be lost when the stream
        // closes.
        flushPendingText(taskId)
        info("finishStreamTts")
        TtsService.getInstance().finishStream(taskId)
    }

    fun stop() {
        info("stop")
        cancelPlayback(true)
    }

    fun reset() {
        // Closes the live stream with its buffered text before its id is forgotten below.
        finishRound()
        interrupted = false
        currentTaskId = INVALID_TASK_ID
        streamStarted = false
        streamReady = false
        pendingText.setLength(0)
        playing = false
        notifyPlayingChanged()
    }

    fun release() {
        info("release")
        stop()
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        if (this.enabled == enabled) {
            return
        }
        this.enabled = enabled
        AIAssistantTtsPreference.setEnabled(enabled)
        // Disabling cancels the remote task and sets interrupted; the notify below runs either way
        // because enabled is part of the reported value.
        if (!enabled) {
            stop()
        }
        notifyPlayingChanged()
    }

    private fun handleStreamBlocked() {
        info("streamTtsBlocked")
        cancelPlayback(false)
    }

    private fun flushPendingText(taskId: Int) {
        if (pendingText.isBlank()) {
            return
        }
        val deferredText = pendingText.toString()
        pendingText.setLength(0)
        sendStreamText(taskId, deferredText)
    }

    private fun cancelPlayback(cancelRemote: Boolean) {
        // The id is read before resetState overwrites it with INVALID_TASK_ID, so the remote
        // cancel still targets the right task.
        val taskId = currentTaskId
        interrupted = true
        resetState()
        if (cancelRemote && taskId != INVALID_TASK_ID) {
            TtsService.getInstance().cancelTask(taskId)
        }
    }

    private fun resetState() {
        pendingText.setLength(0)
        streamReady = false
        streamStarted = false
        currentTaskId = INVALID_TASK_ID
        playing = false
        notifyPlayingChanged()
    }

    private fun sendStreamText(taskId: Int, text: String) {
        TtsService.getInstance().sendText(taskId, text)
    }

    /**
     * The action runs later on the Schedulers thread, so its taskId check sees state as it is
     * then, not when the callback arrived.
     */
    private inline fun executeOnStateThread(crossinline action: () -> Unit) {
        Schedulers.post { action() }
    }

    private fun notifyPlayingChanged() {
        // enabled && playing is evaluated when the posted block runs, not when it is posted.
        Schedulers.post { onPlayingChanged(enabled && playing) }
    }

    // 현재 taskId와 일치하는 콜백만 처리한다.
    private val streamListener = object : VoicePlayer.Listener {
        override fun onTtsPlayStart(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                // Marking ready before flushing means deltas arriving after this go straight to
                // sendStreamText.
                streamReady = true
                flushPendingText(taskId)
                info("onTtsPlayStart")
                playing = true
                notifyPlayingChanged()
            }
        }

        override fun onTtsPlayComplete(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                info("onTtsPlayComplete")
                // Ends the round, so the next appendText opens a new stream.
                pendingText.setLength(0)
                streamReady = false
                streamStarted = false
                currentTaskId = INVALID_TASK_ID
                playing = false
                notifyPlayingChanged()
            }
        }

        override fun onTtsPlayError(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                info("onTtsPlayError")
                resetState()
            }
        }

        override fun onTtsPlayInterrupt(taskId: Int) {
            executeOnStateThread {
                if (taskId != currentTaskId) {
                    return@executeOnStateThread
                }
                info("onTtsPlayInterrupt")
                // An interrupt is handled like a block: the round's remaining deltas are dropped,
                // and the service is not asked to cancel.
                cancelPlayback(false)
            }
        }
    }

    private fun info(message: String) {
        LogManager.getInstance().info(TAG, message)
    }

    companion object {
        private const val TAG = "AIAssistantTtsController"
        /**
         * startStream ids above 0 are valid, so -1 is never a live task.
         */
        private const val INVALID_TASK_ID = -1
    }
}
