/*
 * Robolectric unit tests for the navigation layer's plain models: camera and location value
 * objects, the driving-state gate, process-wide static state, snapping a position onto a route
 * section, and guide, big-view and route holders. Each test builds its objects directly and
 * asserts on their fields or methods, with no map or engine started.
 */
package navigation

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import app.navigation.AttachResult
import app.navigation.CameraInfo
import app.navigation.LaneInfo
import app.navigation.LocationInfo
import app.navigation.NavBaseState
import com.didi.map.outer.model.LatLng
import com.didi.map.outer.model.LinkMarker
import com.didi.navi.core.model.NavSpeedInfo
import com.didi.navi.outer.navigation.DynamicRouteListener
import navigation.model.BigViewData
import navigation.model.NavGuideInfo
import navigation.model.SimpleRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NavigationModelsTest {

    /**
     * Cameras built here differ only in index and distance, so the equality test can show that
     * those two fields are ignored.
     */
    private fun camera(index: Int, distance: Int) = CameraInfo().apply {
        this.index = index; this.distance = distance
        eyeType = 501; speed = 60; weight = 2; mapPoint = LatLng(39.9, 116.4)
    }

    @Test
    fun classifiesCameras() {
        val c = CameraInfo()
        c.eyeType = 501
        assertTrue(c.isSafetyEye)
        c.eyeType = 20
        assertTrue(c.isSpecialEyeType)
        // The checks run in order on one object; riskType 3 counts as a snap risk while 1 does
        // not.
        c.riskType = 3
        assertTrue(c.isRiskTypeSnap)
        c.riskType = 1
        assertFalse(c.isRiskTypeSnap)
    }

    @Test
    fun highRiskFlagIsSticky() {
        val c = CameraInfo()
        c.riskType = 1
        assertTrue(c.updateHighRisk())
        // updateHighRisk latches: once riskType 1 has made it true, setting riskType back to 0
        // still returns true.
        c.riskType = 0
        assertTrue(c.updateHighRisk())
    }

    @Test
    fun equalCamerasDedupeInHashSet() {
        val a = camera(1, 100)
        val b = camera(7, 900)
        assertEquals(a, b)
        assertEquals(1, hashSetOf(a, b).size)
        // A camera with no mapPoint equals only itself, not another fresh instance.
        val noPoint = CameraInfo()
        assertEquals(noPoint, noPoint)
        assertNotEquals(noPoint, CameraInfo())
    }

    @Test
    fun comparesLocations() {
        val a = LocationInfo().apply { latitude = 39.9; longitude = 116.4; time = 1 }
        val b = LocationInfo().apply { latitude = 39.9; longitude = 116.4; time = 2 }
        assertTrue(a.isSameLocation(b))
        assertFalse(a.isSameLocation(null))
        b.velocity = 3f
        assertFalse(a.isSameLocation(b))
    }

    @Test
    fun checksGpsLikeProviders() {
        val l = LocationInfo()
        assertFalse(l.isGpsValid)
        // "GPS_fused" counts as usable and "vdr" passes isGpsOrVdr, while "network" fails; a null
        // provider throws instead of returning false.
        l.provider = "GPS_fused"
        assertTrue(l.isUsable)
        l.provider = "network"
        assertFalse(l.isGpsValid)
        assertTrue(LocationInfo.isGpsOrVdr("vdr"))
        assertThrowsNpe { LocationInfo.isGpsOrVdr(null) }
    }

    @Test
    fun formatsFixes() {
        val l = LocationInfo().apply { latitude = 39.9; longitude = 116.4; provider = "gps" }
        assertEquals("116.4,39.9", l.toCoordString())
        // toCoordString puts longitude first; this toString text fixes every field's order and
        // default, so adding or reordering fields changes it.
        assertEquals("[116.4, 39.9, 0.0, 0, -1, gps, -1.0, -1.0, nvdrc:-1.0, 0, -1, , -1, false]", l.toString())
    }

    @Test
    fun gatesOnSwitchAndSpeed() {
        val flags = DriveStateFlags()
        assertTrue(flags.isEnabled)
        // 1.0 disables and 1.38 re-enables, so the speed threshold lies above 1.0 and at most
        // 1.38; setEnabled(false) still wins at that speed.
        flags.updateSpeed(AttachResult().apply { velocity = 1.0f })
        assertFalse(flags.isEnabled)
        flags.updateSpeed(AttachResult().apply { velocity = 1.38f })
        assertTrue(flags.isEnabled)
        flags.setEnabled(false)
        assertFalse(flags.isEnabled)
    }

    @Test
    fun holdsProcessWideState() {
        val pos = LatLng(30.0, 120.0)
        // NavStaticState setters are read back through NavBaseState, and carpos holds the same
        // LatLng instance that was passed in.
        NavStaticState.setCarPos(pos)
        NavStaticState.setNavVersion("5.1")
        NavStaticState.setDriverId("42")
        assertSame(pos, NavBaseState.carpos)
        assertEquals("5.1", NavBaseState.navVersion)
        assertEquals("42", NavStaticState.getDriverId())
    }

    @Test
    fun cachesOsVersionTag() {
        NavStaticState.osVersionCache = null
        assertEquals("A" + Build.VERSION.RELEASE, NavStaticState.getOsVersionTag())
        NavStaticState.osVersionCache = "A1"
        assertEquals("A1", NavStaticState.getOsVersionTag())
        // The cache is static, so it is cleared at the end and later tests again compute "A" plus
        // the release.
        NavStaticState.osVersionCache = null
    }

    private val shape = listOf(Point(116_400_000, 39_900_000), Point(116_401_000, 39_900_000), Point(116_402_000, 39_900_000))

    @Test
    fun snapsPositionOntoSection() {
        // 116.4015 lies halfway between point 1 (116.401) and point 2 (116.402), giving index 1
        // and offset 0.5; the 0.0001 degree north offset is projected away, leaving latitude 39.9.
        val m = SectionMatch(LatLng(39.900_100, 116.401_500)).matchWithPoints(shape)
        assertEquals(1, m.coorIndex)
        assertEquals(0.5, m.shapeOffset, 1e-9)
        assertEquals(1L, m.sectionId)
        assertEquals(39.9, m.matchedPos.latitude, 1e-9)
        assertEquals(116.4015, m.matchedPos.longitude, 1e-9)
    }

    @Test
    fun farPositionDoesNotAttach() {
        // 0.1 degrees north is about 11 km off the line, too far to attach, so the input object
        // itself comes back as the matched position.
        val pos = LatLng(40.0, 116.4)
        val m = SectionMatch(pos).matchWithPoints(shape)
        assertEquals(-1, m.coorIndex)
        assertEquals(0.0, m.shapeOffset, 0.0)
        assertSame(pos, m.matchedPos)
    }

    @Test
    fun ordersMatchesAlongRoute() {
        fun m(i: Int, o: Double) = SectionMatch(null).apply { coorIndex = i; shapeOffset = o }
        // -1 sorts before every real index, then shapeOffset orders matches within one index.
        val sorted = listOf(m(4, 0.0), m(3, 0.5), m(-1, 0.0), m(3, 0.2)).sorted()
        assertEquals(listOf(-1 to 0.0, 3 to 0.2, 3 to 0.5, 4 to 0.0), sorted.map { it.coorIndex to it.shapeOffset })
    }

    @Test
    fun removesLinkMarkerOnce() {
        var removed = 0
        val m = SectionMatch(null)
        m.setMarker(object : LinkMarker() { override fun remove() { removed++ } })
        // The second call does not reach LinkMarker.remove again because the first one cleared the
        // marker.
        m.removeMarker()
        m.removeMarker()
        assertEquals(1, removed)
        assertNull(m.marker)
    }

    @Test
    fun keepsBigViewDrawableOrVectorType() {
        val v = BigViewData(2)
        assertTrue(v.isVectorView)
        assertNull(v.drawable)
        // Setting a drawable switches the type from 2 to 0, so the view stops being a vector view.
        v.setDrawable(ColorDrawable())
        assertEquals(0, v.bigViewType)
        assertFalse(v.isVectorView)
    }

    @Test
    fun clearsGuideInfoForReuse() {
        val info = NavGuideInfo().apply {
            guideText = "turn left"; guideTitle = "t"; guideId = 3; remainingDistance = 500
            speedInfo = NavSpeedInfo(); eventInfo = LaneInfo(); highwayFacilities = arrayListOf()
        }
        // clear drops the reference fields but keeps text, id and remaining distance.
        info.clear()
        assertNull(info.speedInfo); assertNull(info.guideTitle); assertNull(info.eventInfo); assertNull(info.highwayFacilities)
        assertEquals("turn left", info.guideText)
        assertEquals(3, info.guideId)
        assertEquals(500L, info.remainingDistance)
    }

    @Test
    fun jamWindowCopiesTextParam() {
        val p = DynamicRouteListener.TextParam().apply { eta = 300; diffEda = "2"; diffJamLen = 800 }
        val w = NavGuideInfo.JamWindowInfo(1, 2, p)
        assertEquals(300L, w.time)
        assertEquals("2", w.edaDiff)
        assertEquals(800, w.diffJamLen)
        // The constructor reads the param without a null check.
        assertThrowsNpe { NavGuideInfo.JamWindowInfo(1, 2, null) }
    }

    @Test
    fun parsesRouteId() {
        assertEquals(123L, SimpleRoute("123", "", "").routeIdAsLong)
        assertEquals(0L, SimpleRoute("12a", "", "").routeIdAsLong)
        assertTrue(ShadowLog.getLogsForTag("SimpleRoute").any { it.type == Log.ERROR && it.msg.endsWith("12a") })
        assertEquals(0L, SimpleRoute(null, "", "").routeIdAsLong)
        // One past Long.MAX_VALUE overflows the parse and, like bad or null text, yields 0.
        assertEquals(0L, SimpleRoute("9223372036854775808", "", "").routeIdAsLong)
    }

    private fun assertThrowsNpe(block: () -> Unit) {
        try {
            // The AssertionError is not caught by the NullPointerException handler, so the helper
            // fails when the block returns normally and passes only on an NPE.
            block(); throw AssertionError("no NPE")
        } catch (expected: NullPointerException) {
        }
    }
}
