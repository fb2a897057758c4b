/*
 * Exercises the ServingApiDelegate singleton end to end: registering and resolving pages, opening
 * and finishing a serving session for an activity, event attributes taken from the open order, and
 * start and finish notifications through the controller listener.
 */
package serving

import android.app.Activity
import androidx.fragment.app.Fragment
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.DriverEventTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The serving entry the program registers at start, reached through ServingApiDelegate. */
@RunWith(RobolectricTestRunner::class)
class ServingTest {
    class TripFragment : Fragment()

    @Test
    fun delegateForwardsToTheRegisteredEntry() {
        val api = ServingApiDelegate.getInstance()
        assertTrue(api.delegate is ServingEntry)
        /**
         * A registered fragment class resolves to its name, while the plain Fragment base class
         * and null both give null.
         */
        api.sdkConfig.registerPage(TripFragment::class.java, "serving_trip")
        assertEquals("serving_trip", api.sdkConfig.resolve(TripFragment()))
        assertNull(api.sdkConfig.resolve(Fragment()))
        assertNull(api.sdkConfig.resolve(null))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        api.openServing(activity, "o1")
        assertTrue(api.isServingStarted)
        assertTrue(api.isInServing)
        assertTrue(api.canEnterServing(activity))
        assertEquals("o1", api.order.currentOrder.orderId)
        /**
         * Only the pull type is passed, yet the recorded event carries order_id o1, so the tracker
         * takes it from the order opened above.
         */
        DriverEventTracker.trackSerialOrderCardShow(2)
        assertEquals(mapOf("order_id" to "o1", "pull_type" to 2), Omega.recordedEvents().last().allAttrs)
        api.finishServing()
        assertNull(OrderCache.getInstance().servingOrder)
        assertFalse(api.isServingStarted)
        assertFalse(api.isServingRunning)
    }

    @Test
    fun controllerReportsStartAndFinish() {
        val api = ServingApiDelegate.getInstance()
        val events = ArrayList<String>()
        api.controller.setListener(object : ServingController.Listener {
            override fun onStart() { events += "start" }
            override fun onFinish() { events += "finish" }
            override fun onError(errMsg: String) { events += errMsg }
        })
        // Launching with a null first argument and an empty JSON object still starts serving and
        // calls onStart.
        api.launchServing(null, "{}")
        assertTrue(api.isServingRunning)
        api.finishServing()
        // The listener is cleared so the controller keeps no reference to this test's list
        // afterwards.
        api.controller.setListener(null)
        assertEquals(listOf("start", "finish"), events)
    }
}
