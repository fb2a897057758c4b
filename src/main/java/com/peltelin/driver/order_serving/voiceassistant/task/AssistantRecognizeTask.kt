/*
 * One recognition round. init() arms the task; recognize() records the process id and expected
 * answers and starts the shared audio source; release() stops and clears that source and disarms
 * the task. Calls before init() or after release() do nothing, so init() must come first.
 * needCallback is stored for callers to read.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import com.peltelin.driver.order_serving.voiceassistant.DefaultAudioSource
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask

/**
 * One recognition round after a broadcast: records from the in-order microphone while the round
 * is open and keeps its parameters (the answers to listen for). release() ends it.
 */
class AssistantRecognizeTask(val callback: IAssistantRecognizeCallback) : IAssistantRecognizeTask {
    var initialized = false
        private set
    var needCallback = true
        private set
    var processId: String? = null
        private set
    var recognitionList: List<String?> = emptyList()
        private set

    fun init(): AssistantRecognizeTask {
        initialized = true
        return this
    }

    override fun recognize(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        // Ignored until init(); a later call overwrites the previous id and list.
        if (!initialized) return
        this.processId = processId
        // A null list is stored as empty.
        this.recognitionList = recognitionList.orEmpty()
        DefaultAudioSource.getInstance().start()
    }

    override fun setNeedCallback(needCallback: Boolean) {
        this.needCallback = needCallback
    }

    override fun release() {
        // A second release(), or one before init(), returns here without touching the source.
        if (!initialized) return
        initialized = false
        // The source is the shared DefaultAudioSource instance, so stopping it affects anyone else
        // reading it.
        DefaultAudioSource.getInstance().stop()
        DefaultAudioSource.getInstance().clear()
    }
}
