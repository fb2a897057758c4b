package com.didi.sdk.business.api

import com.didichuxing.apollo.sdk.Apollo

/** The app's feature toggles, read from the remote-config SDK (Apollo). */
class ToggleApi private constructor() {

    /** A toggle absent from the config is allowed when its default is true. */
    fun <T> getToggle(name: String, defaultValue: T): Toggle = Toggle(Apollo.getToggle(name, defaultValue == true).allow())

    class Toggle(private val allow: Boolean) {
        fun isAllow(): Boolean = allow
    }

    companion object {
        private val INSTANCE = ToggleApi()

        @JvmStatic
        fun getInstance(): ToggleApi = INSTANCE
    }
}
