/*
 * Robolectric tests for MapUtils and its helpers: screen-size caching and zoom factors, unit
 * conversion, throttling, coordinate checks, location updates through the location SDK, the
 * fresh-location cache, bitmap rounding and the time, distance and arrival text formatters. Screen
 * sizes sit in static fields, so tests that depend on them set both values first. Remote switches
 * are turned on with Apollo.update inside a test and reset in tearDown. Fixes are fed through the
 * shadow LocationManager and reach listeners only after the main looper is idled.
 */
package navigation.utils

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.didi.map.outer.model.LatLng
import com.didi.nav.sdk.common.R
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.bigdata.dp.locsdk.DIDILocation
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption
import com.didichuxing.omega.sdk.Omega
import navigation.FlpLocationUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemClock
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MapUtilsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Switch values are process-wide, so an empty config after each test keeps switches such
        // as the location cache or FLP from carrying into the next test.
        Apollo.update("{}")
    }

    @Test
    fun screenSizeIsMeasuredAtStartWithWidthTheShorterSide() {
        val dm = app.resources.displayMetrics
        // The width is the shorter and the height the longer display side, whatever the
        // orientation.
        assertEquals(minOf(dm.widthPixels, dm.heightPixels), MapUtils.screenWidth)
        assertEquals(maxOf(dm.widthPixels, dm.heightPixels), MapUtils.getScreenHeight(app))
    }

    @Test
    fun huaweiWithNullContextKeepsTheCachedSize() {
        ShadowBuild.setBrand("HUAWEI")
        // For this brand a null context does not re-measure: the cached width and height come back
        // as stored.
        MapUtils.screenWidth = 720
        assertEquals(720, MapUtils.getScreenWidth(null))
        assertEquals(MapUtils.screenHeight, MapUtils.getScreenHeight(null))
    }

    @Test
    fun longPhonePicksSmallerZoomFactors() {
        // 2340/1080 is about 2.17 and counts as long, giving 1.2 and 1.4; at 1920/1080, about
        // 1.78, the factors rise to 1.4 and 1.6.
        MapUtils.screenWidth = 1080; MapUtils.screenHeight = 2340
        assertTrue(MapUtils.isLongPhone(app))
        assertEquals(1.2f, MapUtils.getZoomFactorA(app)); assertEquals(1.4f, MapUtils.getZoomFactorB(app))
        MapUtils.screenHeight = 1920
        assertEquals(1.4f, MapUtils.getZoomFactorA(app)); assertEquals(1.6f, MapUtils.getZoomFactorB(app))
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun panelHeightFromWidthAndRate() {
        MapUtils.screenWidth = 1080; MapUtils.screenHeight = 2400
        assertEquals(678, MapUtils.calcPanelHeight(app, 2f))
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun dpToPxTruncates() {
        // hdpi density is 1.5, so 3 dp gives 4.5 px, which both helpers truncate to 4 rather than
        // round to 5.
        assertEquals(4, MapUtils.dip2px(app, 3f))
        assertEquals(4, MapUtils.dp2px(app, 3))
    }

    @Test
    fun sameValueWithinOneSecondIsThrottled() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        // Repeating 42 within one second is throttled, but after 1.5 s it passes again and a
        // different value, 43, passes at once; isThrottled8s lets its first call through and
        // blocks the second.
        assertFalse(MapUtils.isThrottled(42))
        assertTrue(MapUtils.isThrottled(42))
        assertTrue(MapUtils.isThrottled2s())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        assertFalse(MapUtils.isThrottled(42))
        assertFalse(MapUtils.isThrottled(43))
        assertFalse(MapUtils.isThrottled8s())
        assertTrue(MapUtils.isThrottled8s())
    }

    @Test
    fun coordinatesAreValidated() {
        // (0,0) counts as invalid, as do latitude 91 and null; the range check includes its
        // bounds, since (-90, 180) passes.
        assertTrue(MapUtils.isInvalidLatLng(LatLng(0.0, 0.0)))
        assertFalse(MapUtils.isInvalidLatLng(LatLng(39.9, 116.4)))
        assertTrue(MapUtils.isInvalidLatLng(LatLng(91.0, 116.4)))
        assertTrue(MapUtils.isInvalidLatLng(null))
        assertFalse(MapUtils.isLatLngInRange(null))
        assertTrue(MapUtils.isLatLngInRange(LatLng(-90.0, 180.0)))
    }

    private fun fix(lat: Double, lng: Double, time: Long = System.currentTimeMillis()) =
        Location(LocationManager.GPS_PROVIDER).apply {
            // elapsedRealtimeNanos comes from the shadowed SystemClock, so a fix's age follows
            // ShadowSystemClock.advanceBy while time can be backdated on its own.
            latitude = lat; longitude = lng; this.time = time; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    @Test
    fun locationUpdatesStartWithTheModuleKeyAndDeliverFixes() {
        // Permission is granted before starting; without it no listener is registered, as the next
        // test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val got = ArrayList<DIDILocation>()
        val listener = DIDILocationListener { got.add(it) }
        MapUtils.startLocationUpdates(app, DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY, listener)
        val option = DIDILocationManager.getInstance(app).getUpdateOption(listener)
        assertEquals("mapRouter.sdk", option.moduleKey)
        assertEquals(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY, option.intervalMode)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(fix(39.9, 116.4))
        // simulateLocation only posts the fix; idling the main looper delivers it to the listener.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
        assertEquals(LatLng(39.9, 116.4), MapUtils.getCurrentLocation(app))
        assertEquals(LatLng(39.9, 116.4), MapUtils.getValidLastLocation(app))
        // After stopping, the registration is removed and a later fix does not reach the listener,
        // so got stays at one.
        MapUtils.stopLocationUpdates(app, listener)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        shadowOf(lm).simulateLocation(fix(40.0, 116.0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
        assertNull(DIDILocationManager.getInstance(app).getUpdateOption(listener))
    }

    @Test
    fun locationUpdatesWithoutPermissionDeliverNothing() {
        val got = ArrayList<DIDILocation>()
        val listener = DIDILocationListener { got.add(it) }
        MapUtils.startLocationUpdates(app, DIDILocationUpdateOption.IntervalMode.NORMAL, listener)
        assertNull(DIDILocationManager.getInstance(app).getUpdateOption(listener))
        assertNull(MapUtils.getCurrentLocation(app))
    }

    @Test
    fun flpIsOffAtStartAndTurnedOnOnlyWithTheSwitch() {
        // FLP turns on only when the switch is allowed and a context is given; either one alone
        // leaves it off.
        val manager = DIDILocationManager.getInstance(app)
        assertFalse(manager.isFlpEnabled)
        FlpLocationUtil.setFlpEnabled(true, app)
        assertFalse(manager.isFlpEnabled)
        Apollo.update("""{"hawaii_navi_flp_switch":{"allow":1}}""")
        FlpLocationUtil.setFlpEnabled(true, null)
        assertFalse(manager.isFlpEnabled)
        FlpLocationUtil.setFlpEnabled(true, app)
        assertTrue(manager.isFlpEnabled)
    }

    @Test
    fun cachedLocationIsUsedOnlyWhileFresh() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The cache switch sets a freshness limit of 10 seconds.
        Apollo.update("""{"map_navi_location_cache":{"allow":1,"experiment":{"params":{"cacheSeconds":10}}}}""")
        val lm = app.getSystemService(LocationManager::class.java)
        MapUtils.startLocationUpdates(app, DIDILocationUpdateOption.IntervalMode.NORMAL) { }
        shadowOf(lm).simulateLocation(fix(39.9, 116.4))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LatLng(39.9, 116.4), MapUtils.getCurrentLocation(app))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // This fix is stamped 11 s in the past, beyond the 10 s limit, so getCurrentLocation
        // returns null rather than any stored position.
        shadowOf(lm).simulateLocation(fix(39.8, 116.3, System.currentTimeMillis() - 11_000))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(MapUtils.getCurrentLocation(app))
        // The cache records events with an effective attribute; the last two must be true for the
        // fresh fix and false for the stale one.
        val reports = Omega.recordedEvents().filter { it.eventId == LocationCache.EVENT_ID }.map { it.allAttrs["effective"] }
        assertEquals(listOf("true", "false"), reports.takeLast(2))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bitmapsGetRoundedCorners() {
        val src = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // With radius 10 on a 40 px square the corner pixel is transparent and the centre keeps
        // its colour.
        val round = MapUtils.roundCornerBitmap(src, 10)
        assertEquals(0, Color.alpha(round.getPixel(0, 0)))
        assertEquals(Color.RED, round.getPixel(20, 20))
        // The strip variant keeps the top-left corner square, pixel (0,0) staying red, while the
        // bottom-left pixel (0,39) is transparent.
        val strip = MapUtils.roundCornerWithStrip(src, 10)
        assertEquals(Color.RED, strip.getPixel(0, 0))
        assertEquals(0, Color.alpha(strip.getPixel(0, 39)))
        MapUtils.screenWidth = 300; MapUtils.screenHeight = 600
        // drawableToBitmap scales to the cached screen width of 300, with a height of 197 dp for
        // this icon.
        val drawn = MapUtils.drawableToBitmap(app, ContextCompat.getDrawable(app, R.drawable.nav_high_way_exit_icon)!!)
        assertEquals(300, drawn.width); assertEquals(MapUtils.dp2px(app, 197), drawn.height)
    }

    @Test
    fun distancesInMetres() {
        // 0.01 degrees of longitude at latitude 39.9 is about 852.7 m and 0.1 degrees of latitude
        // about 11,115 m; distanceBetweenCoords takes longitude before latitude.
        assertEquals(852.7, MapUtils.distanceMeters(LatLng(39.9, 116.4), LatLng(39.9, 116.41)), 0.5)
        assertEquals(11115.0, MapUtils.distanceBetweenCoords(116.4, 39.9, 116.4, 40.0), 10.0)
        assertEquals(852.7, MapUtils.distanceBetweenLatLng(LatLng(39.9, 116.4), LatLng(39.9, 116.41)), 0.5)
    }

    @Test
    fun timeAndDistanceText() {
        // 150 minutes prints as 2.5 hours and 180 as 3, while 90 stays in minutes and 0 is raised
        // to 1.
        assertEquals("2.5", MapUtils.formatMinutes(150)); assertEquals("3", MapUtils.formatMinutes(180))
        assertEquals("90", MapUtils.formatMinutes(90)); assertEquals("1", MapUtils.formatMinutes(0))
        assertEquals("小时", MapUtils.getMinuteUnit(150))
        // 1999 m gives 1.9, truncated rather than rounded, and 123456 m gives 123; negative
        // distances print as 0.
        assertEquals("1.9", MapUtils.formatDistance(1999)); assertEquals("123", MapUtils.formatDistance(123456))
        assertEquals("0", MapUtils.formatDistance(-5)); assertEquals("米", MapUtils.getDistanceUnit(999))
        // 125 s is 2 min 5 s: true selects the seconds part and false the minutes.
        assertEquals("5", MapUtils.formatTimeValue(125, true)); assertEquals("2", MapUtils.formatTimeValue(125, false))
        assertEquals("分钟", MapUtils.getMinuteOrHourText(app, 30, false))
        assertEquals("分", MapUtils.getShortMinuteText(app, 125, true))
        assertArrayEquals(intArrayOf(2, 5), MapUtils.splitMinutesSeconds(125))
        assertArrayEquals(intArrayOf(0, 1), MapUtils.splitMinutesSeconds(0))
        // 89 s rounds down to 1 minute and 90 s up to 2, so a half minute rounds up; zero seconds
        // splits as 0 min 1 s rather than 0 and 0.
        assertEquals(1, MapUtils.roundSecondsToMinutes(89)); assertEquals(2, MapUtils.roundSecondsToMinutes(90))
    }

    @Test
    fun datesAndArrivalText() {
        val d = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2024-05-01 08:05:09")!!
        assertEquals("20240501 08:05:09", MapUtils.formatDateCompact(d))
        assertTrue(MapUtils.isSameDay(System.currentTimeMillis()))
        assertFalse(MapUtils.isSameDay(System.currentTimeMillis() - 2 * 86_400_000L))
        assertEquals("", MapUtils.formatTime(0, null))
        // Arrival now shows the prefix and the current HH:mm; three days of minutes ahead gives
        // the prefix plus that day's weekday, indexed from Sunday because Calendar.DAY_OF_WEEK
        // counts from 1.
        val now = MapUtils.buildEstimatedArrivalText(0)
        assertEquals("预计", now[0]); assertEquals(SimpleDateFormat("HH:mm").format(Date()), now[1])
        val later = MapUtils.buildEstimatedArrivalText(3 * 24 * 60)
        val week = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 3) }
        assertEquals("预计" + week[day.get(java.util.Calendar.DAY_OF_WEEK) - 1], later[0])
    }

    @Test
    fun voiceItemsAndHighwayIcons() {
        val v = MapUtils.defaultNavStartVoice()
        assertEquals("navi/nav_start.wav", v.path); assertEquals(" ", v.text)
        // The two flags select the icon: true and true gives the fast entrance icon, false and
        // false the exit icon, and a mixed pair still resolves to a drawable.
        assertEquals(R.drawable.nav_high_way_entrance_icon_fast, MapUtils.getHighWayIconRes(true, true))
        assertEquals(R.drawable.nav_high_way_exit_icon, MapUtils.getHighWayIconRes(false, false))
        assertNotNull(ContextCompat.getDrawable(app, MapUtils.getHighWayIconRes(false, true)))
    }

    @Test
    fun forceInvalidateFollowsTheToggle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // With the switch off, forceInvalidate requests no layout.
        MapUtils.forceInvalidate(view)
        assertFalse(view.isLayoutRequested)
        Apollo.update("""{"gray_map_navi_fix_view_not_show":{"allow":1,"experiment":{"params":{"delayTimeInMills":300}}}}""")
        // With the switch on, a layout is requested at once and completed by the next idle;
        // running the 300 ms delay leaves no layout pending.
        MapUtils.forceInvalidate(view)
        assertTrue(view.isLayoutRequested)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isLayoutRequested)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(view.isLayoutRequested)
    }

    @Test
    fun paymentCodeLinkCarriesTheWholePageUrl() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MapUtils.openPaymentCode(activity)
        // The launched intent uses a custom scheme and carries the full page address, its own
        // query string included, in the url parameter.
        val uri = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("unidriver", uri.scheme)
        assertEquals("https://pay.example/qrcode/index.html?scene_id=S002&utmSource=driver_app&utmMedium=utmmedia_map&utmCampaign=paymentcode",
            uri.getQueryParameter("url"))
    }
}
