/*
 * Declares a typed callback that receives DmcMessage values for the integer types it lists.
 */
package app.push

import dmc.DmcMessage
import annotations.Keep2

@Keep2
interface ReceiverCallback<T> {
    @Throws(Throwable::class)
    fun onReceived(dmcMsg: DmcMessage<T>)

    fun getTargetMsgTypes(): IntArray
}
