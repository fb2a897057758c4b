/*
 * Robolectric tests for the analytics wrappers, the share entry points and the city picker row.
 * Analytics calls are checked through the last recorded event and capture events through
 * EventReporter's reported list. Shares are checked through ShareManager's recorded list, using
 * the last entry's info, view and oneKeyInfo. Activities are opened through open() and recorded so
 * the After hook can pause, stop and destroy each one.
 */
package app.share

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.city.CityInfo
import app.city2.CityBaseViewHolder
import app.city2.CityViewHolder
import citylist.CityItem
import com.didi.onekeyshare.ShareManager
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.safety.god.http.EventReporter
import com.didi.sdk.foundation.share.view.DefaultShareView
import com.didi.sdk.foundation.share.view.ScreenshotShareView
import com.didichuxing.omega.sdk.Omega
import databinding.ItemCityBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingAndShareTest {
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls).setup().also { opened.add(it) }.get()

    @After
    fun closeActivities() {
        // The steps are chained without any guard, so an exception in one controller stops
        // teardown of the controllers after it.
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun lastEvent() = Omega.recordedEvents().last()

    @Test
    fun eventTrackerForwardsToOmega() {
        // The id and attributes are expected to pass through unchanged.
        analytics.EventTracker.trackEvent("evt_x", mapOf("a" to 1))
        assertEquals("evt_x", lastEvent().eventId)
        assertEquals(mapOf("a" to 1), lastEvent().allAttrs)
        // A null id is expected to be forwarded as null rather than dropped or replaced.
        analytics.EventTracker.trackEvent(null, emptyMap())
        assertNull(lastEvent().eventId)
    }

    @Test
    fun shareClicksAreTrackedWithThePage() {
        ShareTracker.reportCancel("home")
        assertEquals("kf_screenshot_share_cancel_ck", lastEvent().eventId)
        assertEquals(mapOf("page" to "home"), lastEvent().allAttrs)
        // Even with a null page, the page key is still present in the attributes.
        ShareTracker.reportWechat(null)
        assertEquals("kf_screenshot_share_wechat_ck", lastEvent().eventId)
        assertTrue(lastEvent().allAttrs.containsKey("page"))
    }

    @Test
    fun captureEventsGoOutByNumericId() {
        // The constant is expected to be reported as the eventid string "101010".
        capture.EventTracker.track(capture.EventTracker.SHANNON_SDK_INIT)
        assertEquals(mapOf("eventid" to "101010"), EventReporter.reported().last())
    }

    @Test
    fun miniProgramShare() {
        val act = open(FragmentActivity::class.java)
        // The JSON supplies appId and path, and the missing miniprogramType is expected to appear
        // as an empty string in extra.
        ShareHelper.shareMiniProgram(act, "t", "c", "u", "i", JSONObject("""{"appId":"wx1","path":"/p"}"""),
            SharePlatform.WXCHAT_PLATFORM, null)
        val info = ShareManager.shares().last().info
        assertEquals("miniApp", info.type)
        assertEquals(listOf(SharePlatform.WXCHAT_PLATFORM), info.platforms)
        assertEquals(hashMapOf("appId" to "wx1", "path" to "/p", "miniprogramType" to ""), info.extra)
        // Shares other than screenshots use the default panel.
        assertTrue(ShareManager.shares().last().view is DefaultShareView)
    }

    @Test
    fun screenshotShareUsesItsOwnPanelOnce() {
        val act = open(FragmentActivity::class.java)
        // The page recorded for a screenshot share is the activity's simple class name.
        ShareHelper.shareScreenshot(act, com.didi.onekeyshare.entity.ShareInfo())
        val share = ShareManager.shares().last()
        assertEquals(hashMapOf("page" to "FragmentActivity"), share.info.extra)
        assertTrue(share.view is ScreenshotShareView)
        // The one-key share is expected to keep its oneKeyInfo, which is checked below as the
        // second-to-last share.
        ShareHelper.shareOneKey(act, OneKeyShareInfo())
        // All-null arguments still record a share, with a null type and the default panel.
        ShareHelper.shareMiniProgram(act, null, null, null, null, null, SharePlatform.WXMOMENTS_PLATFORM, null)
        assertNull(ShareManager.shares().last().info.type)
        assertTrue(ShareManager.shares().last().view is DefaultShareView)
        assertTrue(ShareManager.shares()[ShareManager.shares().size - 2].oneKeyInfo != null)
    }

    @Test
    fun cityRowReturnsThePickedCity() {
        val act = open(Activity::class.java)
        val holder = CityViewHolder(ItemCityBinding.inflate(LayoutInflater.from(act), null, false))
        val city = CityInfo().apply { cityName = "Beijing" }
        // Binds position 0 to a CityItem that wraps the city.
        holder.bind(CityBaseViewHolder.CityItemData(CityItem(city)), 0)
        assertEquals("Beijing", holder.binding.tvCityName.text.toString())
        // A click is expected to return RESULT_OK, put the same CityInfo instance under
        // result_city_data, and finish the activity.
        holder.binding.root.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertSame(city, shadowOf(act).resultIntent.getSerializableExtra("result_city_data"))
        assertTrue(act.isFinishing)
    }
}
