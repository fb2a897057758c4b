/*
 * Robolectric tests for state-detection list rows. Each test binds one item into a RecyclerView
 * through a MultiTypeAdapter that has a single registered binder. It then checks the row's text,
 * its button's visibility and click action, and the last recorded analytics event. The test
 * instance opens an activity when it is built, keeps every opened controller for the After hook,
 * and advances the main looper one second before each test. Events are compared as an (eventId,
 * attributes) pair, where source is 1 for item rows and 0 for the detection row.
 */
package app.ralbera

import am.DetectionData
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bm.RalbeRaBinding
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didichuxing.omega.sdk.Omega
import hm.DriverListenStatusOfflineInHotBlockViewBinder
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ralbera.model.DetectionData.RalbeRaItem
import ralbera.ui.SolidButtonItemBinder
import ralbera.ui.StrokeButtonItemBinder
import ralbera.ui2.RalbeRaAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StateDetectionTest {
    /**
     * Holds every controller opened through open(), including ones opened partway through a test,
     * so teardown closes all of them.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /**
     * Creates, starts and resumes the activity, records its controller and returns the activity
     * itself.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().also { controllers.add(it) }.get()

    /**
     * Each lifecycle step is wrapped on its own, so a controller that is already closed or that
     * throws does not stop the remaining steps or controllers.
     */
    @After
    fun closeActivities() = controllers.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }

    /**
     * This initializer runs when JUnit builds the instance, before setUp. controllers is declared
     * above it, so the list already exists when open() adds to it.
     */
    private val activity: Activity = open(Activity::class.java)

    /**
     * Lets one second of main-looper time pass so work posted during activity start-up has run
     * before each test.
     */
    @Before
    fun setUp() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Sets a one-item list as the activity's content, then idles the looper so layout creates the
     * holder at position 0; !! fails the test if no holder was laid out.
     */
    private fun <T : Any> show(cls: Class<T>, binder: ItemViewBinder<T, *>, item: T): RecyclerView.ViewHolder {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = MultiTypeAdapter(listOf(item)).apply { register(cls, binder) }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(0)!!
    }

    /**
     * Every binder under test exposes its action button under the id bt_setting.
     */
    private fun button(holder: RecyclerView.ViewHolder) = holder.itemView.findViewById<TextView>(com.didi.sdk.business.core.statedetection.R.id.bt_setting)

    /**
     * Pairs the id and attributes of the most recent recorded event so they can be compared
     * directly with expected pairs.
     */
    private fun lastEvent() = Omega.recordedEvents().last().let { it.eventId to it.allAttrs }

    /**
     * Shared row with id 2 whose content carries a %s placeholder. Button text and url vary per
     * test and may be empty.
     */
    private fun item(text: String?, url: String?) = RalbeRaItem().apply {
        id = 2; title = "GPS off"; content = "Allow %s to use location"
        buttonInfo = DetectionData.RalbeRaItem.ButtonInfo().also { it.text = text; it.url = url }
    }

    @Test
    fun stateRowOpensTheAppSettings() {
        // Row with id 7; the events report type 7, taken from this id.
        val row = am.DetectionData.RalbeRaItem().apply { id = 7; title = "GPS off"; buttonInfo = DetectionData.RalbeRaItem.ButtonInfo().also { it.text = "Open" } }
        val holder = show(am.DetectionData.RalbeRaItem::class.java, StateItemBinder(), row)
        // Binding alone records the show event hh_state_detect_item_sw.
        assertEquals("hh_state_detect_item_sw" to mapOf("source" to 1, "type" to 7), lastEvent())
        button(holder).performClick()
        // The started settings activity is read from the application-level shadow.
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The click event adds bt_txt, holding the button text, to the same source and type.
        assertEquals("hh_state_detect_item_ck" to mapOf("source" to 1, "type" to 7, "bt_txt" to "Open"), lastEvent())
    }

    @Test
    fun solidRowOpensItsLinkAndHidesAnEmptyButton() {
        // The click opens the item's url as the intent data.
        button(show(RalbeRaItem::class.java, SolidButtonItemBinder(activity), item("Enable", "app://settings"))).performClick()
        assertEquals("app://settings", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("hh_state_detect_item_ck" to mapOf("source" to 1, "type" to 2, "bt_txt" to "Enable"), lastEvent())
        // Empty button text is expected to hide the button with GONE even though a url is present.
        assertEquals(View.GONE, button(show(RalbeRaItem::class.java, SolidButtonItemBinder(activity), item("", "x"))).visibility)
    }

    @Test
    fun strokeRowNamesTheAppAndSkipsAnEmptyLink() {
        val holder = show(RalbeRaItem::class.java, StrokeButtonItemBinder(activity), item("Go", ""))
        // The %s in the content is filled with the app name, which this test expects to be
        // "Driver".
        assertEquals("Allow Driver to use location",
            holder.itemView.findViewById<TextView>(com.didi.sdk.business.core.statedetection.R.id.tx_content).text.toString())
        button(holder).performClick()
        // An empty url starts no activity, but the click is still tracked.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("hh_state_detect_item_ck" to mapOf("source" to 1, "type" to 2, "bt_txt" to "Go"), lastEvent())
    }

    @Test
    fun detectionRowCallsBackOnceOnTheNextResume() {
        val calls = ArrayList<Int>()
        // A detection item with state 3; its click event reports type 3 and source 0.
        val detect = DetectionData.DetectionItem().apply { state = 3; title = "t"; content = "c"
            settingInfo = DetectionData.DetectionItem.SettingInfo().also { it.text = "Go" } }
        val holder = show(DetectionData.DetectionItem::class.java, RalbeRaAdapter { calls.add(it) }, detect)
        button(holder).performClick()
        assertEquals("hh_state_detect_item_ck" to mapOf("source" to 0, "type" to 3, "bt_txt" to "Go"), lastEvent())
        // The click alone must not call back.
        assertTrue(calls.isEmpty())
        // Resuming a newly opened activity fires the callback once with 0 and shows a toast.
        open(Activity::class.java)
        assertEquals(listOf(0), calls)
        assertEquals("Detected again", ShadowToast.getTextOfLatestToast())
        // A second resume must not fire the callback again, so the pending callback is used up
        // after one call.
        open(Activity::class.java)
        assertEquals(listOf(0), calls)
    }

    @Test
    fun hotBlockCardSkipsNullLabelsAndFeaturesAndGoesOffline() {
        val location = DetectionData.RalbeRaItem.LocationInfo().apply {
            // Null labels and features are expected to be skipped, leaving one "Hot" label view
            // and two feature rows.
            labels = listOf(null, DetectionData.RalbeRaItem.LocationInfo.LabelInfo().also { it.text = "Hot" })
            features = listOf(null, DetectionData.RalbeRaItem.LocationInfo.FeatureInfo().also { it.text = "a"; it.tip = "why" },
                DetectionData.RalbeRaItem.LocationInfo.FeatureInfo().also { it.text = "b" })
        }
        val row = am.DetectionData.RalbeRaItem().apply { id = 5; this.location = location
            buttonInfo = DetectionData.RalbeRaItem.ButtonInfo().also { it.text = "Offline" } }
        val calls = ArrayList<Int>()
        val holder = show(am.DetectionData.RalbeRaItem::class.java, DriverListenStatusOfflineInHotBlockViewBinder { calls.add(it) }, row)
        val binding = (holder as DriverListenStatusOfflineInHotBlockViewBinder.ViewHolder).binding
        assertEquals("Hot", (binding.llLabels.getChildAt(0) as TextView).text.toString())
        assertEquals(2, binding.llFeatures.childCount)
        // Only the first feature has a tip, and tapping its icon is expected to show a popup
        // window.
        binding.llFeatures.getChildAt(0).findViewById<View>(com.didi.sdk.business.core.statedetection.R.id.iv_icon).performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        // After startOff and one second of looper time, the button click is expected to pass 10 to
        // the callback and leave the driver offline.
        OnlineStateBusinessService.getInstance().startOff()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.btStartOff.performClick()
        assertEquals(listOf(10), calls)
        assertTrue(!OnlineStateBusinessService.getInstance().isOnline)
        assertEquals("hh_state_detect_item_ck" to mapOf("source" to 1, "type" to 5, "bt_txt" to "Offline"), lastEvent())
    }
}
