/*
 * Routes the push module's logging to LogManager's logger; logInfo is the same call as info.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.LogManager

/** The push module's log, written to the app's LogManager. */
object SpiDepsApi {
    @JvmStatic
    fun info(tag: String, msg: String) = LogManager.getLogger().info(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = LogManager.getLogger().w("$tag: $msg", null)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun logError(tag: String, msg: String) = LogManager.getLogger().error(tag, msg)
}
