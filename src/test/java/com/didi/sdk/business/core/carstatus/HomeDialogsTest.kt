/*
 * Drives the home-screen dialog listeners, intercept callbacks and dispatch helpers under
 * Robolectric, and checks what each one reports, opens, dismisses or broadcasts. Every test shares
 * one plain Activity, opened through open() so that closeActivities() can tear it down. Tests also
 * share a callback that appends "success" or "failure" to results, and a dismiss listener that
 * counts into dismissed. Started links are read back through openedUrl(), which consumes the
 * shadow's queue of started intents. A null read right after an earlier one therefore means the
 * step in between started nothing.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.ResultListener
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.view.PopupManager
import com.didi.sdk.business.view.dialog.DialogDismissListener
import com.didichuxing.omega.sdk.Omega
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dispatch.DispatchDialogHelper
import dispatch.DispatchTracker
import dmc.DmcMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    /**
     * Every activity opened through open() is kept here so closeActivities() can tear it down
     * after each test.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /**
     * setup() takes the activity through create, start and resume before it is returned, so tests
     * get a visible, resumed activity.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().also { controllers.add(it) }.get()

    @After
    fun closeActivities() = controllers.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }

    /**
     * Must stay below controllers: property initialisers run top to bottom, and open() adds to
     * that list, which would still be null if it were declared later.
     */
    private val activity: Activity = open(Activity::class.java)
    /**
     * JUnit builds a new test instance per method, so results starts empty and dismissed starts at
     * zero in every test.
     */
    private val results = ArrayList<String>()
    private var dismissed = 0
    private val dismiss = DialogDismissListener { dismissed++ }
    private val callback = object : ResultListener<Any> {
        override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) { results.add("success") }
        override fun onFailure(dialogOrderId: String?, response: Any?, key: String?) { results.add("failure") }
    }

    /**
     * Builds a button whose only field set is its link.
     */
    private fun button(url: String?) = DialogInfo.DialogButtonInfo().also { it.url = url }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the previous read.
     */
    private fun openedUrl(): String? = shadowOf(activity).nextStartedActivity?.dataString

    @Test
    fun alertDialogConfirmReportsSuccessAndOpensItsLink() {
        // Confirm must report success once and open the button's link. A later cancel adds no
        // result and starts nothing, yet both steps dismiss, giving 2.
        val listener = AlertDialogListener(button("app://a"), callback, activity, dismiss, null)
        listener.onConfirm()
        assertEquals(listOf("success"), results)
        assertEquals("app://a", openedUrl())
        listener.cancel()
        assertEquals(listOf("success"), results)
        assertNull(openedUrl())
        assertEquals(2, dismissed)
        // With null in the first slot and a button with an empty link in the last, cancel reports
        // failure.
        AlertDialogListener(null, callback, activity, dismiss, button("")).cancel()
        assertEquals(listOf("success", "failure"), results)
    }

    @Test
    fun systemInterceptConfirmReportsSuccessAndCancelDoesNothing() {
        // Cancel on this listener must neither dismiss nor report; only confirm reports success,
        // opens the link and dismisses once.
        val listener = SystemInterceptDialogListener(button("app://x"), callback, activity, dismiss)
        listener.cancel()
        assertEquals(0, dismissed)
        listener.onConfirm()
        assertEquals(listOf("success"), results)
        assertEquals("app://x", openedUrl())
        assertEquals(1, dismissed)
    }

    @Test
    fun oldInterceptOpensLeftOnConfirmAndRightOnCancel() {
        // left_url is what confirm opens. right_url is empty, so cancel starts no activity, while
        // both listeners still dismiss.
        val data = SetOnlineStatusResponse.SetOnlineStatusData().also { it.left_url = "app://l"; it.right_url = "" }
        OldInterceptDialogListener(data, dismiss, activity).onConfirm()
        assertEquals("app://l", openedUrl())
        OldInterceptDialogListener(data, dismiss, activity).cancel()
        assertNull(openedUrl())
        assertEquals(2, dismissed)
    }

    @Test
    fun interceptCallbacksStartAndEndOff() {
        // A successful start-off callback leaves the shared online service reporting online; no
        // arguments are needed.
        StartOffInterceptCallback().onSuccess(null, null, null)
        assertTrue(OnlineStateBusinessService.getInstance().isOnline)
        EndOffInterveneDialog.setShowing(true)
        // With type 2 the driver stays online and the showing flag set just before is cleared;
        // with type 1 the same success takes the service offline.
        EndOffInterceptCallback(SetOnlineStatusResponse.InterceptData().also { it.type = 2 }).onSuccess(null, null, null)
        assertTrue(OnlineStateBusinessService.getInstance().isOnline)
        assertFalse(EndOffInterveneDialog.isShowing())
        EndOffInterceptCallback(SetOnlineStatusResponse.InterceptData().also { it.type = 1 }).onSuccess(null, null, null)
        assertFalse(OnlineStateBusinessService.getInstance().isOnline)
    }

    @Test
    fun interceptButtonsBroadcastToTheTripEndPage() {
        // The application shadow keeps every broadcast sent, so the three clicks together must
        // yield exactly these two actions, in this order and nothing more.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        InterceptViewListener().onButtonClick(2, 4, null)
        InterceptViewListener().onButtonClick(2, 1, null)
        InterceptViewListener().onButtonClick(1, 1, null)
        assertEquals(
            listOf("action_finish_trip_end_page", "action_finish_trip_end_page_resume_countdown"),
            app.broadcastIntents.map(Intent::getAction)
        )
    }

    @Test
    fun dispatchPopupShowsOnlyWithALink() {
        val host = open(FragmentActivity::class.java)
        val fm = host.supportFragmentManager
        // A null PopInfo and one with an empty url must add no fragment.
        // executePendingTransactions() runs any queued commit first, so the null check cannot pass
        // just because a commit is still pending.
        DispatchDialogHelper.showPopup(fm, host, null)
        DispatchDialogHelper.showPopup(fm, host, DispatchDmcData.PopInfo().also { it.url = "" })
        fm.executePendingTransactions()
        assertNull(fm.findFragmentByTag(PopupManager.TAG))
        DispatchDialogHelper.showPopup(fm, host, DispatchDmcData.PopInfo().also { it.url = "app://p" })
        fm.executePendingTransactions()
        assertNotNull(fm.findFragmentByTag(PopupManager.TAG))
    }

    @Test
    fun dispatchDialogGetsADefaultButton() {
        // Only a title is set, so the helper must add one highlighted "Got it" button and show the
        // dialog.
        val info = DialogInfo().also { it.title = "Order cancelled" }
        DispatchDialogHelper.showDialog(activity, info)
        assertEquals("Got it", info.button.single().text)
        assertTrue(info.button.single().is_highlight)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // A DialogInfo with nothing set is not shown: the count of shown dialogs stays at the one
        // from above.
        DispatchDialogHelper.showDialog(activity, DialogInfo())
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun hookInfoIsParsedFromThePushMessage() {
        // The anonymous TypeToken subclass keeps the generic DmcMessage<DispatchDmcData.Data> type
        // at runtime for Gson.
        val type = object : TypeToken<DmcMessage<DispatchDmcData.Data>>() {}.type
        val good: DmcMessage<DispatchDmcData.Data> =
            Gson().fromJson("""{"msg_body":{"hook_info":"{\"title\":\"x\"}"}}""", type)
        assertEquals("x", DispatchDialogHelper.parseDialogInfo(good)!!.title)
        // Malformed hook_info and a missing one must both give null rather than throw.
        val bad: DmcMessage<DispatchDmcData.Data> = Gson().fromJson("""{"msg_body":{"hook_info":"{x"}}""", type)
        assertNull(DispatchDialogHelper.parseDialogInfo(bad))
        val empty: DmcMessage<DispatchDmcData.Data> = Gson().fromJson("""{"msg_body":{}}""", type)
        assertNull(DispatchDialogHelper.parseDialogInfo(empty))
    }

    @Test
    fun dispatchReceiveIsTracked() {
        // With all five values present, all five attributes land on the last recorded event.
        DispatchTracker.reportReceive("D1", 2, 1, "D0", 3)
        val event = Omega.recordedEvents().last()
        assertEquals("hh_receive_msg_sw", event.eventId)
        assertEquals(mapOf("dispatch_id" to "D1", "dispatch_status" to 2, "is_filter" to 1,
            "current_dispatch_id" to "D0", "current_dispatch_status" to 3), event.allAttrs)
        // With an empty current id and a null current status, only the first three keys remain on
        // the event.
        DispatchTracker.reportReceive("D1", 2, 0, "", null)
        assertEquals(setOf("dispatch_id", "dispatch_status", "is_filter"), Omega.recordedEvents().last().allAttrs.keys)
    }
}
