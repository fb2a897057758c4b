package com.didi.speech.res.store

/** A TTS voice resource and the local path of its file ("" while not downloaded). */
data class TTSRes(val type: String, val path: String)

/** A voice-assistant resource and the local path of its file ("" while not downloaded). */
data class AssistantRes(val type: String, val path: String)
