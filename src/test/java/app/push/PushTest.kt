/*
 * Robolectric tests that drive the push facade and the push client's deliver entry point against a
 * MockWebServer. They cover connection state, routing of messages to handlers, home message cards,
 * security-call status uploads and the foreground connection service. The first test finds the
 * facade connected without calling any start method, so the tests rely on the facade already
 * running when they begin. setUp queues one `{"errno":0}` reply and points RequestEnv.PROP_HOST at
 * the server, so any HTTP upload a push triggers is recorded there. Messages are injected either
 * as a JSON envelope through dmc or as an encoded CommonMsgReq through common.
 */
package app.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.Manifest
import android.os.Looper
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.passport.PassportHolder
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.PushConnService
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.tpush.PushClient
import com.peltelin.driver.rallator.CallStatusUploader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import securitycall.SecurityCallManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = MockWebServer()
    /**
     * These are getters rather than stored values, so each access reads the current application
     * and singletons instead of references captured when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val push get() = PushFacade.getInstance()
    private val channel get() = PushClient.getInstance()

    @Before
    fun setUp() {
        server.start()
        // Only one reply is queued per test, and the one-at-a-time test checks that requestCount
        // stays at 1.
        server.enqueue(MockResponse().setBody("""{"errno":0}"""))
        // The host points at the server's root URL before any test body runs, so uploads set off
        // by pushes reach this server.
        System.setProperty(RequestEnv.PROP_HOST, server.url("/").toString())
    }

    @After
    fun tearDown() {
        // The facade is released first, so it stops before the host property is cleared and the
        // server shuts down.
        push.release()
        System.clearProperty(RequestEnv.PROP_HOST)
        server.shutdown()
    }

    /**
     * The body is inserted raw, so it must itself be JSON. For example, dmc(990005, "null")
     * delivers the bytes of {"msg_type":990005,"msg_body":null} under type 990005.
     */
    private fun dmc(type: Int, body: String) =
        channel.deliver(type, """{"msg_type":$type,"msg_body":$body}""".toByteArray())

    /**
     * Either field may be null. The message is delivered under the common-message push type, which
     * is the path that reaches handlers subscribed by type.
     */
    private fun common(type: Int?, msg: String?) = channel.deliver(
        PushMessageType.kPushMessageTypeCommonMsgReq.value,
        CommonMsgReq.Builder().recommond_type(type).recommond_msg(msg).build().encode()
    )

    /**
     * Waits up to five seconds and returns null on timeout, so callers use !! to fail the test
     * when no upload happened.
     */
    private fun takeRequest(): RecordedRequest? = server.takeRequest(5, TimeUnit.SECONDS)

    /**
     * Kotlin's toString on a null CharSequence gives the text "null", so a missing EXTRA_TEXT
     * fails the comparison instead of throwing.
     */
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun startConnectsThePushChannel() {
        // The connection service must also be the next service started on the application.
        assertTrue(push.isConnected && push.isRunning && push.isAlive)
        assertEquals(PushConnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // stopPush is expected to clear all three flags at once.
        push.stopPush()
        assertFalse(push.isConnected || push.isRunning || push.isAlive)
    }

    @Test
    fun sendGivesAnIdOnlyWhileConnected() {
        // An id comes back only while connected; after disconnect the result is null, and
        // heartbeat is expected to bring the connection back.
        assertNotNull(push.sendRawMessage(301, byteArrayOf(1)))
        push.disconnect()
        assertNull(push.sendRawMessage(301, byteArrayOf(1)))
        push.heartbeat()
        assertTrue(push.isConnected)
    }

    @Test
    fun commonMessageReachesTheHandlersOfItsType() {
        val got = mutableListOf<String?>()
        // This handler throws. The test still expects the second type-5 handler to receive every
        // message, so one failing handler must not block the others.
        push.subscribeTypes(handler(5) { throw IllegalStateException("broken handler") })
        push.subscribeTypes(handler(5) { got += it })
        common(5, "hi")
        // Type 7 has no subscriber, so this message must reach nobody.
        common(7, "nobody")
        // A null message is expected to reach the handler as an empty string, which gives the
        // expected list ["hi", ""].
        common(5, null)
        assertEquals(listOf("hi", ""), got)
    }

    /**
     * A handler bound to one message type whose onMessage forwards to the lambda.
     */
    private fun handler(type: Int, body: (String?) -> Unit) = object : MessageHandler {
        override fun getMsgType() = type
        override fun onMessage(msg: String?) = body(msg)
    }

    @Test
    fun marketingPushBecomesAHomeMessageCard() {
        // The session uid "u7" is expected to show up as mUid on the card.
        PassportHolder.getInstance().setSession("u7", null, "t", "k")
        var shown = emptyList<HomeListApi.ItemData>()
        val page = HomeListApi.ListListener { shown = it }
        HomeListApi.getInstance().register(page)
        val type = HhMarketingMsgDiPushListener.PUSH_TYPE
        // Only this payload is well formed. An array title and a non-JSON body are expected to
        // produce no card, so shown[0] is the Bonus message.
        channel.deliver(type, """{"title":"Bonus","push_time":12}""".toByteArray())
        channel.deliver(type, """{"title":["not a text"]}""".toByteArray())
        channel.deliver(type, "not json".toByteArray())
        // Drains the main looper so list updates posted there reach the listener before it is
        // unregistered.
        shadowOf(Looper.getMainLooper()).idle()
        HomeListApi.getInstance().unregister(page)
        assertEquals(HomeListApi.TYPE_MSG, shown[0].type)
        // push_time 12 is carried unchanged into mPushTimeInSeconds.
        assertEquals(HomeMsg(mUid = "u7", mTitle = "Bonus", mPushTimeInSeconds = 12), shown[0].data)
    }

    @Test
    fun securityCallWithoutCallPermissionReportsIt() {
        // A null body is expected to be ignored. The next message, sent without CALL_PHONE
        // granted, makes the single upload.
        dmc(990005, "null")
        dmc(990005, """{"phone_id":"p1","phone_type":2,"oid":"o9"}""")
        val url = takeRequest()!!.requestUrl
        assertEquals("/driver/dUploadCallStatus", url.encodedPath())
        // The parameters must be oid o9, phone_id p1, phone_type 2 and status 2 for this
        // no-permission case.
        assertEquals(listOf("o9", "p1", "2", "2"), listOf("oid", "phone_id", "phone_type", "status").map { url.queryParameter(it) })
        // After reporting, the manager must not be left in processing.
        assertFalse(SecurityCallManager.getInstance().isProcessing)
    }

    @Test
    fun securityCallIsHandledOneAtATime() {
        // With CALL_PHONE granted, the first call is reported with status 1.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        dmc(990005, """{"phone_id":"p1","phone_type":2,"oid":"o1"}""")
        // This call arrives while the first is still processing, and the final requestCount of 1
        // shows it is never uploaded.
        dmc(990005, """{"phone_id":"p2","phone_type":2,"oid":"o2"}""")
        assertEquals("1", takeRequest()!!.requestUrl.queryParameter("status"))
        val manager = SecurityCallManager.getInstance()
        // Polls up to 50 times, 100 ms apart (about five seconds), idling the main looper on each
        // pass until processing ends.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!manager.isProcessing) break
            Thread.sleep(100)
        }
        assertFalse(manager.isProcessing)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun callStatusIsUploaded() {
        // Read against the assertion order below, the arguments give phone_id p3, phone_type 1,
        // status 5 and oid o3.
        CallStatusUploader.uploadCallStatus("p3", 1, 5, "o3", null)
        val url = takeRequest()!!.requestUrl
        assertEquals(listOf("o3", "p3", "1", "5"), listOf("oid", "phone_id", "phone_type", "status").map { url.queryParameter(it) })
    }

    @Test
    fun backgroundConnectionClaimsNoMicrophoneOrCamera() {
        // Both permissions are granted, so the check shows the service leaves out these foreground
        // types even when it could claim them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Builds the service from the intent recorded when the facade started it, then runs
        // onCreate and onStartCommand.
        val service = Robolectric.buildService(PushConnService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Masking with both type bits must give 0, so neither the microphone nor the camera type
        // is set.
        assertEquals(0, service.foregroundServiceType and (ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA))
    }

    @Test
    fun connectionNotificationFollowsTheLinkState() {
        val controller = Robolectric.buildService(PushConnService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val service = controller.get()
        // In the background a connected link is shown as connecting, with the packaged text.
        assertEquals("Connecting", shadowOf(service).lastForegroundNotification.text())

        val actions = mutableListOf<String?>()
        // Collects the action of every link-state broadcast the facade sends to this receiver.
        push.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                actions += intent.action
            }
        })
        // Supplies "Online" as the connection text that the notification shows while in the
        // foreground.
        push.registerCallback(PushState(PushState.Callback(PushState.ConnectionInfo("Online", null, null))))
        // A resumed activity puts the app in the foreground before the disconnect and reconnect.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        push.disconnect()
        push.reconnect()
        shadowOf(Looper.getMainLooper()).idle()
        // In the foreground every state shows the connected text, but only a connected link is online.
        assertEquals("Online", shadowOf(service).lastForegroundNotification.text())
        // Together, registration, disconnect and reconnect are expected to broadcast offline twice
        // and then online once, in that order.
        assertEquals(listOf("action_link_state_offline", "action_link_state_offline", "action_link_state_online"), actions)
        // Pausing and stopping the activity returns the app to the background before the
        // notification checks.
        activity.pause().stop()

        val manager = app.getSystemService(NotificationManager::class.java)
        // The connection notification stays posted while the service lives and is expected to be
        // cancelled when it is destroyed.
        assertNotNull(shadowOf(manager).getNotification(PushConnStateNotification.notificationId))
        controller.destroy()
        assertNull(shadowOf(manager).getNotification(PushConnStateNotification.notificationId))
    }
}
