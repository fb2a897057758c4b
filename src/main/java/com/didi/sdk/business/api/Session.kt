package com.didi.sdk.business.api

import java.util.UUID

/** The app's run session: one id per process start. */
class Session private constructor() {
    val sessionId: String? = UUID.randomUUID().toString()

    companion object {
        private val instance = Session()

        @JvmStatic
        fun getInstance(): Session = instance
    }
}
