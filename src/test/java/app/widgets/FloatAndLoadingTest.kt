/*
 * Checks under Robolectric the floating view controllers registered with FloatManager and the
 * loading dialogs. controller builds a config tagged ad whose show, hide, dismiss and creation
 * handlers append to events, then registers it. open builds and sets up a real activity. tearDown
 * removes every registered controller, destroys every opened activity and dismisses the loading
 * dialog, so nothing carries over between tests.
 */
package app.widgets

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.loading.LoadingDialog
import com.didi.onefloat.FloatController
import com.didi.onefloat.FloatManager
import com.didi.onefloat.FloatView
import com.didi.sdk.business.api.DialogService
import floatview.dsl.FloatConfig
import floatview.dsl.FloatDsl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * An activity type used only as an excluded class in excludedActivityGetsNoFloatView.
 */
class ExcludedActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class FloatAndLoadingTest {
    private val events = ArrayList<String>()
    private val controllers = ArrayList<FloatController>()
    private val activities = ArrayList<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        controllers.forEach { FloatManager.remove(it) }
        // Each activity was resumed by setup, so it is taken down in lifecycle order.
        activities.forEach { it.pause().stop().destroy() }
        DialogService.getInstance().dismissLoading()
    }

    private fun controller(block: FloatConfig.() -> Unit = {}): FloatController {
        val config = FloatConfig().apply {
            tag = "ad"
            dsl = FloatDsl().apply {
                configure {
                    onShow { events.add("show") }
                    onHide { events.add("hide") }
                    onDismiss { events.add("dismiss") }
                    onCreatedResult { ok, msg -> events.add("created $ok $msg") }
                }
            }
            // block runs after the defaults are set, so a test can add to the config, for example
            // an excluded class.
            block()
        }
        return FloatController(config).also { controllers.add(it); FloatManager.add(it) }
    }

    /**
     * setup drives the activity through create, start and resume, and the float view shows up in
     * the content frame during this.
     */
    private fun <T : Activity> open(clz: Class<T>): T = Robolectric.buildActivity(clz).also { activities.add(it) }.setup().get()

    private fun content(a: Activity) = a.findViewById<FrameLayout>(android.R.id.content)

    @Test
    fun resumedActivityCreatesAndAttachesTheFloatView() {
        val c = controller()
        val activity = open(Activity::class.java)
        val view = c.floatView!!
        assertEquals("ad", view.tag)
        assertEquals(1, (0 until content(activity).childCount).count { content(activity).getChildAt(it) is FloatView })
        // The creation handler reports success once, with the message create success.
        assertEquals(listOf("created true create success"), events)
        c.attach(activity)
        // Attaching again to the same activity still leaves exactly one float view in its content
        // frame.
        assertEquals(1, (0 until content(activity).childCount).count { content(activity).getChildAt(it) is FloatView })
    }

    @Test
    fun excludedActivityGetsNoFloatView() {
        val c = controller { excludedClasses.add(ExcludedActivity::class.java) }
        val activity = open(ExcludedActivity::class.java)
        assertTrue(c.floatView != null)
        // For an excluded activity the view still exists but has no parent, and the content frame
        // stays empty.
        assertNull(c.floatView!!.parent)
        assertTrue(content(activity).childCount == 0)
    }

    @Test
    fun showHideAndDismissRunTheirOwnHandlers() {
        val c = controller()
        val activity = open(Activity::class.java)
        // Clears the creation event, so only the hide, show and dismiss handlers are compared.
        events.clear()
        c.hide()
        assertEquals(View.GONE, c.floatView!!.visibility)
        assertFalse(c.isShowing)
        c.show()
        assertTrue(c.isShowing)
        c.dismiss()
        assertEquals(listOf("hide", "show", "dismiss"), events)
        assertNull(c.floatView!!.parent)
        c.attach(activity)
        c.dismiss()
        assertNull(c.floatView!!.parent)
        // Dismissing a view reattached by hand removes it again, but the dismiss handler does not
        // fire a second time, so the list stays at three.
        assertEquals(3, events.size)
    }

    @Test
    fun dismissDelayedRemovesTheViewAfterTheDelay() {
        val c = controller()
        open(Activity::class.java)
        val view = TextView(c.floatView!!.context)
        c.setContentView(view)
        assertEquals(view, c.floatView!!.getChildAt(0))
        c.dismissDelayed(300)
        assertTrue(c.isDismissing)
        // Idling without advancing the clock leaves the view attached; only after 300 ms pass is
        // it removed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(c.floatView!!.parent != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(c.floatView!!.parent)
    }

    @Test
    fun dialogServiceShowsTheLoadingDialogWithDefaultText() {
        open(Activity::class.java)
        DialogService.getInstance().showLoading()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // With no text given, the loading dialog shows Loading….
        assertTrue(dialog.window!!.decorView.findViewsWithTextCompat("Loading…"))
    }

    private fun View.findViewsWithTextCompat(text: String): Boolean {
        val out = ArrayList<View>()
        findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
        return out.isNotEmpty()
    }

    @Test
    fun timedShowClosesAtTheLatestDeadlineAndDismissCancels() {
        val activity = open(Activity::class.java)
        val loading = LoadingDialog(activity, null)
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(loading.showAutoDismiss(5000)!!.isShowing)
        looper.idleFor(Duration.ofMillis(4000))
        // Calling again at 4000 ms moves the close to 9000 ms. At 6000 ms the dialog is still up
        // and at 9000 it closes, so the later deadline replaces the first one at 5000.
        loading.showAutoDismiss(5000)
        looper.idleFor(Duration.ofMillis(2000))
        assertTrue(loading.isShowing())
        looper.idleFor(Duration.ofMillis(3000))
        assertFalse(loading.isShowing())

        val dialog = loading.showMessage("Paying…")!!
        assertTrue(dialog.window!!.decorView.findViewsWithTextCompat("Paying…"))
        // An empty message keeps the previously shown text.
        loading.showMessage("")
        assertTrue(dialog.window!!.decorView.findViewsWithTextCompat("Paying…"))
        loading.showAutoDismiss(1000)
        // dismiss cancels the pending 1000 ms auto close, so the plain show after it stays up past
        // that deadline.
        loading.dismiss()
        loading.show()
        looper.idleFor(Duration.ofMillis(2000))
        assertTrue(loading.isShowing())
        loading.dismiss()
    }
}
