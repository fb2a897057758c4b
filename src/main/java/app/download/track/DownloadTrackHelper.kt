/*
 * Builds Tracker instances with a fixed offline SDK type and version plus optional module and page
 * fields. It also sends indicator and error reports, each tagged with the xEnv value read from
 * DownloadMgr's config at call time. Callers create a Tracker first, then pass it to the report
 * methods.
 */
package app.download.track

import android.text.TextUtils
import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.pkg.download.core.DownloadMgr
import trackcore.Tracker
import trackmodel.TrackConfig

object DownloadTrackHelper {

    fun createTrack(moduleName: String? = null, moduleVersion: String? = null, resource: String? = null): Tracker {
        val cfg = TrackConfig().apply {
            sdkType = "Offline"
            sdkVersion = "1.9.4"
        }

        // A null or empty argument leaves that TrackConfig field at its default, so createTrack()
        // with no arguments sets only the SDK type and version.
        if (!TextUtils.isEmpty(moduleName)) {
            cfg.moduleName = moduleName
        }
        if (!TextUtils.isEmpty(moduleVersion)) {
            cfg.moduleVersion = moduleVersion
        }
        if (!TextUtils.isEmpty(resource)) {
            cfg.pageUrl = resource
        }
        return Tracker(cfg)
    }

    fun buildCommonParams(pkgType: String?): HashMap<String, Any> {
        val common = HashMap<String, Any>()
        if (!TextUtils.isEmpty(pkgType)) {
            // The !! cannot throw because isEmpty returns true for null, so reaching here means
            // non-null.
            common["o_pkgtype"] = pkgType!!
        }
        common["o_xenv"] = DownloadMgr.config.xEnv
        return common
    }

    fun reportIndicator(track: Tracker, indicator: EngineItem.CommonIndicator) {
        track.reportIndicator(indicator, hashMapOf<String, Any?>().apply {
            put("o_xenv", DownloadMgr.config.xEnv)
        })
    }

    fun reportError(
        track: Tracker,
        indicator: EngineItem.CommonIndicator,
        success: Boolean,
        errorMsg: String = "",
        errorCode: Int = 0,
    ) {
        track.reportError(indicator, success, errorMsg, errorCode, hashMapOf<String, Any>().apply {
            put("o_xenv", DownloadMgr.config.xEnv)
        })
    }
}
