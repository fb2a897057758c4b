package com.didi.sdk.business.core.smartcall

/** Security-call states reported to the server. */
class CallStatus {
    enum class Status(val state: Int) {
        RECEIVED(1),
        NO_PERMISSION(2)
    }
}
