/*
 * Wraps the share SDK with static entry points for mini-program, screenshot and one-key sharing.
 * Initialising the object installs the default share view in the shared ShareConfig, so first use
 * of ShareHelper sets it. The screenshot path swaps that shared view in, shares, then swaps the
 * default back, so the order of those three calls matters.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.ShareManager
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.foundation.share.view.DefaultShareView
import com.didi.sdk.foundation.share.view.ScreenshotShareView
import onekey.OneKeyShareLauncher
import org.json.JSONObject
import sharing.ShareCallbacks

object ShareHelper {

    init {
        ShareConfig.getInstance()
            .setShareView(DefaultShareView())
    }

    @JvmStatic
    fun shareMiniProgram(
        activity: FragmentActivity?,
        title: String?,
        content: String?,
        url: String?,
        imageUrl: String?,
        extra: JSONObject?,
        platform: SharePlatform,
        callback: ShareCallbacks.ShareCallback?
    ) {
        val platforms = mutableListOf(platform)
        val shareInfo = ShareInfo().apply {
            this.title = title
            this.content = content
            this.url = url
            this.imageUrl = imageUrl
            this.platforms = platforms
            // Mini-program target details go into the share extras
            extra?.let {
                // Missing keys give empty strings through optString; with no extra, no
                // mini-program fields are set and the type is left as it was.
                this.extra = hashMapOf(
                    "appId" to it.optString("appId"),
                    "path" to it.optString("path"),
                    "miniprogramType" to it.optString("miniprogramType")
                )
                this.type = "miniApp"
            }
        }
        ShareManager.share(activity, shareInfo, null, callback, null)
    }

    @JvmStatic
    fun shareScreenshot(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val pageId = BusinessTrackerApi.getInstance().getPageName(activity)
        // The page name must be non-null or the !! throws; the new map replaces any extras already
        // on the passed ShareInfo.
        shareInfo.extra = hashMapOf("page" to pageId!!)

        // Use the screenshot share view for this share only, then restore the default one
        ShareConfig.getInstance().setShareView(ScreenshotShareView())
        ShareManager.share(activity, shareInfo, null, null, null)
        // Runs as soon as share returns, so the screenshot view is set only for the span of that
        // call.
        ShareConfig.getInstance().setShareView(DefaultShareView())
    }

    @JvmStatic
    @JvmOverloads
    fun shareOneKey(
        activity: FragmentActivity,
        oneKeyShareInfo: OneKeyShareInfo,
        callback: ShareCallbacks.ShareCallback? = null
    ) {
        // JvmOverloads lets Java callers omit the callback, which then defaults to null.
        OneKeyShareLauncher.share(activity, oneKeyShareInfo, callback)
    }
}
