/*
 * Renders SFC views in a FragmentActivity built for each test: the agreement page of
 * SFCUnSignedFragment, the travel confirm dialog and the order card binder inside a RecyclerView.
 * Clicks go through performClick, network calls go to LocalApi, and results are read from toasts,
 * view properties, recorded analytics events and listener callbacks. tearDown clears the sign
 * info, destroys the activity and closes the server.
 */
package sfc

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import agreement.SignAgreementData
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.view.fragment.SFCUnSignedFragment
import com.didi.sdk.business.core.sfc.home.widget.SFCTravelConfirmDialog
import com.didi.sdk.tools.utils.ktx.screenWidth
import com.didichuxing.omega.sdk.Omega
import com.google.gson.Gson
import el.TravelCardItems.TravelCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import sfc.home.ordercard.OrderCardBinder
import selection.SelectionItems

@RunWith(RobolectricTestRunner::class)
class SfcViewsTest {
    private val api = LocalApi()
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    /**
     * This is a getter rather than a stored value, so after controller.recreate() it returns the
     * new activity.
     */
    private val activity get() = controller.get()

    @After
    fun tearDown() {
        // signInfo lives on the getInstance() object rather than on this test, so it is reset
        // here.
        HomeListApi.getInstance().signInfo.value = null
        controller.pause().stop().destroy()
        api.close()
    }

    private fun lastEvent() = Omega.recordedEvents().last().let { it.eventId to it.allAttrs }

    @Test
    fun unsignedPageShowsTheAgreementAndSignsIt() {
        val fragment = SFCUnSignedFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        // The 1f makes the chain float math, so no division truncates early: for a 1080 px width,
        // 1080 × 958 / 650 = 1591.75, then × 444 / 1104 = 640.16, which gives 640.
        assertEquals((screenWidth() * 1f * 958 / 650 * 444 / 1104).toInt(),
            root.findViewById<View>(R.id.vGradientHeader).layoutParams.height)
        assertEquals("hh_sfc_recuit_pg_sw", lastEvent().first)
        // Before any sign info is set, tapping agree shows the load-failure toast.
        root.findViewById<View>(R.id.tvAgreeBtn).performClick()
        assertEquals("Could not load the agreement, please try again", ShadowToast.getTextOfLatestToast())

        HomeListApi.getInstance().setTitleBarHeight(120)
        assertEquals(120, (root.findViewById<View>(R.id.svImgContainer).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // Setting the sign info fills the button and tip text from agreement_info.
        HomeListApi.getInstance().signInfo.value = Gson().fromJson(
            """{"agreement_info":{"scene":"sfc","doc_id":"D1","agree_btn_text":"Join","agree_tip":"Read it"}}""",
            SignAgreementData::class.java)
        awaitMain { root.findViewById<TextView>(R.id.tvAgreeBtn).text == "Join" }
        assertEquals("Read it", root.findViewById<TextView>(R.id.tvAgreeTip).text.toString())
        api.answer("/dSignAgreement/index", """{"errno":0}""")
        // The agreement box is checked before agree is tapped; then the submit event is recorded
        // and a sign request with doc_id D1 in its query reaches the server.
        root.findViewById<View>(R.id.ivCheckAgree).performClick()
        root.findViewById<View>(R.id.tvAgreeBtn).performClick()
        assertEquals("hh_sfc_recuit_submit_ck", lastEvent().first)
        awaitMain { api.paths.any { it.startsWith("/dSignAgreement/index") } }
        assertTrue(api.paths.first { it.startsWith("/dSignAgreement") }.contains("doc_id=D1"))
    }

    private val info = Gson().fromJson(
        """{"seat_info":{"count":4},"car_items":[{"name":"a","title":"Sedan"},{"name":"b","title":"SUV"}]}""",
        ConfirmInfo::class.java)

    private fun shownConfirm(): DialogFragment {
        // The dialog is looked up by tag once the main looper has run the fragment transaction.
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SFCTravelConfirmDialog") != null }
        return activity.supportFragmentManager.findFragmentByTag("SFCTravelConfirmDialog") as DialogFragment
    }

    @Test
    fun travelConfirmHandsBackTheCarAndSeat() {
        var picked: String? = null
        // Car b and seat 2 are preselected, so confirming without any taps hands back b, seat
        // value 2, and a display built from the car title SUV and the seat count.
        SFCTravelConfirmDialog.showWithSeatCount(info, ConfirmInfo.CarItem("b"), 2, object : SFCTravelConfirmDialog.SelectionListener {
            override fun onConfirmSelected(carItem: SelectionItems.CarItem?, seatItem: SelectionItems.SeatItem, display: String) {
                picked = "${carItem?.item?.name()}/${seatItem.value}/$display"
            }
        })
        val dialog = shownConfirm()
        val root = dialog.requireView()
        assertEquals("Confirm travel info", root.findViewById<TextView>(R.id.tvTitle).text)
        // The four seats from seat_info give four rows in the seat list.
        assertEquals(4, root.findViewById<RecyclerView>(R.id.rvSeatList).adapter!!.itemCount)
        root.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("b/2/SUV·2 seats", picked)
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SFCTravelConfirmDialog") == null }
    }

    @Test
    fun travelConfirmIsClosedWhenTheScreenIsRecreated() {
        SFCTravelConfirmDialog.show(info, null, object : SFCTravelConfirmDialog.SelectionListener {
            override fun onConfirmSelected(carItem: SelectionItems.CarItem?, seatItem: SelectionItems.SeatItem, display: String) {}
        })
        shownConfirm()
        // After recreate, the new activity's fragment manager has no dialog under the tag.
        controller.recreate()
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SFCTravelConfirmDialog") == null }
    }

    @Test
    fun seatDefaultsToTheLastAndDisabledSeatsTakeNoTaps() {
        var seat = 0
        // With no car or seat preselected, the selection starts on the last seat, 4, and a tap on
        // the first seat does not change it.
        SFCTravelConfirmDialog.showWithSeatCounts(info, null, null, 2, object : SFCTravelConfirmDialog.SelectionListener {
            override fun onConfirmSelected(carItem: SelectionItems.CarItem?, seatItem: SelectionItems.SeatItem, display: String) {
                seat = seatItem.value
            }
        })
        val root = shownConfirm().requireView()
        val seats = root.findViewById<RecyclerView>(R.id.rvSeatList)
        // Measuring and laying out makes the RecyclerView create its rows; without this,
        // getChildAt(0) would be null.
        seats.measure(0, 0); seats.layout(0, 0, 1000, 1000)
        seats.getChildAt(0).performClick()
        root.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(4, seat)
    }

    @Test
    fun orderCardShowsTheOrderAndInviteTracksIt() {
        val order = Gson().fromJson("""{"order_info":{"order_id":"O9","from_address":"A st","to_address":"B st"},
            "button_info":{"text":"Invite"},"tags":[{"text":"quiet"}],"top_right_tag":{"visible":true,"text":"Hot"}}""",
            SFCOrderResponse.SfcOrder::class.java)
        var invited: String? = null
        // The invite lambda gets two arguments, and O9/O9 shows that both carry the order bound
        // here.
        val binder = OrderCardBinder({ o, cheat -> invited = o?.orderInfo?.orderId + "/" + cheat?.orderId }, {})
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MultiTypeAdapter(listOf(TravelCard(order))).apply { register(TravelCard::class.java, binder) }
        }
        activity.setContentView(list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val root = list.getChildAt(0)
        assertEquals("Invite", root.findViewById<TextView>(R.id.tvInviteBtn).text)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvTopRightTag).visibility)
        assertEquals(1, root.findViewById<LinearLayout>(R.id.tflTagFlowLayout).childCount)
        // The card's top margin comes from the _10_dp dimension resource.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._10_dp),
            (root.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        root.findViewById<View>(R.id.tvInviteBtn).performClick()
        assertEquals("O9/O9", invited)
        // The invite event carries a null travel_id, the order id and page sfc_home.
        assertEquals("hh_sfc_ordercard_invite_ck" to mapOf("travel_id" to null, "order_id" to "O9", "page" to "sfc_home"), lastEvent())
    }
}
