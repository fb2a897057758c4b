package configprovider

import android.app.Activity

/** Settings of the watermark module: where its requests go and how screenshots are tracked. */
object ConfigProvider {
    @Volatile
    @JvmStatic
    var pageTrackConfig: PageTrackConfig? = null
}

interface PageTrackConfig {
    /** The URL every watermark request goes to; null keeps the request's own. */
    val url: String?

    fun pageId(activity: Activity): String?

    /** Share of screenshot events sent; null or outside (0, 1) sends all. */
    fun samplingRate(): Double?
}
