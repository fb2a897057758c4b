/*
 * Keeps each speech resource's local file path under its type key in a private preferences file.
 * `init` must run before any read or write, since `sp` is lateinit.
 */
package com.didi.speech.res.store

import android.content.Context
import android.content.SharedPreferences

/** Where each downloaded speech resource is stored, by type, in shared preferences. */
class SpeechResSP private constructor() {
    companion object {
        val instance by lazy { SpeechResSP() }
    }

    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("speech_res", Context.MODE_PRIVATE)
    }

    /**
     * A type never saved yields a path of "".
     */
    fun getTtsRes(type: String) = TTSRes(type, sp.getString(type, "") ?: "")

    fun getAssistantRes(type: String) = AssistantRes(type, sp.getString(type, "") ?: "")

    fun savePath(type: String, path: String) {
        // `apply` updates memory at once and writes to disk asynchronously.
        sp.edit().putString(type, path).apply()
    }
}
