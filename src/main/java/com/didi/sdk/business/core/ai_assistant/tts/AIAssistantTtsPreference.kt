package com.didi.sdk.business.core.ai_assistant.tts

import android.content.Context
import com.didi.sdk.business.api.AppContextHolder

/** Whether the assistant speaks its answers; kept across runs, on by default. */
internal object AIAssistantTtsPreference {
    private const val KEY = "ai_assistant_tts_enabled"

    private fun prefs() = AppContextHolder.getInstance().appContext
        .getSharedPreferences("ai_assistant", Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs().getBoolean(KEY, true)

    fun setEnabled(enabled: Boolean) = prefs().edit().putBoolean(KEY, enabled).apply()
}
