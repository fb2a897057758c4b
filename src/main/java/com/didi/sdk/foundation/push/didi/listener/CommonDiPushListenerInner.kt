/*
 * Receives common-request push messages, reads their numeric type and text body, and passes the
 * body to each registered MessageHandler whose getMsgType equals that type. Handlers share one set
 * guarded by this object's monitor. Those from ServiceLocator are added in a task handed to
 * Schedulers.execute at construction, while callers add or remove others at runtime.
 */
package com.didi.sdk.foundation.push.didi.listener

import app.push.MessageHandler
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import service.ServiceLocator

class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {
    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }

    override val pushMessageType: PushMessageType
        get() = PushMessageType.kPushMessageTypeCommonMsgReq
    override val msgType: MsgType
        get() = MsgType.kMsgTypeAppPushMessageReq
    override val msgClass: Class<CommonMsgReq>
        get() = CommonMsgReq::class.java

    override fun onMessage(wire: Wire, msg: CommonMsgReq) {
        // Wire.get substitutes the default for a missing type, so the early return only happens if
        // that default is also null.
        val msgType = Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE) ?: return

        val msgContent = msg.recommond_msg ?: ""

        dispatchMessage(msgType, msgContent)
    }

    private fun dispatchMessage(msgType: Int, msgContent: String) {
        // Filtering under the lock copies the matches into a new list, so handlers run outside the
        // lock and may add or remove listeners meanwhile.
        val dispatchers = synchronized(this) { listeners.filter { it.getMsgType() == msgType } }
        if (dispatchers.isNotEmpty()) {
            SpiDepsApi.info(TAG, "common push msg: $msgType $msgContent")
            // Each handler is wrapped separately, so one that throws is logged and the rest still
            // receive the message.
            dispatchers.forEach { runCatching { it.onMessage(msgContent) }.onFailure { e -> SpiDepsApi.warn(TAG, "$msgType: $e") } }
        } else {
            SpiDepsApi.warn(TAG, "No listener was found for common msg: $msgType")
        }
    }

    /**
     * Being a set, a handler registered both statically and dynamically is held once. It is
     * declared before the init block, so it exists before that block's task is queued.
     */
    private val listeners = mutableSetOf<MessageHandler>()

    @Synchronized
    private fun addStaticListener(listener: MessageHandler) {
        LogManager.getLogger().info(TAG, "添加CommonDiPush监听（静态注册）：${listener::class.java.name}")
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: MessageHandler) {
        LogManager.getLogger().info(TAG, "移除CommonDiPush监听（动态注册）：${listener::class.java.name}")
        listeners.remove(listener)
    }

    @Synchronized
    fun addDynamicListener(listener: MessageHandler) {
        LogManager.getLogger().info(TAG, "添加CommonDiPush监听（动态注册）：${listener::class.java.name}")
        listeners.add(listener)
    }

    @Synchronized
    private fun addStaticListeners(listeners: Iterable<MessageHandler>) {
        listeners.forEach { addStaticListener(it) }
    }

    @Synchronized
    fun addDynamicListeners(listeners: Iterable<MessageHandler>) {
        listeners.forEach { addDynamicListener(it) }
    }

    init {
        // Registers the handlers provided through the service locator as static listeners.
        Schedulers.execute {
            addStaticListeners(ServiceLocator.get(MessageHandler::class.java)!!)
        }
    }
}
