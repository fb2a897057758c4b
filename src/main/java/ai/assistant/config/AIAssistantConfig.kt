package ai.assistant.config

import com.didichuxing.apollo.sdk.Apollo

/** The AI assistant's remote settings (toggle "ai_assistant_config"). */
object AIAssistantConfig {
    fun getHistoryMaxNum(): Int =
        Apollo.getToggle("ai_assistant_config").experiment?.getParam("history_max_num", 20) ?: 20
}
