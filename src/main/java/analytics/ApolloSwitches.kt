/*
 * Reads Apollo toggles by key. It returns a toggle's params as JSON, an on/off flag, or a typed
 * experiment parameter with a fallback.
 */
package analytics

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IExperiment
import com.didichuxing.apollo.sdk.IToggle
import com.didichuxing.apollo.sdk.jsbridge.IJson
import org.json.JSONObject

/**
 * @Desc apollo switches.
 */
object ApolloSwitches {


    fun getParams(apolloKey: String?): JSONObject? {
        val toggle: IToggle = Apollo.getToggle(apolloKey)
        val json: IJson? = toggle.twohundredfortyeightkwnrpdmvf()
        // With no toggle data the result is an empty object. Data without a JSONObject under
        // "params" gives null, so callers must handle both.
        return if (json == null) JSONObject() else json.toJsonObject().optJSONObject("params")
    }


    fun isSwitchOn(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).twohundredfortyeightjdjtlsnya()
    }


    /**
     * 获取Apollo的ABTest实验结果
     *
     * @param switchKey    apollo实验ID
     * @param key          实验获取的参数key
     * @param defaultValue 未命中实验时返回的默认值
     * @return T Apollo实验结果
     */
    fun <T : Any> getExperimentValue(switchKey: String, key: String, defaultValue: T): T {
        val toggle: IToggle = Apollo.getToggle(switchKey)
        val experiment: IExperiment? = toggle.twohundredfortyeightkwnrpdmvf()
        var value: T = defaultValue
        // With no experiment, defaultValue is returned unchanged. Otherwise getParam also gets
        // defaultValue as its fallback for key.
        if (experiment != null) {
            value = experiment.getParam(key, defaultValue)
        }
        return value
    }
}
