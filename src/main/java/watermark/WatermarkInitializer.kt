/*
 * Registers a WatermarkConfig with WatermarkManager whose getters read app, user, device and
 * location details from the holders each time they are called, not once at init. launch only calls
 * WatermarkManager.start and passes no configuration of its own.
 */
package watermark

import keepannotation.KeepMethod
import android.app.Application
import watermarkapi.WatermarkConfig
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.ConfigHolder
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.UserHolder
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.foundation.passport.PassportHolder
import watermarksdk.WatermarkManager

object WatermarkInitializer {

    const val APOLLO_KEY = "driver_watermark_enable"
    const val API_URL = "https://api.example/api/driver/watermark/getImage"

    @KeepMethod
    @JvmStatic
    fun init(application: Application) {
        // The anonymous config captures the application passed to init, so getApplication always
        // returns that instance.
        WatermarkManager.init(object : WatermarkConfig {
            override fun getApplication() = application

            override fun getApiUrl() = API_URL

            override fun getApolloKey() = APOLLO_KEY

            // A missing or non-numeric platformType falls back to 2; for example "abc" gives 2.
            override fun getPlatformType() = AppInfoHolder.getAppInfo().platformType?.toIntOrNull() ?: 2

            override fun getVersionName() = AppInfoHolder.getAppInfo().versionName

            override fun getUserId() = PassportHolder.getInstance().uid

            override fun getToken() = UserHolder.getUserInfo().token

            override fun getDeviceId() = ConfigHolder.getInstance().deviceId

            override fun getCityId() = LocationHolder.getLocation().cityId

            override fun getExtraParams(): HashMap<String, Any>? = null

            // Hybrid pages are identified by their URL, other containers by class name.
            override fun getPageName(container: Any): String {
                if (container is HybridContainer) {
                    // A hybrid container with no model or no URL yields an empty page name.
                    return container.getHybridModel()?.url ?: ""
                }
                // Anonymous classes have an empty simpleName, so they also give an empty name.
                return container.javaClass.simpleName
            }
        })
    }

    @KeepMethod
    @JvmStatic
    fun launch() {
        WatermarkManager.start()
    }
}
