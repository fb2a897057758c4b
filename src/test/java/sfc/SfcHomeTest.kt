/*
 * Drives the SFC home and match-list view models against LocalApi, which answers each endpoint
 * path with a fixed JSON body. The view models start requests, the answers come back on OkHttp
 * threads, and awaitMain runs the main looper until the expected LiveData or holder values appear.
 * The tests then check how errno values, error messages and HTTP failures reach LiveData,
 * callbacks and toasts.
 */
package sfc

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCHomeViewModel
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel
import com.didi.sdk.business.core.sfc.home.viewmodel.SfcIndexCallback
import com.didi.sdk.business.core.sfc.home.viewmodel.checkStriveOrder
import com.didi.sdk.business.core.sfc.home.viewmodel.checkTravelStatus
import com.didi.sdk.business.core.sfc.home.viewmodel.publishTravel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SfcHomeTest {
    /**
     * JUnit builds a new instance of the test class for each test, so every test gets its own
     * server, which tearDown closes.
     */
    private val api = LocalApi()

    @After
    fun tearDown() = api.close()

    @Test
    fun homeLoadsIndexActsAndTravels() {
        api.answer("/sfc/index", """{"errno":0,"data":{"title":"Carpool"}}""")
        api.answer("/sfc/indexActs", """{"errno":0,"data":[{"title":"Act"}]}""")
        api.answer("/sfc/travelList", """{"errno":0,"data":{"list":[{"travel_id":"T1"}]}}""")
        val vm = SFCHomeViewModel()
        // refresh requests the index, acts and travel list, and the wait checks all three fields
        // rather than relying on an order of arrival.
        vm.refresh()
        awaitMain { vm.dataHolder.index != null && vm.dataHolder.acts != null && vm.dataHolder.travelList != null }
        assertEquals("Carpool", vm.dataHolder.index?.title)
        assertEquals("Act", vm.dataHolder.acts!![0].title)
        assertEquals(false, vm.loadingLiveData.value)
        // After updateState, the loaded travel list reaches travelListLiveData; T1 is the
        // travel_id from the answered JSON.
        vm.updateState()
        awaitMain { vm.travelListLiveData.value != null }
        assertEquals("T1", vm.travelListLiveData.value!![0].travelId)
    }

    @Test
    fun indexRefreshesOnlyOnChangeAndAFailureClearsThePage() {
        val vm = SFCHomeViewModel()
        val same = SFCIndexResponse().apply { data = SFCIndexResponse.Data().apply { title = "A" } }
        vm.dataHolder.index = SFCIndexResponse.Data().apply { title = "A" }
        vm.loadingLiveData.value = true
        // An answer whose data matches the held index (both titled A) leaves loading at true, so
        // an unchanged index does not refresh the page state.
        SfcIndexCallback(vm).onReceiveResponse(null, same)
        // A condition that already holds makes awaitMain idle the main looper once, which runs any
        // posted work before returning.
        awaitMain { true }
        assertEquals(true, vm.loadingLiveData.value)
        SfcIndexCallback(vm).onReceiveResponse(null, SFCIndexResponse().apply { errno = 1 })
        // The list is set after the failure is handed over, so seeing it return to null shows that
        // the clearing runs later on the main looper, not inside onReceiveResponse.
        vm.travelListLiveData.value = emptyList()
        awaitMain { vm.travelListLiveData.value == null }
        assertNull(vm.dataHolder.index)
        assertEquals(true, vm.loadingLiveData.value)
    }

    @Test
    fun matchListLoadsAreaCountyAndPagesOfOrders() {
        api.answer("/sfc/businessArea", """{"errno":0,"data":{"area_info":{"name":"North"}}}""")
        api.answer("/sfc/destCounty", """{"errno":1,"errmsg":"no county"}""")
        api.answer("/sfc/orderList", """{"errno":0,"data":{"list":[{"order_info":{"order_id":"O1"}}]}}""")
        val vm = SFCMatchOrderListViewModel()
        vm.loadBusinessArea()
        vm.loadDestCounty()
        // The county answer has errno 1, which shows its errmsg as a toast and leaves
        // destCountyLiveData null.
        awaitMain { vm.businessAreaLiveData.value != null && ShadowToast.getTextOfLatestToast() == "no county" }
        assertEquals("North", vm.businessAreaLiveData.value?.name)
        assertNull(vm.destCountyLiveData.value)
        vm.loadOrderList(1)
        awaitMain { vm.orderListLiveData.value?.size == 1 }
        // The orderList answer stays registered, so page 2 returns the same order again and the
        // list grows from 1 to 2 by appending.
        vm.loadOrderList(2)
        awaitMain { vm.orderListLiveData.value?.size == 2 }
        assertEquals("O1", vm.orderListLiveData.value!![1].orderInfo?.orderId)
        api.answer("/sfc/orderList", """{"errno":5,"errmsg":"busy"}""")
        // A failing page posts its errmsg to orderListErrorLiveData and keeps the two orders
        // already loaded.
        vm.loadOrderList(3)
        awaitMain { vm.orderListErrorLiveData.value == "busy" }
        assertEquals(2, vm.orderListLiveData.value!!.size)
    }

    @Test
    fun striveOrderCheckAnswersTrueOnlyForErrnoZero() {
        api.answer("/sfc/checkStriveOrder", """{"errno":0}""")
        var result: Boolean? = null
        runBlocking { checkStriveOrder("O1") { result = it } }
        awaitMain { result != null }
        assertEquals(true, result)
        // LocalApi records the path together with its query, so the order id can be checked as the
        // oid parameter.
        assertTrue(api.paths.last().contains("oid=O1"))
        api.answer("/sfc/checkStriveOrder", """{"errno":2,"errmsg":"taken"}""")
        result = null
        runBlocking { checkStriveOrder("O2") { result = it } }
        awaitMain { result != null }
        assertEquals(false, result)
        assertEquals("taken", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun travelStatusIsReportedAndTransportErrorsFail() {
        api.answer("/sfc/checkTravelStatus", """{"errno":0,"errmsg":"ok","data":{"status":2}}""")
        var result: Triple<Boolean, Int?, String?>? = null
        runBlocking { checkTravelStatus("T1") { ok, status, msg -> result = Triple(ok, status, msg) } }
        awaitMain { result != null }
        assertEquals(Triple(true, 2, "ok"), result)
        // Setting answers directly gives an HTTP 500 with no JSON body, and the callback then
        // reports false and a null status.
        api.answers["/sfc/checkTravelStatus"] = MockResponse().setResponseCode(500)
        result = null
        runBlocking { checkTravelStatus("T1") { ok, status, msg -> result = Triple(ok, status, msg) } }
        awaitMain { result != null }
        assertEquals(false, result!!.first)
        assertNull(result!!.second)
    }

    @Test
    fun publishingReportsTheMessageAndFailuresToast() {
        api.answer("/sfc/publishTravel", """{"errno":0,"data":{"message":"Published"}}""")
        val vm = SFCHomeViewModel()
        var result: Pair<Boolean, String>? = null
        runBlocking { publishTravel(mapOf("seats" to 2), { ok, msg -> result = ok to msg }, vm) }
        awaitMain { result != null }
        assertEquals(true to "Published", result)
        // A successful publish is followed by an index request; no answer is set for it, but
        // LocalApi records the path even when it returns 404.
        awaitMain { api.paths.any { it.startsWith("/sfc/index") } }
        api.answer("/sfc/publishTravel", """{"errno":1001,"errmsg":""}""")
        result = null
        runBlocking { publishTravel(mapOf("seats" to 2), { ok, msg -> result = ok to msg }, vm) }
        // errno 1001 with an empty errmsg gives false with an empty message, sets
        // errorCodeLiveData to 1001 and shows the fixed fallback toast.
        awaitMain { result != null && vm.errorCodeLiveData.value == 1001 }
        assertEquals(false to "", result)
        assertEquals("Could not publish the travel", ShadowToast.getTextOfLatestToast())
    }
}
