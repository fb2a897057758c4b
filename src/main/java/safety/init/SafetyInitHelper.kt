/*
 * Sets up the safety SDK with a theme-dependent style, a location source, a fixed endpoint, a web
 * callback and camera-permission tip text. init computes the style, passes it to SafetyGodSdk.init
 * together with a LocationInfo backed by LocationHolder, sends URLs the SDK asks to open to
 * PageNameResolver, and then sets the tip string chosen by that same style.
 */
package safety.init

import annotations.Keep2
import android.content.Context
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.PageNameResolver
import com.peltelin.driver.R
import safetyapi.LocationInfo
import safetyapi.WebCallback
import org.json.JSONObject
import safetysdk.SafetyGodSdk
import theme.ThemeUtil

object SafetyInitHelper {

    private const val TAG = "SafetyGodInitHelper"
    private const val URL = "https://safety.example"

    @Keep2
    @JvmStatic
    fun init(context: Context) {
        val isDarkMode = ThemeUtil.isDarkMode()
        // Dark mode gives style 1 and light mode gives 4, so the later style == 1 test is a
        // dark-mode test.
        val style = if (isDarkMode) {
            1
        } else {
            4
        }
        LogManager.l().info(TAG, "style is:$style")
        SafetyGodSdk.init(
            context,
            object : LocationInfo {
                // Coordinates are read from LocationHolder on each call, so the SDK sees the
                // current location rather than one taken during init.
                override fun getLat(): Double {
                    return LocationHolder.getInstance().getLatitude()
                }

                override fun getLng(): Double {
                    return LocationHolder.getInstance().getLongitude()
                }

                override fun getExtra(): String {
                    return ""
                }
            },
            URL,
            style
        )
        SafetyGodSdk.setWebCallback(object : WebCallback {
            override fun onOpenUrl(url: String) {
                PageNameResolver.getInstance().openPage(context, url)
            }

            // JSON messages from the SDK's web layer are dropped.
            override fun onJsonMessage(jsonObject: JSONObject) {
                // Messages are ignored.
            }
        })

        // The kf tip string goes with dark mode and the hh tip string with light mode.
        val safeText = if (style == 1) {
            context.getString(R.string.kf_camera_permission_tips_window_content)
        } else {
            context.getString(R.string.hh_camera_permission_tips_window_content)
        }

        SafetyGodSdk.setCameraPermissionTips(safeText)

    }
}
