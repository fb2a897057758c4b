package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.RequestEnv

/** The session token that requests carry (RequestEnv.token). It signs no one in by itself. */
class PassportManager private constructor() {
    fun setToken(token: String?) {
        RequestEnv.getInstance().token = token
    }

    companion object {
        private val INSTANCE = PassportManager()

        @JvmStatic
        fun instance(): PassportManager = INSTANCE
    }
}
