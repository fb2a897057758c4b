/*
 * Renders home message cards through HHHomeListAdapter in a RecyclerView and checks their text,
 * visibility, title width, started links and tracked events. It also covers HomeTracker's page
 * resolution and event parameters, and the top push view. show builds a fresh list, feeds it the
 * items and idles the main looper so the view holders exist. The default time zone is saved and
 * restored after each test, because the card time text depends on it.
 */
package app.home.msgcard

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.component.widgets.dialog.HomeTopPushMsgView
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didichuxing.omega.sdk.Omega
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serving.ServingApiDelegate
import sidemenu.SideMenuFragment
import java.util.Collections
import java.util.TimeZone

/**
 * Empty fragments that serve as keys registered with the two page resolvers.
 */
class BoomPage : Fragment()
class ServingPage : Fragment()

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().also { controllers.add(it) }.get()

    @After
    fun closeActivities() = controllers.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }

    /**
     * Opened in a property initialiser, which works because Kotlin runs initialisers in
     * declaration order and controllers is already created above.
     */
    private val activity: Activity = open(Activity::class.java)
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * Pairs the last event's id with its attributes, so a single assertEquals checks both.
     */
    private fun lastEvent() = Omega.recordedEvents().last().let { it.eventId to it.allAttrs }

    private fun show(vararg items: HomeListApi.ItemData): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = HHHomeListAdapter().also { it.onListChanged(items.toList()) }
        // The 1000x3000 bounds give the list room to lay out its children during the idle below.
        activity.setContentView(list, FrameLayout.LayoutParams(1000, 3000))
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun pageTypeComesFromTheFirstResolverThatKnowsThePage() {
        // Each page type comes from the resolver it was registered with. A side menu fragment maps
        // to its own type, and a plain fragment or null maps to unknown.
        BroadOrderBusinessService.instance().pageResolver().register(BoomPage::class.java, "broad_order")
        ServingApiDelegate.getInstance().sdkConfig.registerPage(ServingPage::class.java, "serving")
        assertEquals("broad_order", HomeTracker.resolvePageType(BoomPage()))
        assertEquals("serving", HomeTracker.resolvePageType(ServingPage()))
        assertEquals("unknown", HomeTracker.resolvePageType(null))
        assertEquals("home_side_page", HomeTracker.resolvePageType(SideMenuFragment()))
        assertEquals("unknown", HomeTracker.resolvePageType(Fragment()))
    }

    @Test
    fun homeEventsCarryTheirParameters() {
        HomeTracker.trackErrorCardClick(1, 2, "Fix", "D1", "GPS")
        // dri_status is not passed in, yet it appears in the event as 0.
        assertEquals("hh_home_error_card_ck" to mapOf("detect_type" to 1, "error_type" to 2, "bt_txt" to "Fix",
            "dispatch_id" to "D1", "title" to "GPS", "dri_status" to 0), lastEvent())
        // A null message still yields an event that carries the position attribute alone.
        HomeTracker.trackHomeMsgClick(null, "home_bar")
        assertEquals("hh_home_msg_ck" to mapOf("position" to "home_bar"), lastEvent())
        // Extra map entries are merged alongside title and a bt_type of 1.
        HomeTracker.trackMktResourceClick(mapOf("k" to 1), "T")
        assertEquals("hh_mkt_resource_ck" to mapOf("title" to "T", "bt_type" to 1, "k" to 1), lastEvent())
        HomeTracker.trackGrowupCardShow("gold", 0)
        // The second argument 0 adds no attribute to this event.
        assertEquals("hh_growup_card_sw" to mapOf("identity" to "gold"), lastEvent())
        HomeTracker.trackBottomComShow(2)
        assertEquals("hh_home_bottom_com_sw" to mapOf("style_type" to 2), lastEvent())
    }

    @Test
    fun normalCardShowsTheMessageAndOpensItsLink() {
        // In the Shanghai zone, 1,700,000,000 seconds is 22:13 UTC plus eight hours, which renders
        // as 11月15日 06:13.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        val msg = HomeMsg(mTitle = "Hi", mText = "body", mPushTimeInSeconds = 1_700_000_000,
            mExtendValue = """{"third_text":"3 left"}""", mStatisticsContent = "s1", mUrl = "app://msg")
        val card = show(HomeListApi.ItemData(3, msg)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("11月15日 06:13", card.text(R.id.tv_time).text.toString())
        // The third_text value from the extend JSON fills the tips view.
        assertEquals("3 left", card.text(R.id.msg_card_tips_view).text.toString())
        assertEquals(View.GONE, card.text(R.id.tv_btn).visibility)
        assertEquals(28, card.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view).titleView.maxEms)
        card.performClick()
        assertEquals("app://msg", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("hh_msg_item_ck" to mapOf("page" to "home", "statistics_content" to "s1"), lastEvent())
    }

    @Test
    fun aButtonHidesTheTimeAndNarrowsTheTitle() {
        val msg = HomeMsg(mTitle = "Hi", mPushTimeInSeconds = 1_700_000_000, mExtendValue = "bad",
            mActionButton = HomeMsg.ActionButton("Go", "app://go"))
        // Item type 20 with an extend value that is not JSON hides the tips view.
        val card = show(HomeListApi.ItemData(20, msg)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, card.text(R.id.tv_time).visibility)
        assertEquals(View.GONE, card.text(R.id.msg_card_tips_view).visibility)
        // Having a button hides the time and narrows the title from 28 ems to 10.
        assertEquals(10, card.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view).titleView.maxEms)
        card.text(R.id.tv_btn).performClick()
        assertEquals("app://go", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun weakCardOpensItsBottomLink() {
        val msg = HomeMsg(mTitle = "Weak", mText = "t", mBottom = HomeMsg.Bottom("More", "app://more"))
        val list = show(HomeListApi.ItemData(5, msg))
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weak", card.text(R.id.weak_msg_title).text.toString())
        card.text(R.id.weak_msg_btn).performClick()
        assertEquals("app://more", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        (list.findViewHolderForAdapterPosition(0) as WeakMsgHolder).bindMsg(HomeMsg(mTitle = "Plain"))
        // Rebinding the same holder with a message that has no bottom clears the button text.
        assertEquals("", card.text(R.id.weak_msg_btn).text.toString())
    }

    @Test
    fun topPushShowsPlaysItsVoiceAndOpensItsLink() {
        // The list is synchronized because the test thread reads it while the player may call the
        // listener from another thread.
        val starts = Collections.synchronizedList(ArrayList<Int>())
        val listener = object : VoicePlayer.PlayListener {
            override fun onTtsPlayStart(taskId: Int) { starts.add(taskId) }
            override fun onTtsPlayComplete(taskId: Int) {}
            override fun onTtsPlayError(taskId: Int) {}
            override fun onTtsPlayInterrupt(taskId: Int) {}
        }
        TtsService.getInstance().play(ByteArray(64), 1, listener, "m1", null)
        val view = HomeTopPushMsgView(activity)
        activity.setContentView(view)
        val model = HomeCenterDialogModel().apply { title = "Hi"; subTitle = "sub"; msgId = "m1"; jumpUrl = "app://push" }
        view.bind(model)
        assertEquals("Hi", view.text(R.id.tv_invite_title).text.toString())
        assertNotNull(view.findViewById<ImageView>(R.id.iv_invite_icon).drawable)
        // Waits up to about two seconds for two onTtsPlayStart calls on this listener.
        repeat(200) { if (starts.size < 2) Thread.sleep(10) }
        assertEquals(2, starts.size)
        // The click records the push event and hides the view, and binding again makes it visible.
        view.performClick()
        assertEquals("hh_msg_push_ck" to mapOf("title" to "Hi"), lastEvent())
        assertEquals(View.GONE, view.visibility)
        view.bind(model)
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(view.onImageLoadFailed())
    }
}
