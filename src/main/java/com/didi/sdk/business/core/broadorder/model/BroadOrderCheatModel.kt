package com.didi.sdk.business.core.broadorder.model

/** How an order button was pressed (position and times), sent with a grab to tell people from scripts. */
class BroadOrderCheatModel(val orderId: String?) {
    var downX = 0f
    var downY = 0f
    var downTime = 0L
    var upTime = 0L
}
