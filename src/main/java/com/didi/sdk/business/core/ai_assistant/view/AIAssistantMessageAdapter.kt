package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

/**
 * Builds a key from localUrl first, then boxKey, else the list index. Example: localUrl " " and
 * boxKey "a" give "box:a".
 */
private fun AiMessage.messageKey(index: Int): String {
    return when {
        !localUrl.isNullOrBlank() -> "local:$localUrl"
        !boxKey.isNullOrBlank() -> "box:$boxKey"
        else -> "fallback:$index"
    }
}
