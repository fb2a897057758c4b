/*
 * Reports mode-settings clicks: the selected level's title goes out as the "title" property, and a
 * null title is passed as is.
 */
package com.didi.sdk.business.core.modesettings

import com.didichuxing.omega.sdk.Omega

/** Mode-settings analytics, handed to Omega. */
object ModeSettingsTracker {
    @JvmStatic
    fun trackSelectedTitle(title: String?) {
        Omega.trackEvent("hh_modesettings_level_ck", mapOf("title" to title))
    }
}
