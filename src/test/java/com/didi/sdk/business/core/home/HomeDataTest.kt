/*
 * Runs the home-page data layer against a MockWebServer and checks what it requests, stores and
 * delivers. setUp() routes every request by path to a canned body in bodies, records the path in
 * paths, and points RequestEnv at the server. It also sets a location with city id "1" and clears
 * HHHomeRepository's process-wide state, so tests do not leak into each other. Work finishes on
 * server threads and the main looper, so each test polls with await() until its condition holds
 * before asserting.
 */
package com.didi.sdk.business.core.home

import android.os.Looper
import com.didi.sdk.business.api.DriverStatusManager
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.model.HomePageInfo
import listencard.ListenCardApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class HomeDataTest {
    private val server = MockWebServer()
    private val bodies = HashMap<String, String>()
    /**
     * Synchronised because the dispatcher adds from the server's threads while tests count on the
     * test thread.
     */
    private val paths = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is dropped so a body keyed by bare path matches whatever
                // parameters the client adds. Paths without an entry get a plain errno 0 body.
                val path = request.path!!.substringBefore('?')
                paths.add(path)
                return MockResponse().setBody(bodies[path] ?: """{"errno":0}""")
            }
        }
        server.start()
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
        // City id "1" is the default; the test on loads without a city id overrides it with an
        // empty one.
        LocationHolder.getInstance().update(0.0, 0.0, "1")
        HHHomeRepository.setDispatchRunning(false)
        HHHomeRepository.setHomeInfoCallback(null)
        HHHomeRepository.setPendingHandler(null)
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestEnv.PROP_HOST)
        RequestEnv.getInstance().token = null
        server.shutdown()
    }

    private fun await(done: () -> Boolean) {
        // Up to 500 rounds of idling the main looper, so posted callbacks run, then sleeping 10
        // ms. That gives about five seconds plus work before failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not done")
    }

    private fun homeCount() = paths.count { it == "/driver/home/index" }

    @Test
    fun refreshLoadsTheHomeListAndTheRunningDispatch() {
        // The test expects running_dispatch_id to lead to a getRunning query, the dispatch marked
        // running and a second home request, hence the count of 2.
        RequestEnv.getInstance().token = "login"
        bodies["/driver/home/index"] = """{"errno":0,"data":{"driver_info":{"reg_status":1},"msgs":[{"title":"Hi"}],
            "weak_msgs":[{"title":"W"}],"sign_info":{"agreement_info":{"agree_tip":"tip"}},"running_dispatch_id":42}}"""
        bodies["/driver/dispatch/getRunning"] = """{"errno":0,"data":{"ids":["D123"]}}"""
        HomeListApi.getInstance().refresh()
        await { HHHomeRepository.dispatchRunning && homeCount() == 2 && HomeListApi.getInstance().items.isNotEmpty() }
        // The list must hold exactly two items, of types 3 then 5. Registration follows reg_status
        // 1, and the agreement tip comes from sign_info.
        assertEquals(listOf(3, 5), HomeListApi.getInstance().items.map { it.getType() })
        assertTrue(DriverStatusManager.instance().isRegistered)
        assertEquals("tip", HomeListApi.getInstance().signInfo.value!!.agreementInfo!!.agreeTip)
        // The token set before the refresh must survive it.
        assertEquals("login", RequestEnv.getInstance().token)
        assertTrue(paths.contains("/driver/dispatch/getRunning"))
        // Known to run now: the refresh it caused asks no more.
        assertEquals(1, paths.count { it == "/driver/dispatch/getRunning" })
    }

    @Test
    fun withoutCityIdTheLoadEndsUndeliveredAndTheNextOneRuns() {
        // With an empty city id the home request is still made and reg_status 0 is applied, but
        // the listener must get nothing.
        LocationHolder.getInstance().update(0.0, 0.0, "")
        bodies["/driver/home/index"] = """{"errno":0,"data":{"driver_info":{"reg_status":0},"msgs":[{"title":"A"}]}}"""
        val got = ArrayList<HomePageInfo>()
        HHHomeRepository.load(object : HHHomeRepository.HomeInfoListener {
            override fun onHomeInfo(homePageInfo: HomePageInfo) { got.add(homePageInfo) }
        })
        await { homeCount() == 1 && !DriverStatusManager.instance().isRegistered }
        LocationHolder.getInstance().update(0.0, 0.0, "1")
        HHHomeRepository.load(object : HHHomeRepository.HomeInfoListener {
            override fun onHomeInfo(homePageInfo: HomePageInfo) { got.add(homePageInfo) }
        })
        await { got.isNotEmpty() }
        // Both listeners add to got, so a size of 1 shows the first load was never delivered and
        // only the second one was.
        assertEquals(1, got.size)
        assertEquals("A", got[0].data!!.msgs!![0].mTitle)
    }

    @Test
    fun aLoadAskedForInFlightRunsAfterTheFirst() {
        bodies["/driver/home/index"] = """{"errno":0,"data":{}}"""
        val order = ArrayList<String>()
        // The second load is asked for while the first is in flight. It must not be merged into
        // the first: two home requests, delivered in call order.
        HHHomeRepository.load(object : HHHomeRepository.HomeInfoListener {
            override fun onHomeInfo(homePageInfo: HomePageInfo) { order.add("first") }
        })
        HHHomeRepository.load(object : HHHomeRepository.HomeInfoListener {
            override fun onHomeInfo(homePageInfo: HomePageInfo) { order.add("second") }
        })
        await { order.size == 2 }
        assertEquals(listOf("first", "second"), order)
        assertEquals(2, homeCount())
    }

    @Test
    fun aFailedRunningDispatchQueryStillMarksItRunningAndRefreshes() {
        RequestEnv.getInstance().token = "login"
        bodies["/driver/home/index"] = """{"errno":0,"data":{"running_dispatch_id":7}}"""
        // errno 5 fails the getRunning query, yet the dispatch must still be marked running and
        // the home list loaded again.
        bodies["/driver/dispatch/getRunning"] = """{"errno":5}"""
        HomeListApi.getInstance().refresh()
        await { HHHomeRepository.dispatchRunning && homeCount() == 2 }
        assertEquals("login", RequestEnv.getInstance().token)
    }

    @Test
    fun aCityIdWithNoPendingValueDeliversTheFinishCode() {
        var got: HomePageInfo? = null
        val handler = HHHomeRepository.RequestHandler(object : HHHomeRepository.HomeInfoListener {
            override fun onHomeInfo(homePageInfo: HomePageInfo) { got = homePageInfo }
        })
        HHHomeRepository.setHomeInfoCallback(handler)
        // Delivery is synchronous here, so there is no await. The handler set as the callback gets
        // code 8, and its counter reads 0.
        CityIdCallback(handler).onCityId("1")
        assertEquals(8, got!!.code)
        assertEquals(0, handler.counter().get())
    }

    @Test
    fun listenCardSwitchToastsAndRefreshesTheHome() {
        bodies["/driver/home/index"] = """{"errno":0,"data":{}}"""
        // The switch path has no body entry, so it gets the default success. That success must
        // toast "Opened" and cause one home request.
        ListenCardApi.switchCard(1, true)
        await { homeCount() == 1 }
        assertEquals("Opened", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedListenCardSwitchShowsTheErrorAndDoesNotRefresh() {
        // errno 1 on the switch must show the error toast and cause no home request.
        bodies["/driver/home/listenCard/switch"] = """{"errno":1}"""
        ListenCardApi.switchCard(3, false)
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not close on-the-way orders, please retry", ShadowToast.getTextOfLatestToast())
        assertFalse(paths.contains("/driver/home/index"))
    }
}
