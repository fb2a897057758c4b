package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiElement

/**
 * Converts a "text" element into a RenderPayload. It returns null when blockId or content is null
 * or blank, or when the type is anything other than "text".
 */
internal fun AiElement.toRenderPayload(blockId: String?): RenderPayload? {
    // The checks run in order: a blank blockId such as " " returns null before content or type are
    // looked at.
    val safeBlockId = blockId?.takeIf { it.isNotBlank() } ?: return null
    val safeContent = content?.takeIf { it.isNotBlank() } ?: return null
    if (type != "text") return null
    return RenderPayload(
        blockId = safeBlockId,
        content = safeContent,
        type = "text"
    )
}
