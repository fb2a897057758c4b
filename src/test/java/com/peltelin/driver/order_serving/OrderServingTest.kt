/*
 * Checks order-serving requests made through the app's network layer against a local
 * MockWebServer, plus parsing and binding of trip detail and one evaluation event. Each test
 * starts its own server, points RequestEnv.PROP_HOST and the token at it, and the @After clears
 * both. Callbacks arrive through the main looper, so await idles it between polls until a callback
 * has stored a result. Request tests enqueue the response before the call, then take the recorded
 * request to check the path, query and form body.
 */
package com.peltelin.driver.order_serving

import android.os.Looper
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didichuxing.omega.sdk.Omega
import com.google.gson.Gson
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import com.peltelin.driver.order_serving.serving.component.drunkreport.DrunkReportHelper
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse
import com.peltelin.driver.order_serving.traveldetail.model.TripInfoModel
import com.peltelin.driver.order_serving.traveldetail.view.OrderDetailView
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailView
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateUtil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Order-serving parts: requests through the app's network layer to a local server, travel detail, events. */
@RunWith(RobolectricTestRunner::class)
class OrderServingTest {
    /**
     * A new server per test, so requestCount and the request queue start empty each time.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
        // The token travels in the query string, e.g. ?token=tk on the scene card path.
        RequestEnv.getInstance().token = "tk"
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestEnv.PROP_HOST)
        RequestEnv.getInstance().token = null
        server.shutdown()
    }

    /**
     * Idles the main looper and then checks result, up to 500 times with 10 ms sleeps (about 5 s);
     * null means not ready, and running out throws "no answer".
     */
    private fun <T> await(result: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    /**
     * Records "ok:<toast>" or "fail", so a test can await a non-null result.
     */
    private class Report : DrunkReportHelper.ReportCallback {
        var result: String? = null
        override fun onSuccess(data: DrunkReportResult.Data) { result = "ok:" + data.toast }
        override fun onFailure() { result = "fail" }
    }

    @Test
    fun signAgreementIsSentToTheHost() {
        server.enqueue(MockResponse().setBody("""{"errno":0}"""))
        var got: BaseNetResponse? = null
        // The call runs inside runBlocking, but the response still arrives through the callback
        // and is awaited after.
        runBlocking {
            SignAgreementBiz.requestSignAgreement("register", "doc_1", object : NetRequestCallbackAdapter() {
                override fun onReceiveResponse(id: String?, response: BaseNetResponse?) { got = response }
            })
        }
        assertEquals(0, await { got }.errno)
        val url = server.takeRequest().requestUrl
        // Scene and doc id are sent in the query string of /dSignAgreement/index.
        assertEquals("/dSignAgreement/index", url.encodedPath())
        assertEquals("register", url.queryParameter("scene"))
        assertEquals("doc_1", url.queryParameter("doc_id"))
    }

    @Test
    fun sceneCardIsFetchedAndShown() {
        // City 33 from the location holder ends up in the request body.
        LocationHolder.getInstance().update(1.0, 2.0, "33")
        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"title":"Rain"}}"""))
        var shown: SceneCardResponse.Data? = null
        var visible = -1
        val view = object : ISceneCardView {
            override fun setPresenter(presenter: SceneCardPresenter?) {}
            override fun setSceneCardInfo(info: SceneCardResponse.Data?) { shown = info }
            override fun setViewVisible(visibleValue: Int) { visible = visibleValue }
        }
        SceneCardPresenter(view).fetch("o123")
        assertEquals("Rain", await { shown }.title)
        assertEquals(android.view.View.VISIBLE, visible)
        val req = server.takeRequest()
        assertEquals("POST", req.method)
        // POST with the token in the query and a form body holding oid, then city_id.
        assertTrue(req.path!!.startsWith("/driver/dGetSceneCard?token=tk"))
        assertEquals("oid=o123&city_id=33", req.body.readUtf8())

        // A 500 answer hides the card by setting it GONE.
        server.enqueue(MockResponse().setResponseCode(500))
        SceneCardPresenter(view).fetch("o123")
        await { visible.takeIf { it == android.view.View.GONE } }
    }

    @Test
    fun drunkReportSuccessRuleAndBroadcast() {
        val empty = Report()
        // An empty question id fails at once, and no request reaches the server.
        DrunkReportHelper.report("o1", "", "1", empty)
        assertEquals("fail", empty.result)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"toast":"thanks"}}"""))
        var sent = false
        DrunkReportHelper.reportTripInfo("o1", "q1", "1", object : DrunkReportHelper.TripInfoPageReportCallback() {
            override fun onSuccess(data: DrunkReportResult.Data) { super.onSuccess(data); sent = true }
            override fun onFailure() {}
        })
        await { sent.takeIf { it } }
        // TripInfoPageReportCallback sends the success broadcast from its onSuccess, which the
        // override keeps by calling super.
        assertEquals(DrunkReportHelper.ACTION_TRIP_DRUNK_REPORT_SUCCEED,
            shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().action)
        assertEquals("oid=o1&question_id=q1&answer_type=1", server.takeRequest().body.readUtf8())

        // errno 5 in a 200 response still counts as failure, because success needs errno 0.
        server.enqueue(MockResponse().setBody("""{"errno":5,"data":{}}"""))
        val refused = Report()
        DrunkReportHelper.report("o1", "q1", "1", refused)
        assertEquals("fail", await { refused.result })

        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"question_id":"q9"}}"""))
        var info: DrunkReportInfo.Data? = null
        DrunkReportHelper.requestWhenWaitPassenger("o1", object : DrunkReportHelper.RequestReportInfoCallback {
            override fun onSuccess(data: DrunkReportInfo.Data) { info = data }
            override fun onFailure() {}
        })
        assertEquals("q9", await { info }.questionId)
    }

    @Test
    fun tripDetailParsesAndListsItsOrdersOnce() {
        // The first order fills its fields and the second is an empty object, to check defaults;
        // the nickname "{Li}" comes back without braces.
        val json = """{"errno":0,"data":{"order_list":[{"order_detail":{"oid":"o1","status":4,"area":"1"},
            "passenger":{"nickname":"{Li}"},"operations":[{"alert":{"type":2}},{"alert":{}}]},{}],
            "special_tag":{"text":"t"},"show_pickup_send_sequence":1,"serial_info":{"show_button":1}}}"""
        val detail = TripInfoModel(Gson().fromJson(json, NTripInfoResponse::class.java)).travelDetail!!
        assertEquals("t", detail.tips.tipsText)
        assertTrue(detail.isPickupSendSequence)
        // Destructuring throws if the list has fewer than two orders.
        val (first, second) = detail.order_list
        assertEquals("o1", first.orderId)
        assertEquals("Li", first.passengerNickname)
        // An alert with a type counts as an alert, while an empty alert object does not.
        assertTrue(first.operations[0].hasAlert())
        assertFalse(first.operations[1].hasAlert())
        // An empty order defaults to status 12, the nickname 乘客 and an empty avatar.
        assertEquals(12, second.orderStatus)
        assertEquals("乘客", second.passengerNickname)
        assertEquals("", second.passengerAvatar)
        // Without data the model has no travel detail.
        assertNull(TripInfoModel(Gson().fromJson("{}", NTripInfoResponse::class.java)).travelDetail)
        first.operations[0].extraInfo = NTripInfoResponse.Operation.ExtraInfo()
        // Writing the detail with extraInfo set must not throw, so every object it holds must be
        // Serializable.
        java.io.ObjectOutputStream(java.io.ByteArrayOutputStream()).writeObject(detail)

        val view = TravelDetailView(RuntimeEnvironment.getApplication())
        view.setPresenter(object : TravelDetailContract.Presenter {}, null)
        view.bindTravelDetail(detail, "t1")
        // The second bind replaces the rows instead of adding to them, so the count stays at 2.
        view.bindTravelDetail(detail, "t1")
        assertEquals(2, view.orderListContainer.childCount)
        assertEquals("t1", (view.orderListContainer.getChildAt(0) as OrderDetailView).tid)
    }

    @Test
    fun evaluateOptionIsReportedAsSelectedOrNot() {
        // Option state 1 records is_select 1, and state 2 records 0.
        EvaluateUtil.trackOptionState(1)
        assertEquals(1, Omega.recordedEvents().last().allAttrs["is_select"])
        EvaluateUtil.trackOptionState(2)
        assertEquals(0, Omega.recordedEvents().last().allAttrs["is_select"])
    }
}
