package speech.resdownload

import android.text.TextUtils
import android.util.Log

import analytics.ApolloSwitches
import analytics.DebugLogger
import analytics.JsonParser

import com.didi.speech.res.download.DownloadModel
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Reads one remote switch config for speech resource download: whether downloading is on, whether
 * tracking is on, and the resource list. The list arrives as JSON, is parsed into DownloadModel
 * items through a Gson TypeToken, and falls back to local defaults when empty or unreadable.
 */
object SpeechResConfig {
    private const val SPEECH_RES_CONFIG = "Android_detect_res_download"
    private const val KEY_ENABLE_TRACK = "resEnableTrack"
    private const val KEY_RES_LIST = "resList"

    fun isResDownloadEnabled(): Boolean {
        return ApolloSwitches.isSwitchOn(SPEECH_RES_CONFIG)
    }

    fun isTrackEnabled(): Boolean {
        // 1 is also the default passed in, so tracking counts as on whenever that default comes
        // back.
        val value = ApolloSwitches.getExperimentValue(SPEECH_RES_CONFIG, KEY_ENABLE_TRACK, 1)
        return value == 1
    }

    /**
     * 我们必须考虑远程表中无配置，或者表本身坏了的情况。
     * 因此，我们必须在本地保留默认的配置。
     * 如果远程配置有，则拿远程配置，否则，拿本地配置。
     */
    fun getResList(): List<DownloadModel> {
        var defaultValue = DefaultResConfig.defaultResList()
        val resListJson =
            ApolloSwitches.getExperimentValue(SPEECH_RES_CONFIG, KEY_RES_LIST, defaultValue)
        // An anonymous TypeToken subclass keeps the generic List<DownloadModel> type available at
        // runtime for parsing.
        val type = object : TypeToken<List<DownloadModel>>() {}.type
        // Malformed JSON or an empty remote list falls back to the local defaults.
        val resList = parseList<DownloadModel>(resListJson, type).ifEmpty { parseList(defaultValue, type) }
        DebugLogger.info("download res list:$resList")
        return resList
    }

    /**
     * Null or empty JSON, a thrown parse error and a null result each give an empty ArrayList.
     */
    fun <T> parseList(json: String?, type: Type): List<T> {
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        var result: List<T>? = null
        try {
            result = JsonParser.fromJson(json, type)
        } catch (t: Throwable) {
            DebugLogger.error(
                "config json error:" + Log.getStackTraceString(t)
            )
        }
        return result ?: ArrayList()
    }

}
