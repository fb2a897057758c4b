/*
 * Checks the config that DriverApplication gives WatermarkManager. Fixed values are the API URL,
 * remote key, platform type and version, while user, token and city are read from the passport and
 * location holders each time they are asked for. getPageName returns a hybrid page's URL, an empty
 * string when that page has no model, and the simple class name for other pages.
 */
package com.peltelin.driver

import android.app.Activity
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.foundation.hybrid.view.HybridModel
import com.didi.sdk.foundation.passport.PassportHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import watermarksdk.WatermarkManager

/** The watermark module as DriverApplication configures and starts it. */
@RunWith(RobolectricTestRunner::class)
class WatermarkStartTest {
    @Test
    fun watermarkConfigAnswersLiveFromTheHolders() {
        val config = WatermarkManager.config!!
        assertSame(RuntimeEnvironment.getApplication(), config.getApplication())
        assertEquals("https://api.example/api/driver/watermark/getImage", config.getApiUrl())
        assertEquals("driver_watermark_enable", config.getApolloKey())
        assertEquals(2, config.getPlatformType())
        assertEquals("6.2.0", config.getVersionName())
        // Session and location set after launch must appear in the next getters, which shows they
        // are read live; the session is cleared again at the end.
        PassportHolder.getInstance().setSession("11", null, "tk", "t")
        LocationHolder.getInstance().update(1.0, 2.0, "5")
        assertEquals("11", config.getUserId())
        assertEquals("tk", config.getToken())
        // The city id is the location holder's third argument.
        assertEquals("5", config.getCityId())
        assertNull(config.getExtraParams())
        PassportHolder.getInstance().setSession("", null, "", "")
    }

    @Test
    fun pageNameIsHybridUrlOrClassName() {
        val config = WatermarkManager.config!!
        assertEquals("https://h5.example/a", config.getPageName(HybridContainer(null, HybridModel("https://h5.example/a"))))
        assertEquals("", config.getPageName(HybridContainer(null, null)))
        // Other pages give the simple class name, without the package.
        assertEquals("Activity", config.getPageName(Activity()))
    }
}
