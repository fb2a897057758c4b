/*
 * Wraps the lifecycle of a voice recognition task in stateless calls: create an
 * AssistantRecognizeTask with a callback, send it recognition parameters, switch whether it passes
 * results out, then release it. Each call after creation takes a nullable task and does nothing
 * when it is null, so callers can keep an optional task. The numbered doc comments give the order
 * these calls are meant to follow.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeCallback
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IAssistantRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IRecognizeTask
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.task.AssistantRecognizeTask

object VoiceAssistantHelper {
    const val TAG = "VoiceAssistantHelper -> "

    /**
     * 1. 创建识别任务
     * @param callback: 语音识别的回调接口
     */
    fun createRecognizeTask(callback: IAssistantRecognizeCallback): IAssistantRecognizeTask {
        // init() runs on the new task before it is returned, so callers receive the task after its
        // init step.
        return AssistantRecognizeTask(callback).init()
    }

    /**
     * 2. 准备识别参数后，可传入 AssistantRecognizeTask
     * @param timestamp         口播时间
     * @param processId        口播文案 processId
     * @param priority    口播优先级
     * @param recognizeTime   识别时间
     * @param robotId             机器人 id
     * @param recognitionList     识别集合列表
     */
    fun dispatchRecognition(
        task: IAssistantRecognizeTask?,
        timestamp: Long,
        processId: String?,
        priority: Int,
        recognizeTime: Int,
        robotId: Int,
        recognitionList: List<String?>?
    ) {
        // Arguments go to recognize() unchanged, so a null processId or list is left to the task
        // to handle.
        task?.recognize(
            timestamp,
            processId,
            priority,
            recognizeTime,
            robotId,
            recognitionList
        )
    }

    /**
     * 3. 设置识别任务是否回调
     * @param task
     * @param needCallback 是否回调出去
     */
    fun setCallbackEnabled(task: IRecognizeTask?, needCallback: Boolean) {
        task?.setNeedCallback(needCallback)
    }

    /**
     * 4. 结束识别处理，并且释放资源
     * @param task
     */
    fun releaseTask(task: IRecognizeTask?) {
        task?.release()
    }

    /**
     * 获取数据源，从数据源中提供录音数据
     */
    fun getDataSource(): IVoiceDataSource? {
        // Delegates to DefaultAudioSource.getInstance(), does not touch any recognition task, and
        // may return null.
        return DefaultAudioSource.getInstance()
    }

}
