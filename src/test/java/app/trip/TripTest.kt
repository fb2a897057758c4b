/*
 * Checks under Robolectric that the trip order presenter, built on a navigation context, enables
 * its trip controller only after onStart. It also checks that the presenter's view comes from the
 * attached contract and must implement TripContract.View2. The helper builds the presenter and
 * attaches an anonymous contract whose getView returns whatever object the test passes.
 */
package app.trip

import app.trip.view.OrderPresenter
import app.trip.view.TripContract
import com.didi.nav.sdk.core.NavContext
import com.didi.nav.sdk.driver.order.trip.BaseOrderContract
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trip order presenter on the navigation SDK. */
@RunWith(RobolectricTestRunner::class)
class TripTest {
    private fun presenter(view: Any) = OrderPresenter(NavContext(RuntimeEnvironment.getApplication())).apply {
        attachContract(object : BaseOrderContract.Contract {
            override fun getView() = view
        })
    }

    @Test
    fun startEnablesTheTripControllerAfterTheBaseStart() {
        val view = object : TripContract.View2 {}
        val presenter = presenter(view)
        // The controller starts disabled, so the true reading after onStart can only come from
        // starting.
        assertFalse(presenter.tripController.isEnabled)
        presenter.onStart()
        assertTrue(presenter.isStarted)
        assertTrue(presenter.tripController.isEnabled)
        assertSame(view, presenter.view)
    }

    @Test(expected = ClassCastException::class)
    fun aViewThatIsNoView2IsRefused() {
        presenter(Any()).view
    }
}
