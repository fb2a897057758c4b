/*
 * Robolectric tests for payment and address UI pieces. They cover the pay method factory and its
 * transparent pay activity, explain and coupon rows, channel lists, popups, a bottom dialog, popup
 * placement, common address views and dialogs, a search bottom card, text helpers, and an RPC
 * service. Every activity is opened through open, so tearDown can take its controller through
 * pause, stop and destroy, and the static pay callback is cleared as well. Analytics checks read
 * the latest recorded event with a given id. Tests that start activities read the intents back
 * from the Robolectric shadow rather than launching them.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.modesettings.model.RealItems
import com.didi.sdk.kf.KFBottomContainerDialog
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.didichuxing.omega.sdk.Omega
import com.google.gson.Gson
import com.kf.universal.auth.feature.verify.view.ThirdChannelView
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent
import com.kf.universal.pay.onecar.util.convertNumberString
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.onecar.util.setTextIfValid
import com.kf.universal.pay.onecar.util.setTextOrDefault
import com.kf.universal.pay.onecar.util.setTextOrHide
import com.kf.universal.pay.onecar.util.setTextWithPredicate
import com.kf.universal.pay.onecar.view.kf.setTextStyle
import com.kf.universal.pay.onecar.view.kf.KfPaymentCouponView
import com.kf.universal.pay.onecar.view.kf.KfPaymentExplainView
import com.kf.universal.pay.onecar.widget.CommonPopWindow
import com.kf.universal.pay.sdk.method.PayMethodFactory
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.method.unionpay.UnionPayTransparentActivity
import ae0.AddressPageNavigator
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.address.address.model.old.CommonAddress
import com.sdk.address.address.widget.CommonAddressView
import com.sdk.address.address.widget.SugHomeCompanyItemView
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.common.RpcCommonPoi
import se0.ConfirmDialog
import com.sdk.address.commute.container.CommuteExplainContainer
import com.sdk.poibase.AddressParam
import host.ContainerHost
import io.reactivex.subjects.PublishSubject
import obmezo.ObmeZoAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.FreepayService
import ui.popup.PopupLayout
import ui.popup.PositionCalculator
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PayAndAddressViewsTest {
    /**
     * Controllers for every activity opened during a test, so tearDown can end each one's
     * lifecycle.
     */
    private val activities = ArrayList<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Goes through pause, stop and destroy in lifecycle order.
        activities.forEach { it.pause().stop().destroy() }
        // The pay activity's callback is set on the class, so it is cleared so that no later test
        // receives an earlier test's result.
        UnionPayTransparentActivity.setCallback(null)
    }

    /**
     * The controller is recorded before setup, so tearDown sees the activity even when setup
     * fails.
     */
    private fun <T : Activity> open(clz: Class<T>): T = Robolectric.buildActivity(clz).also { activities.add(it) }.setup().get()

    /**
     * Returns the attributes of the newest event with this id; Kotlin's last with a predicate
     * throws NoSuchElementException when there is none.
     */
    private fun lastEvent(id: String) = Omega.recordedEvents().last { it.eventId == id }.allAttrs

    @Test
    fun unionPayRegisteredByTheProgramAnswersUnpaid() {
        val activity = open(Activity::class.java)
        // Id 209 is registered by the program and reports channel 0.
        val method = PayMethodFactory.create(209, activity)!!
        assertEquals(209, method.payMethodId)
        assertEquals(0, method.payChannel)
        val results = ArrayList<String>()
        val prepay = PrepayInfo().apply { unionPayParams = PrepayInfo.UnionPayParams().apply { orderInfo = "TN123" } }
        assertTrue(PayMethodFactory.startPay(activity, 209, prepay, object : PayMethod.CallBack {
            override fun onComplete() { results.add("complete") }
            override fun onError(code: Int, msg: String) { results.add("error $code") }
        }))
        // startPay does not pay directly: it starts an activity and passes the order info as the
        // "orderInfo" extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("TN123", intent.getStringExtra("orderInfo"))
        // Running that activity to completion in this environment ends with onError code 5 and
        // never calls onComplete.
        Robolectric.buildActivity(UnionPayTransparentActivity::class.java, intent).also { activities.add(it) }.setup()
        assertEquals(listOf("error 5"), results)
        // An id that is not registered returns false, and a null callback is accepted.
        assertFalse(PayMethodFactory.startPay(activity, 208, prepay, null))
    }

    @Test
    fun explainLineHighlightsAndOpensItsUrl() {
        val view = KfPaymentExplainView(open(Activity::class.java))
        val urls = ArrayList<String>()
        val info = PayBillDetail.ExplainInfo().apply { type = ActionType.ACTION_TYPE_EXPLAIN; text = "Includes {toll} ¥5"; url = "https://h/x"; scene = 2 }
        view.bindExplainInfo(info) { urls.add(it) }
        // The braces around a highlighted word are dropped from the displayed text.
        assertEquals("Includes toll ¥5", view.findViewById<TextView>(R.id.payment_explain_text).text.toString())
        // The show event records the raw text, with braces, plus the scene.
        assertEquals(mapOf("fee_tip_type" to "Includes {toll} ¥5", "scene" to 2), lastEvent("kf_pay_feewarning_sw"))
        view.performClick()
        assertEquals(listOf("https://h/x"), urls)
        assertEquals(2, lastEvent("kf_pay_feewarning_ck")["scene"])
        // A text that is only whitespace hides the whole view.
        info.text = " "
        view.bindExplainInfo(info) { }
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun couponRowsToggleDeductionsAndOpenPages() {
        val view = KfPaymentCouponView(open(Activity::class.java))
        val subject = PublishSubject.create<UniversalMainPayIntent>()
        val intents = ArrayList<UniversalMainPayIntent>()
        // Collects every intent that the coupon view sends through the subject.
        subject.subscribe { intents.add(it) }
        view.setPublishSubject(subject)
        val urls = ArrayList<String>()
        val toggle = TotalFeeItem().apply { name = "Coupon"; value = "-¥5"; isShowDeductionCheckbox = true; isSelected = true; channelId = 177 }
        val page = TotalFeeItem().apply { name = "Card"; channelId = 5; deductionURL = "https://h/card" }
        view.bindCoupons(listOf(toggle, page)) { urls.add(it) }
        // Measuring and laying out makes the RecyclerView create its view holders;
        // findViewHolderForAdapterPosition returns null before that.
        view.measure(1000, 2000); view.layout(0, 0, 1000, 2000)
        // Binding an item that is already selected and has a checkbox sends AddChannelID once for
        // its channel.
        assertEquals(listOf<UniversalMainPayIntent>(UniversalMainPayIntent.AddChannelID(177)), intents)
        // Clicking that row deselects it: RemoveChannelID, then CheckBoxClick with false, and the
        // click event logs select_status false.
        view.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(UniversalMainPayIntent.RemoveChannelID(177), intents[1])
        assertEquals(UniversalMainPayIntent.CheckBoxClick(177, false), intents[2])
        assertEquals(false, lastEvent("kf_pay_deduction_ck")["select_status"])
        // A row without a checkbox but with a deduction URL passes that URL to the lambda.
        view.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("https://h/card"), urls)

        val goods = View(view.context).also { view.setGoodsView(it) }
        val withGoods = TotalFeeItem().apply { name = "Goods"; channelId = 110 }
        // The goods item moves from position 0 to position 1 between two bindings, each followed
        // by a layout pass.
        view.bindCoupons(listOf(withGoods, page)) { }
        view.measure(1000, 2000); view.layout(0, 0, 1000, 2000)
        view.bindCoupons(listOf(page, withGoods)) { }
        view.measure(1000, 2000); view.layout(0, 0, 1000, 2000)
        // The single goods view follows its item: it ends up as a child of the goods container in
        // the holder now at position 1.
        assertEquals(view.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_goods_container), goods.parent)
    }

    @Test
    fun thirdChannelsReportIdsAndTheSelectedModel() {
        val view = ThirdChannelView(open(Activity::class.java))
        // Three models with ids 11, 12 and 13.
        val models = (1..3).map { i -> UniversalPayItemModel().apply { id = 10 + i; name = "c$i" } }
        val picked = ArrayList<Int>()
        view.setItems(models) { picked.add(it) }
        // Three models give five children, and child 2 maps to the second model (id 12).
        assertEquals(5, view.childCount)
        // -1 means no model is selected.
        assertEquals(-1, view.getSelectId())
        view.getChildAt(2).performClick()
        assertEquals(listOf(12), picked)
        // Marking the model selected and updating the list moves the selection to id 12 and checks
        // its checkbox.
        models[1].selected = 1
        view.updateItemModels(models)
        assertEquals(12, view.getSelectId())
        assertTrue((view.getChildAt(2) as android.view.ViewGroup).findViewById<CheckBox>(R.id.cb_channel_arrow).isChecked)
    }

    @Test
    fun tipsPopupShowsOnceAndDismisses() {
        val activity = open(Activity::class.java)
        val popup = object : CommonPopWindow(activity) {
            override fun getLayoutId() = R.layout.kf_pay_tips_popup
            override fun isOutsideTouchable() = true
            override fun getXOffset(anchor: View) = 0
            override fun getYOffset(anchor: View) = 4
            // Wraps the text in brackets, so the assertion can tell that setTipsText passed
            // through formatText.
            override fun formatText(text: String): CharSequence = "[$text]"
        }
        popup.setTipsText("Pay later")
        assertEquals("[Pay later]", (popup.mView as TextView).text.toString())
        val anchor = activity.findViewById<View>(android.R.id.content)
        val window = popup.showPopup(anchor)
        assertTrue(window.isShowing)
        // A second show while the popup is open returns the same window instead of creating
        // another one.
        assertSame(window, popup.showPopup(anchor))
        popup.dismissPopup()
        assertFalse(window.isShowing)
    }

    @Test
    fun bottomDialogBindsParamsAndButtons() {
        val activity = open(FragmentActivity::class.java)
        val clicks = ArrayList<String>()
        // An empty left-button label hides that button, and no subtitle is set, so both are GONE
        // below.
        val dialog = KFBottomContainerDialog.Builder().setTitle("Pay").setContent("Pay now?")
            .setLeftButton("", null).setRightButton("OK") { clicks.add("ok") }
            .setOnDismissListener { clicks.add("dismissed") }.build()
        dialog.show(activity.supportFragmentManager, "pay")
        // Runs the pending fragment transaction now, so the dialog's views exist before they are
        // read.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals("Pay", dialog.titleView.text.toString())
        assertEquals(View.VISIBLE, dialog.contentView.visibility)
        assertEquals(View.GONE, dialog.subtitleView.visibility)
        assertEquals(View.GONE, dialog.leftButton.visibility)
        dialog.rightButton.performClick()
        // Idling the main looper runs work posted by the click. The dismiss listener fires before
        // the right-button action.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("dismissed", "ok"), clicks)
    }

    @Test
    fun levelListKeepsOneChoice() {
        val activity = open(Activity::class.java)
        val items = arrayListOf(
            RealItems.IsDirect().apply { title = "Near"; selected = 1 },
            RealItems.IsDirect().apply { title = "Far" })
        val list = RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            adapter = ObmeZoAdapter(activity, items)
            // Measure and layout create the view holders that the click needs.
            measure(1000, 1000); layout(0, 0, 1000, 1000)
        }
        // Clicking the second row selects it and clears the first, so only one item stays
        // selected.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(0, 1), items.map { it.selected })
        assertEquals(mapOf("title" to "Far"), lastEvent("hh_modesettings_level_ck"))
    }

    @Test
    fun popupPlacementNextToAnAnchor() {
        val anchor = PositionCalculator(0.5f, 0.5f)
        // The remaining arguments are the same in every call, so only the anchor and the alignment
        // side change the result.
        val right = PopupLayout.alignRight(anchor, 200, 100, 50, 27)
        assertEquals(3.0f, right.x, 0.001f)
        assertEquals(0.96f, right.y, 0.001f)
        assertEquals(-2.0f, PopupLayout.alignTop(anchor, 200, 100, 50, 27).y, 0.001f)
        assertEquals(-2.0f, PopupLayout.alignLeft(anchor, 200, 100, 50, 27).x, 0.001f)
        // An anchor at 1.5 gives coordinates that add up to 0.
        val outside = PopupLayout.alignBottom(PositionCalculator(1.5f, 0.5f), 200, 100, 50, 27)
        assertEquals(0f, outside.x + outside.y, 0f)
    }

    @Test
    fun commonAddressFromJsonAndItsText() {
        // Gson fills the fields by their JSON keys: "area" becomes cityId. With "to_address"
        // empty, addressText returns the "addr" value.
        val a = Gson().fromJson("""{"area":1,"cityname":"Beijing","to_name":"Home","to_address":"","addr":"Bldg 3","lat":39.9}""", CommonAddress::class.java)
        assertEquals(1, a.cityId)
        assertEquals("Bldg 3", a.addressText)
        assertTrue(a.toString().startsWith("CommonAddress{"))
        // An address built from null has a null addressText.
        assertNull(CommonAddress(null).addressText)
    }

    @Test
    fun commuteExplainSectionAppendsItsLayout() {
        val activity = open(Activity::class.java)
        // A minimal host with an activity and an empty AddressParam is enough to build the explain
        // section.
        val section = CommuteExplainContainer(object : ContainerHost.HostActivity {
            override fun getActivity(): Activity = activity
            override fun getAddressParam(): AddressParam<*, *> = AddressParam<Any, Any>()
        }).createExplainView()
        assertEquals(1, section.childCount)
        assertTrue(section.getChildAt(0).id == com.sdk.address.R.id.commute_explain_text)
    }

    @Test
    fun commonAddressEntriesLoginSetAndRevise() {
        val activity = open(FragmentActivity::class.java)
        val view = CommonAddressView(activity)
        val calls = ArrayList<String>()
        var token: String? = null
        val param = PoiSelectParam<Any, Any>().apply {
            addressType = 2
            managerCallback = PoiSelectParam.ManagerCallback { _, lat, lng, pkg -> calls.add("login $lat $lng ${pkg == activity.packageName}") }
            // The user info callback returns the current token, and null counts as logged out.
            getUserInfoCallback = PoiSelectParam.UserInfoCallback { token }
        }
        view.setPoiSelectParam(param)
        view.setHostActivity(activity)
        // Registers a resolvable activity for the set-address action in this package, so the
        // package manager can resolve that implicit intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(AddressPageNavigator.ACTION_SET_ADDRESS).setPackage(activity.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = activity.packageName; name = "SetAddressPage" } })
        view.setClickAddressCallback(object : CommonAddressView.ClickAddressCallback {
            override fun onAddressSelected(commonAddress: RpcCommonPoi) { calls.add("selected ${commonAddress.displayName}") }
            override fun onMoreClicked(addressType: Int) { calls.add("more $addressType") }
        })
        val home = RpcCommonPoi().apply { displayName = "Home tower" }
        // Setting the home address also sets type 3 on the passed poi.
        view.setHomeAddress(home)
        assertEquals(3, home.type)
        val homeItem = view.findViewById<SugHomeCompanyItemView>(com.sdk.address.R.id.common_address_home_view)
        assertEquals("Home tower", homeItem.contentView.text.toString())
        // While logged out, a click calls the login callback with coordinates 0.0 and the
        // activity's own package.
        homeItem.performClick()
        assertEquals(listOf("login 0.0 0.0 true"), calls)
        token = "t"
        // With a token present, the same click reports the address as selected.
        homeItem.performClick()
        assertEquals("selected Home tower", calls.last())
        // The company item has no address, so clicking it starts the set-address page for result
        // with request code 11. The sent param has addressType 4, while the caller's param keeps
        // 2.
        view.findViewById<SugHomeCompanyItemView>(com.sdk.address.R.id.common_address_company_view).performClick()
        val set = shadowOf(activity).nextStartedActivityForResult
        assertEquals(11, set.requestCode)
        val sent = set.intent.getSerializableExtra(AddressPageNavigator.EXTRA_PARAM) as PoiSelectParam<*, *>
        assertEquals(4, sent.addressType)
        assertEquals("indvdestination", sent.entrancePageId)
        assertEquals(2, param.addressType)

        // The more button opens a ConfirmDialog fragment tagged "CommonAddressView".
        homeItem.moreView.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CommonAddressView") as ConfirmDialog
        assertEquals("Change home address", dialog.reviseView!!.text.toString())
        dialog.reviseView!!.performClick()
        val revise = shadowOf(activity).nextStartedActivityForResult
        // Revising starts the page with request code 10 and a success-toast string resource in the
        // param.
        assertEquals(10, revise.requestCode)
        assertEquals(com.sdk.address.R.string.poi_one_address_modify_success,
            (revise.intent.getSerializableExtra(AddressPageNavigator.EXTRA_PARAM) as PoiSelectParam<*, *>).toastTextRes)
        homeItem.moreView.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        (activity.supportFragmentManager.findFragmentByTag("CommonAddressView") as ConfirmDialog).deleteView!!.performClick()
        assertEquals("more 3", calls.last())
    }

    @Test
    fun searchBottomLayoutRelaysCardEvents() {
        val layout = SearchBottomLayout(open(Activity::class.java))
        val heard = ArrayList<String>()
        layout.setOnDestinationBottomLayoutListener(object : SearchBottomLayout.SearchBottomLayoutListener {
            override fun onItemClick(poi: RpcPoi?) { heard.add("item ${poi?.base_info?.displayname}") }
            override fun onConfirm(poi: RpcPoi?) { heard.add("confirm ${poi?.base_info?.displayname}") }
            override fun onSlide(offset: Float) { heard.add("slide $offset") }
            override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) { heard.add("state $oldState $newState") }
        })
        fun poi(name: String) = RpcPoi().apply { base_info = RpcPoiBaseInfo().apply { displayname = name } }
        val result = CommonAddressResult().apply { rpcPoi = poi("Gate 2"); poiList = listOf(poi("Gate 1")) }
        // showConfirmCard enables the confirm button even though it was disabled just before.
        layout.setConfirmButtonClickableAndEnable(false)
        layout.showConfirmCard(false, result)
        val card = layout.findViewById<SearchConfirmBottomGuideLayout>(com.sdk.address.R.id.search_guide_confirm_layout)
        val confirm = card.findViewById<View>(com.sdk.address.R.id.confirm_guide_destination)
        assertTrue(confirm.isEnabled)
        // Confirm reports the result's own poi, and the child row at index 2 reports the first
        // entry of poiList.
        confirm.performClick()
        card.getChildAt(2).performClick()
        // Moving the card to state 3 reports an old state of 4.
        card.setState(3)
        assertEquals(listOf("confirm Gate 2", "item Gate 1", "state 4 3"), heard)
        // The card has not been laid out, so its height is 0.
        assertEquals(0, layout.getConfirmCardHeight())
        // Hiding the card hides only the card, not the whole layout.
        layout.hideConfirmCard()
        assertEquals(View.GONE, card.visibility)
        assertEquals(View.VISIBLE, layout.visibility)
    }

    @Test
    fun numberCodesPixelsAndTextHelpers() {
        // Input with a non-digit gives "0", while input starting with "." throws
        // NumberFormatException.
        assertEquals("01.49", convertNumberString("12.50"))
        assertEquals("0", convertNumberString("1a2"))
        assertTrue(runCatching { convertNumberString(".5") }.exceptionOrNull() is NumberFormatException)
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        // dpToPx rounds by adding 0.5 and truncating: with a density of 2.0, 3 dp is (6 +
        // 0.5).toInt() = 6.
        assertEquals((3 * density + 0.5f).toInt(), 3.dpToPx())
        val tv = TextView(RuntimeEnvironment.getApplication())
        tv.text = "old"
        // Blank text hides the view as INVISIBLE and leaves the old text in place.
        setTextOrHide(tv, " ")
        assertEquals(View.INVISIBLE, tv.visibility)
        assertEquals("old", tv.text.toString())
        // Empty text returns false and hides the view as GONE.
        assertFalse(setTextWithPredicate(tv, ""))
        assertEquals(View.GONE, tv.visibility)
        // When the predicate accepts, the call returns true and makes the view VISIBLE again; the
        // assertion shows the text stays "old".
        assertTrue(setTextWithPredicate(tv, "¥12") { _, _ -> true })
        assertEquals(View.VISIBLE, tv.visibility)
        assertEquals("old", tv.text.toString())
        assertFalse(setTextIfValid(tv, ""))
        // A null text falls back to the given default.
        setTextOrDefault(tv, null, "--")
        assertEquals("--", tv.text.toString())
        tv.setTextStyle(android.R.style.TextAppearance_Large)
        // The platform's TextAppearance.Large sets 22sp, which becomes 22 × scaledDensity pixels.
        assertEquals(22f * tv.resources.displayMetrics.scaledDensity, tv.textSize, 0.01f)
    }

    @Test
    fun freepayInfoComesBackAsTheRawString() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"free":1}"""))
        server.start()
        try {
            // The trailing slash is trimmed from the server URL, so the service path joins as
            // "/freepay/info" and not with a double slash.
            val service = RpcServiceFactory(null).newRpcService(FreepayService::class.java, server.url("").toString().trimEnd('/'))
            var answer: String? = null
            service.fetchFreepayInfo(mapOf("order_id" to "123"), object : RpcService.Callback<String> {
                override fun onSuccess(result: String) { answer = result }
                override fun onFailure(e: IOException) { answer = "failed" }
            })
            // The map becomes the query string of the request.
            assertEquals("/freepay/info?order_id=123", server.takeRequest().path)
            val end = System.currentTimeMillis() + 5000
            // Waits up to 5 s, idling the main looper on each pass so a callback posted there can
            // run.
            while (answer == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The body comes back unparsed, as the exact response string.
            assertEquals("""{"free":1}""", answer)
        } finally {
            server.shutdown()
        }
    }
}
