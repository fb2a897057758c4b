/*
 * A builder collects the logging options, and build() copies them into read-only properties; any
 * option never set stays null, or false for debuggable.
 */
package com.didi.sdk.business.api

import android.app.Application
import android.content.Context

/** The log setup the app builds at launch (LogInitHelper) and hands to LogManager.init. */
class LogConfig private constructor(b: Builder) {
    val application: Application? = b.application
    /**
     * There is no separate context setter: the context is the same application object, and it is
     * null when none was given.
     */
    val context: Context? = b.application
    val debuggable: Boolean = b.debuggable
    val serverUrl: String? = b.serverUrl
    val phone: String? = b.phone
    val tag: String? = b.tag
    /**
     * Turns a crash's Throwable into the message text to log for it, which may be null.
     */
    val crashMessage: ((Throwable) -> String?)? = b.crashMessage

    class Builder {
        internal var application: Application? = null
        internal var debuggable = false
        internal var serverUrl: String? = null
        internal var phone: String? = null
        internal var tag: String? = null
        internal var crashMessage: ((Throwable) -> String?)? = null

        fun application(app: Application?) = apply { application = app }
        fun debuggable(d: Boolean) = apply { debuggable = d }
        fun serverUrl(url: String?) = apply { serverUrl = url }
        fun phone(p: String?) = apply { phone = p }
        fun tag(t: String?) = apply { tag = t }
        fun crashMessage(builder: (Throwable) -> String?) = apply { crashMessage = builder }
        fun build() = LogConfig(this)
    }
}
