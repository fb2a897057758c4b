/*
 * Entry point of the watermark module. init stores the app's WatermarkConfig and installs a
 * PageTrackConfig that derives its URL and page ids from that config on each use. start registers
 * the top-activity tracker and a screenshot observer on external images, then calls refresh when
 * the Apollo toggle allows. refresh posts a WatermarkRequest built from the config to the
 * RequestEnv host and passes the response body to WatermarkViewManager.
 */
package watermarksdk

import android.app.Activity
import android.provider.MediaStore
import com.didi.sdk.business.api.RequestEnv
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.watermark.lifecycle.ScreenShotObserver
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import com.didiglobal.watermark.net.WatermarkApi
import com.didiglobal.watermark.net.WatermarkInterceptor
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import configprovider.ConfigProvider
import configprovider.PageTrackConfig
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import watermarkapi.WatermarkConfig

/** Entry of the watermark module: takes the app's config, tracks screenshots and fetches the watermark. */
object WatermarkManager {
    private const val TAG = "WatermarkManager"

    /**
     * Null until init; start and refresh return at once while it is null.
     */
    @JvmStatic
    @Volatile
    var config: WatermarkConfig? = null
        private set

    /**
     * Requests go to the config's API path on the app's API host (a setting), and pages are named by
     * the config, until the settings change.
     */
    @JvmStatic
    fun init(config: WatermarkConfig) {
        this.config = config
        ConfigProvider.pageTrackConfig = object : PageTrackConfig {
            override val url: String?
                get() = RequestEnv.getInstance().hostUrl() + HttpUrl.get(config.getApiUrl()).encodedPath()

            override fun pageId(activity: Activity): String? = config.getPageName(activity)

            override fun samplingRate(): Double? = null
        }
    }

    /** Tracks the top activity and screenshots; fetches the watermark when its Apollo switch is on. */
    @JvmStatic
    fun start() {
        // Read once into a local, so the rest of the call uses one config even if init runs
        // meanwhile.
        val config = config ?: return
        val app = config.getApplication()
        app.registerActivityLifecycleCallbacks(TopActivityLifecycleManager)
        app.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, ScreenShotObserver()
        )
        // Only this automatic fetch depends on the toggle; refresh can still be called directly.
        if (Apollo.getToggle(config.getApolloKey()).allow()) {
            refresh()
        }
    }

    /** Fetches the watermark; a response with data enables it. */
    @JvmStatic
    fun refresh() {
        val config = config ?: return
        // A new client is built on each refresh, so a changed RequestEnv host applies to the next
        // call. Retrofit rejects base URLs that do not end in "/", hence the appended slash.
        val api = Retrofit.Builder()
            .baseUrl(RequestEnv.getInstance().hostUrl() + "/")
            .client(OkHttpClient.Builder().addInterceptor(WatermarkInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WatermarkApi::class.java)
        val request = WatermarkRequest(
            config.getPlatformType(), config.getVersionName(), config.getUserId(), config.getToken(),
            config.getDeviceId(), config.getCityId(), config.getExtraParams()
        )
        // The call runs off the calling thread; on Android, Retrofit delivers these callbacks on
        // the main thread.
        api.fetchWatermark(request).enqueue(object : Callback<WatermarkResponse> {
            override fun onResponse(call: Call<WatermarkResponse>, response: Response<WatermarkResponse>) {
                Logger.info(TAG, "watermark response ${response.code()}")
                // Every HTTP response lands here, error statuses included; body is null for
                // non-2xx codes, and that null is passed on unchanged.
                WatermarkViewManager.update(response.body())
            }

            override fun onFailure(call: Call<WatermarkResponse>, t: Throwable) {
                // Network and conversion failures are only logged; WatermarkViewManager is not
                // called.
                Logger.info(TAG, "watermark request failed: $t")
            }
        })
    }
}
