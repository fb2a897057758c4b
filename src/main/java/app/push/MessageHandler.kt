/*
 * Declares a handler that names its integer message type and accepts nullable message text.
 */
package app.push

import annotations.Keep2

@Keep2
interface MessageHandler {
    fun getMsgType(): Int;

    @Throws(Throwable::class)
    fun onMessage(msg: String?);

}
