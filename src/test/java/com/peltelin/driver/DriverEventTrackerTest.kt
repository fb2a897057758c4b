/*
 * Checks that DriverEventTracker derives the page name from the status of the serving order held
 * in OrderCache, and that each track call records one event with the expected id and attribute
 * map. Assertions read only the last recorded event, so each call is checked before the next one.
 * The @After clears the serving order that the first test installs.
 */
package com.peltelin.driver

import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.DriverEventTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DriverEventTracker: page names from the serving order, and the ids and params its events carry. */
@RunWith(RobolectricTestRunner::class)
class DriverEventTrackerTest {
    private fun last() = Omega.recordedEvents().last()

    @After
    fun tearDown() = OrderCache.getInstance().setServingOrder(null)

    @Test
    fun pageNameFollowsTheServingOrderStatus() {
        // No serving order gives an empty page name.
        assertEquals("", DriverEventTracker.getCurrentPageName())
        val order = NOrderInfo().apply { mOrderId = "o7"; mStatus = 2 }
        OrderCache.getInstance().setServingOrder(order)
        assertEquals("等待乘客页", DriverEventTracker.getCurrentPageName())
        // The status is read live: changing the cached object to status 3 empties the name without
        // setting the order again.
        order.mStatus = 3
        assertEquals("", DriverEventTracker.getCurrentPageName())

        DriverEventTracker.trackSerialOrderCardShow(2)
        assertEquals("hh_serial_order_card_sw", last().eventId)
        // order_id comes from the serving order, and pull_type is the Int passed in.
        assertEquals(mapOf("order_id" to "o7", "pull_type" to 2), last().allAttrs)
    }

    @Test
    fun showEventsAreToldApartFromClicks() {
        // Click ids end in _ck and show ids in _sw.
        DriverEventTracker.trackHomeOnlineClick("trip_end", "new")
        assertEquals("hh_home_online_ck", last().eventId)
        assertEquals(mapOf("page" to "trip_end", "logic_version" to "new"), last().allAttrs)
        DriverEventTracker.trackHomeOfflineShow("home")
        assertEquals("hh_home_offline_sw", last().eventId)
        assertEquals(mapOf("page" to "home"), last().allAttrs)
        DriverEventTracker.trackImShow("p", "o1", "t1", 1)
        assertEquals("hh_im_sw", last().eventId)
        DriverEventTracker.trackServiceRequestResult("dX", "")
        // An empty code is recorded as "-1".
        assertEquals(mapOf("method" to "dX", "code" to "-1"), last().allAttrs)
    }
}
