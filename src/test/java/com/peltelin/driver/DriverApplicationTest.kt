/*
 * Checks, under Robolectric, what the DriverApplication launch code handed each SDK: the ktx
 * context, the log config, the pay provider, the map config, the safety hooks, and that no memory
 * timer runs while its remote toggle is off. Some values are fixed at init and others are
 * providers read on each call. The tests tell the two apart by changing the session or location
 * after launch and reading again. The @After clears the passport session so those changes do not
 * leak into later tests.
 */
package com.peltelin.driver

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.business.api.MapManager
import com.didi.sdk.business.api.PayManager
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.api.UserInfoHolder
import com.didi.sdk.foundation.logger.DelegatingLogger
import com.didi.sdk.foundation.logger.SlaveLogger
import com.didi.sdk.foundation.passport.PassportHolder
import com.didi.sdk.foundation.protobuf.SourceType
import com.didi.sdk.tools.utils.ktx.appContext
import com.didichuxing.omega.sdk.Omega
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import safetysdk.SafetyGodSdk
import java.time.Duration

/** The launch initializers, as DriverApplication runs them, and what each SDK was handed. */
@RunWith(RobolectricTestRunner::class)
class DriverApplicationTest {
    /**
     * A getter, not a stored field, so each test reads the application of its own Robolectric
     * environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() = PassportHolder.getInstance().setSession("", null, "", "")

    @Test
    fun startsTheProgramAndGivesKtxTheContext() {
        assertTrue(app is DriverApplication)
        assertSame(app, appContext)
    }

    @Test
    fun logSdkGetsConfigReadOnce() {
        // The logger keeps its delegate in a private field named slave, reached by reflection;
        // renaming that field breaks this test.
        val slave = DelegatingLogger::class.java.getDeclaredField("slave").apply { isAccessible = true }
        val config: LogConfig = (slave.get(DelegatingLogger.getInstance()) as SlaveLogger).config!!
        assertSame(app, config.application)
        assertEquals("https://log-upload.example/", config.serverUrl)
        // A null phone or tag in the user holder becomes an empty string in the config.
        assertEquals(UserInfoHolder.getInstance().phone ?: "", config.phone)
        assertEquals(UserInfoHolder.getInstance().logTag ?: "", config.tag)
        val phoneAtInit = config.phone
        // A new session with a unique phone; the config phone must not follow it, which shows the
        // phone was read once at init.
        PassportHolder.getInstance().setSession("9", "139" + System.nanoTime(), "t", "k")
        assertEquals(phoneAtInit, config.phone)
        // The crash hook turns a throwable into a message that includes its text.
        assertTrue(config.crashMessage!!(IllegalStateException("boom"))!!.contains("boom"))
    }

    @Test
    fun paySdkReadsThemeHostAndChannelLive() {
        val provider = PayManager.getInstance().provider
        assertEquals("light", provider.theme)
        assertEquals(RequestEnv.getInstance().getPayHost(), provider.payHost)
        assertEquals(2, provider.bizType)
        assertEquals("101-6.2.0-001", provider.channelId)
    }

    @Test
    fun mapSdkGetsConfigAndLiveDriverInfo() {
        val config = MapManager.getInstance().config
        assertSame(app, config.application)
        assertEquals(SourceType.SourceTypeHonghu, config.sourceType)

        PassportHolder.getInstance().setSession("7", null, "tok1", "t1")
        LocationHolder.getInstance().update(39.9, 116.4, "1")
        val first = config.driverInfoProvider.get()
        assertEquals("tok1", first.token)
        assertEquals("7", first.driverId)
        // A session without a phone gives a null phone number, not an empty string.
        assertNull(first.driverPhoneNum)
        // cityName carries the location holder's third argument, "1" here.
        assertEquals("1", first.cityName)
        assertEquals(3000, first.roadDestDist)
        assertEquals("YOUR_MAP_ACCESS_KEY", first.accKey)
        assertEquals(598, first.productId)
        assertEquals("1", first.caseId)

        // A changed session changes the next get(), so driver info is built on each call rather
        // than once.
        PassportHolder.getInstance().setSession("7", "138", "tok2", "t2")
        val second = config.driverInfoProvider.get()
        assertEquals("tok2", second.token)
        assertEquals("138", second.driverPhoneNum)
    }

    @Test
    fun safetySdkGetsLightStyleLiveLocationAndOpensLinks() {
        // Day resources give style 4, and night (next test) gives style 1; the camera tips string
        // switches with the style.
        assertEquals(4, SafetyGodSdk.getStyle())
        assertEquals("https://safety.example", SafetyGodSdk.getUrl())
        assertEquals(app.getString(R.string.hh_camera_permission_tips_window_content), SafetyGodSdk.getCameraPermissionTips())
        LocationHolder.getInstance().update(31.2, 121.5, "4")
        assertEquals(31.2, SafetyGodSdk.getLocationInfo().lat, 0.0)
        assertEquals("", SafetyGodSdk.getLocationInfo().extra)

        SafetyGodSdk.openUrl("https://safety.example/help")
        // Opening a link must start an ACTION_VIEW activity for the exact URL, read from the
        // shadow's queue of started activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://safety.example/help"), opened.data)
    }

    @Test
    @Config(qualifiers = "night")
    fun safetySdkGetsDarkStyleAtNight() {
        assertEquals(1, SafetyGodSdk.getStyle())
        assertEquals(app.getString(R.string.kf_camera_permission_tips_window_content), SafetyGodSdk.getCameraPermissionTips())
    }

    @Test
    fun memoryToggleOffStartsNoTimer() {
        // Counts earlier events so only those recorded during 120 s of idle main-looper time are
        // checked; with the toggle off here none may be the memory event.
        val before = Omega.recordedEvents().size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertTrue(Omega.recordedEvents().drop(before).none { it.eventId == "tech_hh_app_memory_state_bt" })
    }
}
