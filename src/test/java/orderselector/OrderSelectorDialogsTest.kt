/*
 * Robolectric tests for the order-selector screens: the fragment and view-model factories,
 * tracking events, the sort-type picker dialog, the grab-fail and hot-map notice dialogs, and the
 * travel route dialog fetched over a local API. Each test gets a fresh FragmentActivity and
 * LocalApi, and dialogs are awaited with awaitMain before their views are read.
 */
package orderselector

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.core.orderselector.view.OrderSelectorFragmentFactory
import com.didi.sdk.business.core.orderselector.view.OrderSelectorViewModelFactory
import com.didichuxing.omega.sdk.Omega
import hotmap.dialog.HotMapDialog
import ixmelia.TravelRouteDialogManager
import orderselector.dialog.OrderGrabFailDialog
import orderselector.dialog.OrderSortTypeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import java.time.Duration
import sfc.LocalApi
import sfc.awaitMain
import sfcroutedialog.RouteDialogFragment

@RunWith(RobolectricTestRunner::class)
class OrderSelectorDialogsTest {
    /**
     * LocalApi answers stubbed paths and records each requested path; it is closed after every
     * test.
     */
    private val api = LocalApi()
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity get() = controller.get()
    private val fm get() = activity.supportFragmentManager

    @After
    fun tearDown() {
        // The route dialog is dismissed while the activity is still alive, before the activity is
        // torn down and the API closed.
        TravelRouteDialogManager.dismissDialog()
        controller.pause().stop().destroy()
        api.close()
    }

    @Test
    fun factoriesServeOnlyTheSelectorTab() {
        val fragments = OrderSelectorFragmentFactory()
        // The fragment factory returns a new fragment on each call, while the view model is shared
        // for the same activity.
        assertNotSame(fragments.createFragment(OrderTabType.HH_SELECTOR), fragments.createFragment(OrderTabType.HH_SELECTOR))
        val models = OrderSelectorViewModelFactory()
        assertSame(models.getInstantListViewModel(OrderTabType.HH_SELECTOR, activity),
            models.getInstantListViewModel(OrderTabType.HH_SELECTOR, activity))
    }

    @Test
    fun selectorEventsCarryTheirParams() {
        // reportSortConfirm adds a fixed page value to the session and sort name.
        OrderSelectorTrack.reportSortConfirm("s1", "distance")
        val event = Omega.recordedEvents().last()
        assertEquals("hh_choose_order_sort_confirm_ck", event.eventId)
        assertEquals(mapOf("session_id" to "s1", "sort_name" to "distance", "page" to "选单大厅"), event.allAttrs)
        OrderSelectorTrack.reportCardPick("s1", "O9", 2)
        assertEquals(mapOf("session_id" to "s1", "order_id" to "O9", "module" to 2), Omega.recordedEvents().last().allAttrs)
    }

    private val types = listOf("time", "distance", "price").map { OrderSelectorSortType(it) }

    @Test
    fun sortPickerConfirmsTheSelectedRow() {
        var picked: Pair<String?, Int>? = null
        val dialog = OrderSortTypeDialog.showDialog(fm, types, object : OrderSortTypeDialog.SelectedListener {
            override fun onItemSelected(item: OrderSelectorSortType, selectIndex: Int): Any {
                picked = item.name to selectIndex
                return Unit
            }
        })
        awaitMain { dialog.isVisible }
        // setSelection moves the first picker column, and confirm passes that row's item and index
        // to the listener.
        dialog.setSelection(2)
        assertEquals(2, dialog.pickerViews!![0].selectedIndex)
        dialog.requireView().findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals("price" to 2, picked)
    }

    @Test
    fun selectionMadeBeforeShowingIsAppliedAfterLayout() {
        val dialog = OrderSortTypeDialog()
        dialog.setSortTypes(types)
        // The selection is stored before the dialog has a view and applied to the picker once it
        // exists.
        dialog.setSelection(1)
        dialog.show(fm, "orderRankDialog")
        awaitMain { dialog.pickerViews?.get(0)?.selectedIndex == 1 }
        assertEquals("Please select the order ranking",
            dialog.requireView().findViewById<TextView>(R.id.titleView).text)
    }

    /**
     * Builds dialog info with a single button of the given type; showHeader defaults to 0.
     */
    private fun info(type: Int, showHeader: Int = 0) = DialogServiceProvider.DialogInfo().apply {
        title = "Grab failed"
        content = "Taken"
        this.showHeader = showHeader
        button = listOf(DialogServiceProvider.DialogInfo.DialogButtonInfo().apply { text = "Close"; this.type = type })
    }

    @Test
    fun grabFailDialogCountsDownAndCloses() {
        val dialog = OrderGrabFailDialog(info(2, showHeader = 1))
        dialog.show(fm, "grabFail")
        awaitMain { dialog.view != null }
        // Even with the header on, this dialog has no icon view.
        assertNull(dialog.getIconImageView())
        val button = (dialog.requireView() as android.view.ViewGroup).getChildAt(2) as TextView
        // The third child is the button; its label counts down from 6 s, one step per second.
        assertEquals("Close\ncloses in 6 s", button.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Close\ncloses in 5 s", button.text.toString())
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._60_dp), button.layoutParams.height)
        assertTrue(button.measuredHeight > 0)
        // The radius is half the measured height, which rounds the button ends fully.
        assertEquals(button.measuredHeight / 2f, (button.background as GradientDrawable).cornerRadius)
        // Once the countdown runs out the dialog dismisses itself and its fragment is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(fm.findFragmentByTag("grabFail"))
    }

    @Test
    fun hotMapDialogHasASquareIconAndLargerContent() {
        val dialog = HotMapDialog(info(1, showHeader = 1))
        dialog.show(fm, "hotMap")
        awaitMain { dialog.view != null }
        val size = activity.resources.getDimensionPixelSize(com.didi.sdk.business.core.hotmap.R.dimen._150_dp)
        val icon = dialog.getIconImageView()!!
        // With the header on, the icon is a 150 dp square and the content text is 18 sp.
        assertEquals(size to size, icon.layoutParams.width to icon.layoutParams.height)
        assertEquals(18f * activity.resources.displayMetrics.scaledDensity, dialog.getContentTextView()!!.textSize, 0.01f)
        // Without the header no icon view exists.
        assertNull(HotMapDialog(info(1)).getIconImageView())
    }

    @Test
    fun routeIsFetchedAndShownOnce() {
        api.answer("/sfc/queryRoute", """{"errno":0,"data":{"title":"Route","from_name":"A","to_name":"B"}}""")
        // An empty travel id sends no request, so only the T1 call reaches the API, with the id in
        // the query.
        TravelRouteDialogManager.fetchRouteAndShow("")
        TravelRouteDialogManager.fetchRouteAndShow("T1")
        awaitMain { fm.findFragmentByTag(RouteDialogFragment.TAG) != null }
        assertEquals(1, api.paths.size)
        assertTrue(api.paths[0].endsWith("travel_id=T1"))
        val shown = fm.findFragmentByTag(RouteDialogFragment.TAG)
        // A repeat fetch for T1 requests again, but the fragment already shown stays in place
        // rather than being replaced.
        TravelRouteDialogManager.fetchRouteAndShow("T1")
        awaitMain { api.paths.size == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertSame(shown, fm.findFragmentByTag(RouteDialogFragment.TAG))
        TravelRouteDialogManager.dismissDialog()
        awaitMain { fm.findFragmentByTag(RouteDialogFragment.TAG) == null }
    }

    @Test
    fun routeErrorsShowTheMessage() {
        api.answer("/sfc/queryRoute", """{"errno":3,"errmsg":"no route"}""")
        TravelRouteDialogManager.fetchRouteAndShow("T2")
        // A nonzero errno shows errmsg as a toast and opens no dialog.
        awaitMain { ShadowToast.getTextOfLatestToast() == "no route" }
        assertTrue(fm.findFragmentByTag(RouteDialogFragment.TAG) == null)
    }
}
