/*
 * Implements PushService over the shared PushClient: startPush starts PushConnService in the
 * foreground and connects with the stored uid, stopPush undoes both, and pause, resume, heartbeat
 * and reconnect move only the link. Incoming data reaches listeners registered on the client:
 * commonListener for MessageHandler types, the JSON listeners setCallback builds, and any listener
 * added directly. The client's states are read as 1 connected and -1 dropped, and stateListener
 * turns each nonzero state into an offline flag for subscribers.
 */
package com.didi.sdk.foundation.push.didi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import app.push.MessageHandler
import app.push.OfflineListener
import app.push.PushService
import app.push.PushState
import app.push.ReceiverCallback
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.protobuf.BinaryMsg
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.PushClient
import com.didi.sdk.tools.utils.ktx.appContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.wire.Message
import dmc.DmcMessage
import java.lang.reflect.ParameterizedType
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/** The app's PushService over the push channel (PushClient); PushFacade forwards to it. */
class DiPushService : PushService {
    companion object {
        private const val TAG = "DiPushService"
        const val EXTRA_TYPE = "push_type"
        const val EXTRA_DATA = "push_data"
    }

    private val client = PushClient.getInstance()
    /**
     * Created at the first initialize or subscribe call.
     */
    private val commonListener by lazy { CommonDiPushListenerInner() }
    private val offlineListeners = CopyOnWriteArraySet<OfflineListener>()
    /**
     * Maps each ReceiverCallback to the client listeners made for it, so they can be replaced or
     * removed later.
     */
    private val callbacks = ConcurrentHashMap<ReceiverCallback<*>, List<AbsPushRcvDataListener>>()
    private val receivers = CopyOnWriteArraySet<BroadcastReceiver>()

    /**
     * Read by every connect, so setUid must come before startPush for the link to use it.
     */
    @Volatile private var uid: String? = null
    @Volatile private var running = false
    @Volatile private var logEnabled = false
    @Volatile private var pushState: PushState? = null

    private val stateListener = IConnectionRspListener { state ->
        if (logEnabled) SpiDepsApi.info(TAG, "connection state $state")
        // State 0 is not passed on; -1 reports offline true, and any other nonzero state, such as
        // 1, offline false.
        if (state != 0) offlineListeners.forEach { it.setOffline(state == -1) }
    }

    /**
     * Without this, offline subscribers never hear a state and commonListener's types get no data.
     */
    override fun initialize() {
        client.addConnectionListener(stateListener)
        client.addDataListener(commonListener)
    }

    override fun startPush() {
        // Set before connecting, so resumePush and heartbeat act on this session.
        running = true
        ContextCompat.startForegroundService(appContext, Intent(appContext, PushConnService::class.java))
        client.connect(uid)
    }

    override fun stopPush() {
        running = false
        client.disconnect()
        appContext.stopService(Intent(appContext, PushConnService::class.java))
    }

    override fun isAlive() = running && isConnected()

    /**
     * Leaves running true, so resumePush or heartbeat can connect again; only stopPush clears it.
     */
    override fun pausePush() = client.disconnect()

    override fun resumePush() {
        if (running) client.connect(uid)
    }

    override fun setUid(uid: String?) {
        this.uid = uid
    }

    override fun disconnect() = client.disconnect()

    override fun reconnect() {
        client.disconnect()
        client.connect(uid)
    }

    override fun setConnectionListener(listener: IConnectionRspListener?) {
        // Adds to the client's listeners without replacing any; null is ignored.
        listener?.let(client::addConnectionListener)
    }

    override fun removeConnectionListener(listener: IConnectionRspListener?) {
        listener?.let(client::removeConnectionListener)
    }

    override fun addDataListener(listener: AbsPushRcvDataListener?) {
        listener?.let(client::addDataListener)
    }

    override fun removeDataListener(listener: AbsPushRcvDataListener?) {
        listener?.let(client::removeDataListener)
    }

    /** A running push whose link dropped connects again. */
    override fun heartbeat() {
        // Only state -1 triggers a connect; a link in state 0 or 1 is left as it is.
        if (running && client.state == -1) client.connect(uid)
    }

    override fun subscribeTypes(handler: MessageHandler?) {
        handler?.let(commonListener::addDynamicListener)
    }

    override fun unsubscribeTypes(handler: MessageHandler?) {
        handler?.let(commonListener::removeListener)
    }

    override fun sendProtoMessage(type: Int, protoData: Message<*, *>): BigInteger? = client.send(type, protoData.encode())

    /**
     * kMsgTypeAppPushMessageReq is sent as type 1.
     */
    override fun sendMessage(type: MsgType, protoData: Message<*, *>) = sendProtoMessage(type.value, protoData)

    override fun getPushToken(context: Context?, riskId: String?): String? = client.token

    override fun addSubscriber(listener: OfflineListener?) {
        listener?.let(offlineListeners::add)
    }

    override fun removeSubscriber(listener: OfflineListener?) {
        listener?.let(offlineListeners::remove)
    }

    /** A message carried by an intent (type in EXTRA_TYPE, payload in EXTRA_DATA) goes the channel's way. */
    override fun handleIntent(intent: Intent) {
        // No payload means nothing is delivered; a missing type is delivered as 0.
        val data = intent.getByteArrayExtra(EXTRA_DATA) ?: return
        client.deliver(intent.getIntExtra(EXTRA_TYPE, 0), data)
    }

    /** Each of the callback's target types is received as a DmcMessage JSON whose body is the callback's type. */
    override fun setCallback(callback: ReceiverCallback<*>?) {
        callback ?: return
        // Read from the callback class's own interfaces only: an object : ReceiverCallback<Order>
        // gives Order, while a lambda or a subclass of such a class gives Any, and Gson then
        // builds maps and lists.
        val bodyType = callback.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
            .firstOrNull { it.rawType == ReceiverCallback::class.java }?.actualTypeArguments?.get(0) ?: Any::class.java
        val msgType = TypeToken.getParameterized(DmcMessage::class.java, bodyType).type
        @Suppress("UNCHECKED_CAST") val target = callback as ReceiverCallback<Any?>
        val listeners = callback.getTargetMsgTypes().map { type ->
            object : AbsPushRcvDataListener() {
                override fun getRcvType() = type

                override fun onReceive(data: ByteArray) {
                    try {
                        // A null parse result is dropped; any throwable is logged instead of
                        // leaving the listener.
                        target.onReceived(Gson().fromJson<DmcMessage<Any?>>(String(data), msgType) ?: return)
                    } catch (t: Throwable) {
                        SpiDepsApi.warn(TAG, "DMC message $type not handled: $t")
                    }
                }
            }
        }
        // put returns this callback's earlier listeners, which are removed so a second setCallback
        // does not deliver twice.
        callbacks.put(callback, listeners)?.forEach(client::removeDataListener)
        listeners.forEach(client::addDataListener)
    }

    override fun removeCallback(callback: ReceiverCallback<*>?) {
        callback?.let(callbacks::remove)?.forEach(client::removeDataListener)
    }

    /** The receiver hears the link-state broadcasts (action_link_state_online / _offline). */
    override fun registerReceiver(receiver: BroadcastReceiver) {
        val filter = IntentFilter("action_link_state_online").apply { addAction("action_link_state_offline") }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag exists from API 33; not exported, so other apps' broadcasts do not reach
            // the receiver.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
        receivers.add(receiver)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Only receivers registered here are unregistered, so an unknown one does not make the
        // Context throw.
        if (receivers.remove(receiver)) appContext.unregisterReceiver(receiver)
    }

    override fun unregister() {
        // The CopyOnWriteArraySet iterates a snapshot, so removing inside the loop is allowed.
        receivers.forEach(::unregisterReceiver)
    }

    /** The foreground state is taken from the app's activities (DiPushCenter); the link is kept either way. */
    override fun setBackground(background: Boolean) {
        if (logEnabled) SpiDepsApi.info(TAG, "background $background")
    }

    override fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    override fun registerCallback(callback: PushState) {
        pushState = callback
    }

    override fun getState(): PushState? = pushState

    override fun isConnected() = client.state == 1

    override fun isRunning() = running

    override fun sendBinaryMessage(type: Int, pb: BinaryMsg): BigInteger? = client.send(type, pb.payload)

    override fun sendRawMessage(type: Int, data: ByteArray): BigInteger? = client.send(type, data)

    override fun release() {
        // Stops the link and the foreground service first, then drops receivers, callbacks and
        // state before releasing the client.
        stopPush()
        unregister()
        callbacks.clear()
        pushState = null
        client.release()
    }
}
