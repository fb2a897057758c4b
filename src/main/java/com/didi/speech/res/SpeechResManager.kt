/*
 * A process-wide singleton that returns speech resource records from SpeechResSP and asks
 * SpeechResDownloadManager to fetch a resource whose file is missing. Load calls read SpeechResSP,
 * which init prepares with the context, so init belongs before them.
 */
package com.didi.speech.res

import analytics.DebugLogger
import android.content.Context
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.TTSRes
import java.io.File

class SpeechResManager private constructor() {
    companion object {
        /**
         * Kotlin lazy defaults to synchronized creation, so every caller shares one instance.
         */
        val instance by lazy { SpeechResManager() }
    }

    private lateinit var appContext: Context

    /**
     * 加载tts资源，本地文件不存在且needDownload为true时触发下载
     */
    fun loadTtsRes(resType: String, needDownload: Boolean = true): TTSRes {
        val start = System.currentTimeMillis()
        val ttsRes = SpeechResSP.instance.getTtsRes(resType)
        // The record is returned whether or not its file exists, so a caller may get a path with
        // no file behind it; with needDownload false, nothing is fetched.
        if (!File(ttsRes.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.download(resType)
        }
        val end = System.currentTimeMillis()
        // The cost covers the lookup plus the download call.
        DebugLogger.log("$resType: get tts res cost:" + (end - start))
        return ttsRes
    }

    /**
     * This follows the same flow as loadTtsRes, and the download is likewise requested by resType
     * alone.
     */
    fun loadAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val start = System.currentTimeMillis()
        val assistantRes = SpeechResSP.instance.getAssistantRes(resType)
        if (!File(assistantRes.path).exists() && needDownload) {
            SpeechResDownloadManager.instance.download(resType)
        }
        val end = System.currentTimeMillis()
        DebugLogger.log("$resType: get assistant res cost:" + (end - start))
        return assistantRes
    }

    fun init(context: Context) {
        appContext = context.applicationContext
        // Logging is enabled unconditionally, before the first log line here.
        DebugLogger.setEnabled(true)
        SpeechResSP.instance.init(context)
        DebugLogger.log("speech res init")
        // The download manager gets the context before start is called.
        SpeechResDownloadManager.instance.init(context)
        SpeechResDownloadManager.instance.start()
    }
}
