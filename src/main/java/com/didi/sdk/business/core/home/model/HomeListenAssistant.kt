/*
 * Groups the listen-assistant card types, each enum constant carrying its integer code.
 */
package com.didi.sdk.business.core.home.model

/** The listen assistant's cards. */
object HomeListenAssistant {
    enum class ListenCardType(val code: Int) {
        AUTO_GRAB_STATUS(1),
        LUCKY_BOX_STATUS(2),
        REALTIME_DEST_STATUS(3)
    }
}
