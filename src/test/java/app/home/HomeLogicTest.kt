/*
 * Checks a set of home-screen helpers and small views under Robolectric. Each test is independent
 * and asserts directly on return values, spans, started activities or requests received by a local
 * mock server. Activities opened through open are collected in controllers so the @After hook can
 * tear them down.
 */
package app.home

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.business.core.home.orderboom.viewholder.PrivilegeBoomSpecialChildBinder
import com.didi.sdk.business.core.home.util.FastJsonComparator
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.business.core.modesettings.view.widgets.countyorder.CountyOrderSwitchFoldView
import com.google.gson.Gson
import com.google.gson.JsonParser
import home.text.SmallTextUtil
import kotlinx.coroutines.runBlocking
import me.drakeet.multitype.MultiTypeAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import order.type.OrderType
import order.type.OrderTypeBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeLogicTest {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().also { controllers.add(it) }.get()

    @After
    fun closeActivities() = controllers.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }

    /**
     * Uses the default locale and time zone, producing the day strings the date helpers are given.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @Test
    fun datesAreJudgedAgainstTheServerClock() {
        val now = System.currentTimeMillis()
        assertTrue(isToday(day.format(Date(now))))
        // 86_400_000 ms is one day, so now plus that formats as tomorrow's date.
        assertTrue(isTomorrow(day.format(Date(now + 86_400_000))))
        assertFalse(isToday(day.format(Date(now + 86_400_000))))
        assertFalse(isToday("bad"))
        assertFalse(isTomorrow(""))
        // Per these cases, the answer is true when that day at that hour lies after now. Tomorrow
        // at hour 0 gives true, two days ago at hour 23 gives false, and a null date gives false.
        assertTrue(isAfterHourOfDay(day.format(Date(now + 86_400_000)), 0))
        assertFalse(isAfterHourOfDay(day.format(Date(now - 2 * 86_400_000)), 23))
        assertFalse(isAfterHourOfDay(null, 5))
        // The output is month and day text without leading zeros, and an unparseable input gives
        // an empty string.
        assertEquals("5月1日", formatMonthDay("2024-05-01"))
        assertEquals("", formatMonthDay("x"))
    }

    private fun style(json: String) = Gson().fromJson(json, PrivilegeListResponse.Privilege.Style::class.java)

    @Test
    fun privilegeStyleColoursFallBackInOrder() {
        // A non-empty bg_color wins even when a start colour is set. An empty bg_color falls
        // through to the start and end pair, a start alone yields one colour, and a null style
        // yields the two defaults passed in.
        assertEquals(listOf("#FF0000"), getGradientColors(style("""{"bg_color":"#FF0000","bg_start_color":"#1"}"""), "a", "b"))
        assertEquals(listOf("#111111", "#222222"),
            getGradientColors(style("""{"bg_color":"","bg_start_color":"#111111","bg_end_color":"#222222"}"""), "a", "b"))
        assertEquals(listOf("#111111"), getGradientColors(style("""{"bg_start_color":"#111111"}"""), "a", "b"))
        assertEquals(listOf("a", "b"), getGradientColors(null, "a", "b"))
        assertEquals(Color.parseColor("#333333"), getColorOrDefault(style("""{"text_color":"#333333"}""")))
        // An unparseable text colour yields transparent instead of throwing.
        assertEquals(Color.TRANSPARENT, getColorOrDefault(style("""{"text_color":"nope"}""")))
    }

    @Test
    fun jsonIsComparedByContent() {
        assertTrue(FastJsonComparator.compareJson(null, null))
        // The expected results show that whitespace differences count as unequal while key order
        // does not. Truncated JSON on both sides is also unequal.
        assertFalse(FastJsonComparator.compareJson("""{"a":1}""", """{"a": 1}"""))
        assertTrue(FastJsonComparator.compareJson("""{"a":1,"b":2}""", """{"b":2,"a":1}"""))
        assertFalse(FastJsonComparator.compareJson("""{"a":1,"b":""", """{"b":2,"a":"""))
        assertTrue(runBlocking { FastJsonComparator.compareAsync("""{"a":1,"b":2}""", """{"b":2,"a":1}""") })
        // removeFields edits the tree in place and strips ts at both levels here.
        val tree = JsonParser().parse("""{"ts":1,"x":{"ts":2,"y":3}}""")
        FastJsonComparator.removeFields(tree, arrayOf("ts"))
        assertEquals("""{"x":{"y":3}}""", tree.toString())
        // quick_links entries that differ only in log_data compare equal, but an empty string
        // against {} does not.
        assertTrue(FastJsonComparator.compareJsonIgnoreLogData(
            """{"quick_links":[{"id":1,"log_data":{"k":1}}]}""", """{"quick_links":[{"id":1,"log_data":{"k":2}}]}"""))
        assertFalse(FastJsonComparator.compareJsonIgnoreLogData("", "{}"))
    }

    @Test
    fun adTracksArePostedAndTheTrackerGetsTheStParam() {
        val server = MockWebServer()
        server.start()
        System.setProperty("driver.ad.track.host", "localhost")
        try {
            repeat(2) { server.enqueue(MockResponse().setBody("{}")) }
            val other = server.url("/x").toString().replace("localhost", "127.0.0.1")
            HomeAdTrackHelper.sendAdTracks(arrayListOf(server.url("/imp?id=1").toString(), "", other))
            val got = List(2) { server.takeRequest(5, TimeUnit.SECONDS)!! }.sortedBy { it.path }
            assertEquals(listOf("/imp?id=1", "/x"), got.map { it.path })
            assertTrue(got.all { it.method == "POST" })
            assertTrue(got[0].body.readUtf8().startsWith("st="))
            assertEquals("", got[1].body.readUtf8())
        } finally {
            System.clearProperty("driver.ad.track.host")
            server.shutdown()
        }
    }

    @Test
    fun priceTailIsShrunk() {
        val decimal = SmallTextUtil.buildPriceSpan("15.50", "元")!!
        assertEquals("15.50元", decimal.toString())
        // For "15.50元" the shrink span starts at index 2, the decimal point. For "15元" it starts
        // at index 1, and an empty price gives null.
        assertEquals(2, decimal.getSpanStart(decimal.getSpans(0, 6, RelativeSizeSpan::class.java).single()))
        val whole = SmallTextUtil.buildPriceSpan("15", "元")!!
        assertEquals(1, whole.getSpanStart(whole.getSpans(0, 3, RelativeSizeSpan::class.java).single()))
        assertNull(SmallTextUtil.buildPriceSpan("", "元"))
    }

    @Test
    fun orderTypeFlags() {
        val type = OrderType()
        type.addFlag(OrderType.FLAG_YI_KOU_JIA)
        assertTrue(type.isYiKouJia)
        assertFalse(type.isDaiJiaoDan)
        assertEquals("OrderType{3}", type.toString())
        assertFalse(type.hasFlag(0))
        val builder = OrderTypeBuilder().addFlag(OrderType.FLAG_DAI_JIAO_DAN)
        assertEquals("OrderType{5}", builder.build().toString())
        // The builder hands back the same OrderType instance on each build, so adding a flag after
        // a build also changes the object returned earlier.
        assertTrue(builder.build() === builder.addFlag(OrderType.FLAG_YI_KOU_JIA).build())
    }

    @Test
    fun countyOrderRowShowsAnEnabledRegionAndOpensItsLink() {
        val activity = open(Activity::class.java)
        val view = CountyOrderSwitchFoldView(activity)
        val region = CountyOrder.CountyRegion().apply { isEnabled = true
            info = CountyOrder.Info().also { it.title = "County orders"; it.jumpUrl = "app://county" } }
        view.bindRegion(region)
        assertEquals(View.VISIBLE, view.visibility)
        // Advances the main looper a full second, so posted or delayed work runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        assertEquals("app://county", shadowOf(activity).nextStartedActivity.dataString)
        // A null region hides the row. Visibility is then forced back to VISIBLE so the disabled
        // region can be seen to hide it again.
        view.bindRegion(null)
        assertEquals(View.GONE, view.visibility)
        view.visibility = View.VISIBLE
        region.isEnabled = false
        view.bindRegion(region)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun privilegeChildCardSpacesItsTipsAndOpensItsLink() {
        val activity = open(Activity::class.java)
        val child = PrivilegeListResponse.Data.Child().apply { title = "Boom"; tips = listOf("a", "b", "c"); jumpUrl = "app://boom" }
        val clicked = ArrayList<PrivilegeListResponse.Data.Child>()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = MultiTypeAdapter(listOf(child)).apply {
            register(PrivilegeListResponse.Data.Child::class.java, PrivilegeBoomSpecialChildBinder { clicked.add(it) })
        }
        // The fixed 1000x2000 bounds let the list lay out during the idle, so the holder at
        // position 0 exists.
        activity.setContentView(list, FrameLayout.LayoutParams(1000, 2000))
        shadowOf(Looper.getMainLooper()).idle()
        val tips = list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<LinearLayout>(com.didi.sdk.business.core.home.R.id.ll_privilege_tip)
        val px = activity.resources.getDimensionPixelSize(com.didi.sdk.business.core.home.R.dimen._8_dp)
        // Every tip but the last gets an 8 dp bottom margin, so three tips give px, px, 0.
        assertEquals(listOf(px, px, 0), (0 until 3).map { (tips.getChildAt(it).layoutParams as LinearLayout.LayoutParams).bottomMargin })
        // One click both hands the child to the binder's callback and starts its jump URL.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(child), clicked)
        assertEquals("app://boom", shadowOf(activity).nextStartedActivity.dataString)
    }
}
