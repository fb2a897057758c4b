/*
 * Downloads speech resources on a single thread into a speech_res folder under the app's files. It
 * records each file's path in `SpeechResSP` once its download completes. `init` must run first,
 * and `SpeechResSP` must be initialized before `start`. `start` fetches listed resources whose
 * saved file is missing; `download` fetches one by type.
 */
package com.didi.speech.res.download

import analytics.DebugLogger
import android.content.Context
import com.didi.speech.res.store.SpeechResSP
import okhttp3.OkHttpClient
import okhttp3.Request
import speech.resdownload.SpeechResConfig
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Downloads the speech resources named by SpeechResConfig into the app's files, one at a time. */
class SpeechResDownloadManager private constructor() {
    companion object {
        val instance by lazy { SpeechResDownloadManager() }
    }

    private lateinit var dir: File
    private val client = OkHttpClient()
    /**
     * One thread, so downloads run one after another in the order they were queued.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun init(context: Context) {
        // `dir` is lateinit; a fetch before `init` throws inside the task and is logged as a
        // failure.
        dir = File(context.filesDir, "speech_res")
    }

    /** With downloads switched on, fetches every listed resource whose file is missing. */
    fun start() {
        if (!SpeechResConfig.isResDownloadEnabled()) return
        for (model in SpeechResConfig.getResList()) {
            // A type with no saved path, or whose saved file was deleted, is fetched again.
            if (!File(SpeechResSP.instance.getTtsRes(model.type).path).exists()) fetch(model)
        }
    }

    fun download(resType: String) {
        // The first listed resource with that type is used.
        val model = SpeechResConfig.getResList().firstOrNull { it.type == resType }
        if (model == null) {
            DebugLogger.error("no download for $resType")
            return
        }
        fetch(model)
    }

    private fun fetch(model: DownloadModel) {
        executor.execute {
            try {
                // `use` closes the response, and with it the body stream, after the copy or on
                // failure.
                client.newCall(Request.Builder().url(model.url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IllegalStateException("http ${resp.code()}")
                    dir.mkdirs()
                    val file = File(dir, model.type)
                    // Overwrites any earlier file of the same type.
                    file.outputStream().use { resp.body()!!.byteStream().copyTo(it) }
                    // The path is saved only after the whole body is written.
                    SpeechResSP.instance.savePath(model.type, file.path)
                    DebugLogger.log("${model.type} downloaded to ${file.path}")
                }
            } catch (t: Exception) {
                DebugLogger.error("${model.type} download failed: $t")
            }
        }
    }
}
