package com.didi.speech.res.download

/** One downloadable speech resource: its type (e.g. "tts_female") and where to fetch it. */
data class DownloadModel(val type: String = "", val url: String = "")
