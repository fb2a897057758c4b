/*
 * Checks the day/night pieces under Robolectric: the controller started with the application
 * context, a twilight record saved encoded under one preference key and read back by date, the
 * night rule, lead times added while navigating, and the 50 km far-move check. NaviState is shared
 * static state, so tests that turn navigation on rely on the @After reset to leave it off for the
 * next test.
 */
package com.peltelin.driver

import com.didi.hawaii.basic.HWSharedPreference
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.daynight.DayNightController
import daynight.twilight.DayInfo
import daynight.twilight.DayInfoStore
import daynight.twilight.DayNightHelper
import navigation.NaviState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Day/night: the SDK started at launch, the twilight store, and the night rules. */
@RunWith(RobolectricTestRunner::class)
class DayNightTest {
    private val bj = LatLng(39.9, 116.4)

    /**
     * Navigation off with zero lead times, so updateSdkLocation and updateTwilight start from the
     * non-navigating state in each test.
     */
    @After
    fun stopNavigation() = NaviState.update(false, "0", "0")

    @Test
    fun launchStartsTheControllerWithTheAppContext() {
        assertSame(RuntimeEnvironment.getApplication(), DayNightController.getContext())
    }

    @Test
    fun dayInfoRoundTripsThroughTheShiftedStore() {
        assertTrue(DayInfoStore.saveDayInfo(DayInfo("20240501", 5.5, 19.2, "bj", bj)))
        // Pins the exact encoded string kept under PREF_KEY, so any change to the stored fields or
        // to the encoding breaks this line.
        assertEquals("31351612-6/6-2:/3-ck-4:/:-227/5",
            HWSharedPreference.getSharePreference().getString(DayInfoStore.PREF_KEY, null))
        val back = DayInfoStore.loadDayInfo("20240501")
        assertEquals(19.2, back.sunSet, 0.0)
        // The city name comes back empty although "bj" was saved.
        assertEquals("", back.cityName)
        assertEquals(bj, back.location)
        // A date with no saved record loads as null.
        assertNull(DayInfoStore.loadDayInfo("20240502"))

        // Saving again for the same date without a location makes the next load return null.
        DayInfoStore.saveDayInfo(DayInfo("20240501", 5.5, 19.2, "bj", null))
        assertNull(DayInfoStore.loadDayInfo("20240501"))
        // The assertions pin encrypt("abc") to "bcd" and decrypt as its reverse.
        assertEquals("bcd", DayInfoStore.encrypt("abc"))
        assertEquals("abc", DayInfoStore.decrypt("bcd"))
        assertEquals("", DayInfoStore.encrypt(null))
    }

    @Test
    fun nightIsOutsideSunriseToSunset() {
        DayNightHelper.saveTwilight(5.5, 19.2, bj)
        val now = Calendar.getInstance()
        // Current time as fractional hours, e.g. 18:30 gives 18 + 30 / 60 = 18.5, on the same
        // scale as the saved 5.5 and 19.2.
        val hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0
        // Night is anything not strictly between sunrise and sunset: at 18.5 isNight is false, and
        // at exactly 19.2 it is true.
        assertEquals(!(hour > 5.5 && hour < 19.2), DayNightHelper.isNight(bj))
        assertFalse(DayNightHelper.isNight(null))
        assertFalse(DayNightHelper.isNight(LatLng(-1.0, -1.0)))
    }

    @Test
    fun navigationShiftsTwilightByItsLeadTimes() {
        // Lead times "30" and "60" show up below as +0.5 h on sunrise and +1 h on sunset, i.e.
        // minutes divided by 60.
        NaviState.update(true, "30", "60")
        assertTrue(DayNightHelper.updateTwilight(bj))
        val d = DayNightHelper.cacheDate
        // cacheDate is a java.util.Date, whose year counts from 1900 and whose month is
        // zero-based; May 2024 reads as 124 and 4, converted here to 2024 and 5.
        val rise = DayNightHelper.calcSunrise(39.9, 116.4, d.year + 1900, d.month + 1, d.date)
        assertEquals(rise + 0.5, DayNightHelper.sRise, 1e-9)
        assertEquals(DayNightHelper.calcSunset(39.9, 116.4, d.year + 1900, d.month + 1, d.date) + 1, DayNightHelper.sSunset, 1e-9)
        assertEquals(DayNightController.getCacheKey(), DayNightHelper.cacheKey)
    }

    @Test
    fun locationReachesTheSdkOnlyWhileNavigating() {
        val sh = LatLng(31.2, 121.5)
        // Before navigation is on, the location is rejected and the call returns false.
        assertFalse(DayNightHelper.updateSdkLocation(sh))
        NaviState.update(true, "0", "0")
        assertTrue(DayNightHelper.updateSdkLocation(sh))
        assertEquals(sh, DayNightController.getLocation())
    }

    @Test
    fun farMoveIsOver50Km() {
        // At latitude 39.9 one degree of longitude is about 85 km, so 0.7° (about 60 km) is over
        // 50 km and 0.1° (about 8.5 km) is not.
        assertTrue(DayNightHelper.isFarMove(bj, LatLng(39.9, 117.1)))
        assertFalse(DayNightHelper.isFarMove(bj, LatLng(39.9, 116.5)))
        assertFalse(DayNightHelper.isFarMove(null, bj))
    }
}
