/*
 * Sends Omega events for one module. Both report methods build one attribute map from the
 * TrackConfig fields and the indicator's name, then add the caller's params. reportError also sets
 * success, message and code before sending EVENT_ERROR.
 */
package trackcore

import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.omega.sdk.Omega
import trackmodel.TrackConfig

/** Reports a module's indicators and errors to Omega, tagged with its config. */
class Tracker(val config: TrackConfig) {

    fun reportIndicator(indicator: EngineItem.CommonIndicator, params: Map<String, Any?>) {
        Omega.trackEvent(EVENT_INDICATOR, attrs(indicator, params))
    }

    fun reportError(
        indicator: EngineItem.CommonIndicator,
        success: Boolean,
        errorMsg: String,
        errorCode: Int,
        params: Map<String, Any>
    ) {
        Omega.trackEvent(EVENT_ERROR, attrs(indicator, params).apply {
            // success is sent as 1 or 0; these three keys replace any params with the same names.
            put("success", if (success) 1 else 0)
            put("error_msg", errorMsg)
            put("error_code", errorCode)
        })
    }

    private fun attrs(indicator: EngineItem.CommonIndicator, params: Map<String, Any?>) =
        HashMap<String, Any?>().apply {
            put("sdk_type", config.sdkType)
            put("sdk_version", config.sdkVersion)
            put("module_name", config.moduleName)
            put("module_version", config.moduleVersion)
            put("page_url", config.pageUrl)
            put("indicator", indicator.name)
            // Params go in last, so a param keyed module_name, for example, replaces the config
            // value.
            putAll(params)
        }

    companion object {
        const val EVENT_INDICATOR = "tech_cross_platform_indicator"
        const val EVENT_ERROR = "tech_cross_platform_error"
    }
}
