package watermarkapi

import android.app.Application

/** What the watermark module asks the app for, each time it needs it. */
interface WatermarkConfig {
    fun getApplication(): Application
    fun getApiUrl(): String
    fun getApolloKey(): String
    fun getPlatformType(): Int
    fun getVersionName(): String?
    fun getUserId(): String?
    fun getToken(): String?
    fun getDeviceId(): String?
    fun getCityId(): String?
    fun getExtraParams(): HashMap<String, Any>?
    fun getPageName(container: Any): String
}
