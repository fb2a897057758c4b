package com.peltelin.driver.order_serving.voiceassistant.interfaces

/** Recognises the driver's spoken answer to a broadcast (one of recognitionList). */
interface IAssistantRecognizeTask : IRecognizeTask {
    fun recognize(
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    )
}
