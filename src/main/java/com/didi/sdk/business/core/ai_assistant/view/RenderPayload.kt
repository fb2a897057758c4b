package com.didi.sdk.business.core.ai_assistant.view

/** A block of an answer, ready to render. */
internal data class RenderPayload(val blockId: String, val content: String, val type: String)
