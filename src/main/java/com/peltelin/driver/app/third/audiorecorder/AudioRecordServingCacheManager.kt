package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import java.util.concurrent.CopyOnWriteArraySet

/** The driver's unfinished order, as the order flow reports it; the trip is recorded while it is in service. */
object AudioRecordServingCacheManager : BizOrderServingManager {
    private val listeners = CopyOnWriteArraySet<BizOrderServingManager.OrderOrStateChangedListener>()

    @Volatile
    override var currentOrder: BizOrder? = null
        private set

    override val isInServing: Boolean get() = currentOrder?.let { !it.isFinished && it.isServing } ?: false

    override fun addOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
        listeners.add(listener)
    }

    /** Entry of the order flow: each order or state change. Serving starts the recording, finishing stops it. */
    fun onOrderOrStateChanged(order: BizOrder) {
        currentOrder = order.takeIf { !it.isFinished }
        listeners.forEach { it.onOrderOrStateChanged(order) }
        if (isInServing) startRecord("serving") else if (order.isFinished) AudioRecordService.getInstance().cancelRecording()
    }

    /** Starts now, unless another voice capture holds the microphone (then AudioRecordStartHelper defers it). */
    fun startRecord(type: String) {
        if (AudioRecordService.getInstance().isRecording || AudioRecordStartHelper.tryStartRecord(type)) return
        AudioRecorderInitHelper.log("AudioRecordServingCacheManager -> startRecord: $type")
        AudioRecordService.getInstance().startRecording()
    }
}
