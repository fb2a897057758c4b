package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Wire
import java.io.IOException

/** A push listener for one protobuf payload type: decodes each message of [pushMessageType] as [msgClass]. */
abstract class AbsNormalDiPushListener<T : Message<T, *>> : AbsPushRcvDataListener() {
    abstract val pushMessageType: PushMessageType
    abstract val msgType: MsgType
    abstract val msgClass: Class<T>

    abstract fun onMessage(wire: Wire, msg: T)

    override fun getRcvType(): Int = pushMessageType.value

    override fun onReceive(data: ByteArray) {
        val msg = try {
            ProtoAdapter.get(msgClass).decode(data)
        } catch (e: IOException) {
            SpiDepsApi.warn(javaClass.simpleName, "Failed to decode ${msgClass.simpleName}: $e")
            return
        }
        onMessage(WIRE, msg)
    }

    private companion object {
        // Wire 2.x keeps its constructor private; listeners are still handed the one instance.
        val WIRE: Wire = Wire::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }
}
