/*
 * Robolectric tests for the map helpers, run on the JVM against the application of each test. They
 * cover five areas: price markers that a RenderController draws on an XMaprouterView, vendor
 * resolution from the package name plus remote toggles, clipping in a resized RoundImageView,
 * ZipDownloader downloads served by a MockWebServer, and settings, route and geo helpers. The
 * toggle configuration set through Apollo.update is global, so tearDown resets it after every
 * test. The zip tests write under the application's cache directory and wait on CountDownLatch
 * callbacks, because the download and unzip work finishes on another thread.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View.MeasureSpec
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.map.vendor.MapVendorConfig
import com.didi.common.map.MapVendor
import com.didi.common.map.model.LatLng
import com.didi.map.setting.sdk.MapSettingCore
import com.didi.map.setting.sdk.MapSettingNavigationActivity
import com.didi.map.setting.sdk.MapSettingSelectedActivity
import com.didi.map.widget.RoundImageView
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult
import com.didi.sdk.walknavigationline.model.DoubleGeo
import com.didichuxing.apollo.sdk.Apollo
import map.setting.MapSettingDriverInfo
import navigation.ZipDownloader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import route.RouteInfo
import route.RouteInfoWrapper
import u6.SettingStorageImpl
import walk.navigation.line.GeoDistance
import walk.navigation.line.LatLngConverter
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The Robolectric runner supplies the Android framework classes that these views, contexts and
 * activities need outside a device.
 */
@RunWith(RobolectricTestRunner::class)
class MapAreaTest {
    /**
     * This is a getter rather than a stored value, so each access returns the application of the
     * environment Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Clears every toggle after each test, so a config set by one test (for example a vendor
        // toggle switched on) cannot change vendor resolution in a later one, even if an assertion
        // fails before the test's own reset.
        Apollo.update("{}")
    }

    /**
     * Every label shares longitude 116.4, so only latitude tells positions apart; the title is
     * what the marker checks below compare.
     */
    private fun label(title: String, level: Int, lat: Double) = HeatInfoResult.DynamicPriceLabel().apply {
        this.title = title; bgColorLevel = level; location = HeatInfoResult.Location(lat, 116.4)
    }

    @Test
    fun priceMarkersAreReusedByLabelAndCleared() {
        val view = XMaprouterView(app)
        val controller = RenderController()
        // Two labels give two markers, kept in the order of the input list.
        controller.addDynamicPriceMarkers(view, arrayListOf(label("¥5", 1, 39.1), label("¥8", 2, 39.2)))
        assertEquals(listOf("¥5", "¥8"), view.markers.map { it.title })
        val first = view.markers[0]
        // The second call lists only "¥5". The existing "¥5" marker is kept and moved to latitude
        // 39.3, and the "¥8" marker is removed, so the view ends with exactly the first marker
        // object.
        controller.addDynamicPriceMarkers(view, arrayListOf(label("¥5", 1, 39.3)))
        assertEquals(listOf(first), view.markers)
        assertEquals(com.didi.map.outer.model.LatLng(39.3, 116.4), first.position)
        // These are the z-index and horizontal anchor that every price marker is expected to get.
        assertEquals(10f, first.zIndex); assertEquals(0.5f, first.anchorU)
        // A null argument removes nothing, so the controller still tracks its one marker.
        controller.removeMarkers(null)
        assertEquals(1, controller.markers.size)
        // A null label list, unlike a null removeMarkers argument, empties both the view and the
        // controller's own list.
        controller.addDynamicPriceMarkers(view, null)
        assertTrue(view.markers.isEmpty()); assertTrue(controller.markers.isEmpty())
        controller.addDynamicPriceMarkers(view, arrayListOf(label("¥9", 3, 39.4)))
        controller.clearDynamicPriceMarkers(view)
        assertTrue(view.markers.isEmpty())
    }

    /**
     * The wrapper returns itself from getApplicationContext, so code that reads the package name
     * through the application context still sees the chosen package and not the test app's.
     */
    private fun ctxOf(pkg: String): Context = object : ContextWrapper(app) {
        override fun getApplicationContext(): Context = this
        override fun getPackageName(): String = pkg
    }

    @Test
    fun mapVendorFollowsThePackageWithTogglesOff() {
        // With all toggles off, the package decides: in the passenger package a requested vendor
        // passes through, except that DMAP_ONLY is turned into another vendor.
        assertEquals(MapVendor.GOOGLE, MapVendorConfig.resolveMapVendor(MapVendor.GOOGLE, ctxOf(MapVendorConfig.PSNGER_PACKAGE)))
        assertEquals(MapVendor.DIDI, MapVendorConfig.resolveMapVendor(MapVendor.DMAP_ONLY, ctxOf(MapVendorConfig.PSNGER_PACKAGE)))
        // In the GSUI package the vendor is forced, and a request for a different one is
        // overridden.
        assertEquals(MapVendor.DIDI, MapVendorConfig.resolveMapVendor(MapVendor.GOOGLE, ctxOf(MapVendorConfig.GSUI_PACKAGE)))
        assertEquals(MapVendor.TENCENT, MapVendorConfig.resolveMapVendor(MapVendor.TENCENT, ctxOf(MapVendorConfig.DIDICHUXING_PROVIDER_PACKAGE)))
        // A null request still resolves to a concrete vendor when the package is known.
        assertEquals(MapVendor.GOOGLE, MapVendorConfig.resolveMapVendor(null, ctxOf(MapVendorConfig.APP99_DRIVER_PACKAGE)))
    }

    @Test
    fun mapVendorTogglesAndDefaults() {
        // Switches on the new-map-type, sofa-driver and navigation-feature toggles; the last one
        // also carries an experiment parameter NAVI_FEATURE with value "lane", which
        // getNaviFeature reads back below.
        Apollo.update("""{"${MapVendorConfig.NEW_MAP_TYPE_TOGGLE}":{"allow":1},"${MapVendorConfig.SOFA_DRIVER_MAP_TOGGLE}":{"allow":1},
            "${MapVendorConfig.HWI_NAVI_FEATURE_TOGGLE}":{"allow":1,"experiment":{"params":{"NAVI_FEATURE":"lane"}}}}""")
        // With the toggles on, a null request in the GSUI package resolves differently from the
        // forced result seen with the toggles off.
        assertEquals(MapVendor.TENCENT, MapVendorConfig.resolveMapVendor(null, ctxOf(MapVendorConfig.GSUI_PACKAGE)))
        assertEquals(MapVendor.DIDI, MapVendorConfig.resolveMapVendor(MapVendor.GOOGLE, ctxOf(MapVendorConfig.DIDICHUXING_PROVIDER_PACKAGE)))
        assertEquals(MapVendor.GOOGLE, MapVendorConfig.resolveMapVendor(null, ctxOf(MapVendorConfig.DRIVER_AU_PACKAGE)))
        assertEquals(MapVendor.DIDI, MapVendorConfig.resolveMapVendor(MapVendor.GOOGLE, ctxOf(MapVendorConfig.GSUI_HK_PACKAGE)))
        // For the test app's own package, which matches none of the known constants, the requested
        // vendor is returned unchanged.
        assertEquals(MapVendor.TENCENT, MapVendorConfig.resolveMapVendor(MapVendor.TENCENT, app))
        // A null vendor and a null context together still fall back to a default vendor instead of
        // failing.
        assertEquals(MapVendor.DIDI, MapVendorConfig.resolveMapVendor(null, null))
        assertEquals("lane", MapVendorConfig.getNaviFeature())
        assertFalse(MapVendorConfig.isMapTypeToggleOn())
        // Whether the tile is shown depends on the context's package: yes for the passenger
        // package, no for the test app.
        assertTrue(MapVendorConfig.shouldShowGoogleTile(ctxOf(MapVendorConfig.PSNGER_PACKAGE)))
        assertFalse(MapVendorConfig.shouldShowGoogleTile(app))
        Apollo.update("{}")
        // Once the config is cleared, the feature lookup returns an empty string, not null.
        assertEquals("", MapVendorConfig.getNaviFeature())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roundImageViewClipsToItsSizeAfterAResize() {
        val view = RoundImageView(app).apply { scaleType = ImageView.ScaleType.FIT_XY; setImageDrawable(ColorDrawable(Color.RED)) }
        // Each call measures at exactly w×h, lays out at the origin and draws into a new
        // transparent bitmap of that size.
        fun draw(w: Int, h: Int): Bitmap {
            view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            view.layout(0, 0, w, h)
            return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        // The first pass at 100×100 sets up the clip for that size; the second pass at 200×80
        // checks that the clip follows the new size.
        draw(100, 100)
        val resized = draw(200, 80)
        // x=150 lies outside the old 100-pixel width, so red here shows the clip grew to 200 wide.
        // The corner pixel stays 0 (fully transparent) because it is cut off by the rounding.
        assertEquals(Color.RED, resized.getPixel(150, 40))
        assertEquals(0, resized.getPixel(0, 0))
    }

    /**
     * The archive holds one entry, "a/res.txt" with text "hello", in a subfolder, so the unpack
     * step must create directories.
     */
    private fun zipBytes(): ByteArray = ByteArrayOutputStream().also { bos ->
        ZipOutputStream(bos).use { it.putNextEntry(ZipEntry("a/res.txt")); it.write("hello".toByteArray()); it.closeEntry() }
    }.toByteArray()

    /**
     * Records the callback names in order. Only the final outcomes (download failed, unzip failed,
     * success) count the latch down; the start event does not.
     */
    private class Recorder(val latch: CountDownLatch) : ZipDownloader.DecompressCallback {
        val events = ArrayList<String>()
        override fun onDownloadFailed() { events.add("downloadFailed"); latch.countDown() }
        override fun onDecompressStart() { events.add("start") }
        override fun onDecompressFailed(exception: Exception) { events.add("failed:" + exception.message); latch.countDown() }
        override fun onDecompressSuccess(filePath: String) { events.add("success"); latch.countDown() }
    }

    @Test
    fun zipIsDownloadedAndUnpacked() {
        val server = MockWebServer()
        // MockWebServer answers in queue order whatever the path, so the first download gets the
        // zip and the second one gets a 404.
        server.enqueue(MockResponse().setBody(Buffer().write(zipBytes())))
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        val dir = File(app.cacheDir, "zips")
        try {
            val rec = Recorder(CountDownLatch(1))
            // The arguments are the URL, the download directory and the folder to unpack into.
            ZipDownloader().downloadAndUnzip(server.url("/pkg.zip").toString(), dir.path, File(dir, "out").path, rec)
            assertTrue(rec.latch.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("start", "success"), rec.events)
            assertEquals("hello", File(dir, "out/a/res.txt").readText())
            // the zip is deleted right after the success callback, on the download thread
            val zipDir = File(dir, "zipPkg")
            // Polls for up to 50 × 20 ms = 1 s while the zip in the "zipPkg" folder is being
            // deleted on the other thread.
            repeat(50) { if (zipDir.list()!!.isNotEmpty()) Thread.sleep(20) }
            assertTrue(zipDir.list()!!.isEmpty())
            val fail = Recorder(CountDownLatch(1))
            // A 404 answer produces only the download-failed callback: no start event and no unzip
            // attempt.
            ZipDownloader().downloadAndUnzip(server.url("/gone.zip").toString(), dir.path, File(dir, "out2").path, fail)
            assertTrue(fail.latch.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("downloadFailed"), fail.events)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun sameUrlWhileDownloadingIsDropped() {
        val server = MockWebServer()
        // The 300 ms body delay keeps the first download in flight while the second call for the
        // same URL comes in. Only one response is queued.
        server.enqueue(MockResponse().setBody(Buffer().write(zipBytes())).setBodyDelay(300, TimeUnit.MILLISECONDS))
        server.start()
        val dir = File(app.cacheDir, "dup")
        try {
            val url = server.url("/pkg.zip").toString()
            val dl = ZipDownloader()
            val first = Recorder(CountDownLatch(1))
            val second = Recorder(CountDownLatch(1))
            dl.downloadAndUnzip(url, dir.path, File(dir, "out").path, first)
            // The second call uses the same URL, folders and downloader instance.
            dl.downloadAndUnzip(url, dir.path, File(dir, "out").path, second)
            assertTrue(first.latch.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("start", "success"), first.events)
            // The dropped call gets no callback at all, and the server saw a single request.
            assertTrue(second.events.isEmpty()); assertEquals(1, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun unzipRefusesMissingAndBrokenZips() {
        val rec = Recorder(CountDownLatch(2))
        val dl = ZipDownloader()
        // A path with no file returns false and reports "zip file doesn't exist !" through
        // onDecompressFailed.
        assertFalse(dl.unzipFile(File(app.cacheDir, "none.zip").path, File(app.cacheDir, "x").path, false, rec))
        val broken = File(app.cacheDir, "broken.zip").apply { writeText("not a zip") }
        // A file that exists but is not a zip also returns false, with a different message.
        assertFalse(dl.unzipFile(broken.path, File(app.cacheDir, "y").path, false, rec))
        assertEquals(listOf("failed:zip file doesn't exist !", "failed:decompress zip file failed !"), rec.events)
        // The broken archive is deleted after the failed unpack.
        assertFalse(broken.exists())
        // Neither failure leaves an entry in unzippingFlags.
        assertTrue(dl.unzippingFlags.isEmpty())
    }

    @Test
    fun driverInfoIsIncompleteWithoutIds() {
        val info = MapSettingDriverInfo()
        // An empty driver id alone makes the info incomplete.
        info.setDriverInfo("", 1, "s", "v", 2, "1.0")
        assertTrue(info.isIncomplete)
        // A second argument of 30023 also makes it incomplete, while 1 with the same other values
        // does not.
        info.setDriverInfo("d1", 30023, "s", null, 2, "1.0")
        assertTrue(info.isIncomplete)
        info.setDriverInfo("d1", 1, "s", null, 2, "1.0")
        assertFalse(info.isIncomplete)
        // toString leaves out the session key.
        assertFalse(info.toString().contains("sessionKey"))
    }

    @Test
    fun settingStorageAnswersFromTheCoreAndSavesDriverInfo() {
        // Before any MapSettingCore is set up for biz 7, the storage answers false and 0.
        val storage = SettingStorageImpl(app, 7)
        assertFalse(storage.isFeatureOn(4)); assertEquals(0, storage.featureFlags)
        // A separate MapSettingCore instance for the same context and biz 7 changes what the
        // storage reports. Mask 6 is binary 110: 6 & 4 = 4, so feature 4 is on, and 6 & 1 = 0, so
        // feature 1 is off.
        MapSettingCore(app, 7).apply { setFeatureMask(6); setBizEnabled(7, true) }
        assertTrue(storage.isFeatureOn(4)); assertFalse(storage.isFeatureOn(1))
        assertEquals(6, storage.featureFlags); assertTrue(storage.isBizEnabled(7)); assertFalse(storage.isBizEnabled(8))
        MapSettingCore(app, 7).setDisplayMode(null, 2)
        assertEquals(2, storage.displayMode2)
        // Null arguments are saved as empty strings, as the values read back by a fresh instance
        // show. The fourth argument comes back as vehicleId.
        storage.addExtraDriverInfo("dev1", 3, null, "tok", 5, null)
        val saved = SettingStorageImpl(app, 7).getExtraStorage()
        assertEquals("dev1", saved.driverId); assertEquals("", saved.sessionKey)
        assertEquals("tok", saved.vehicleId); assertEquals("", saved.appVersion); assertEquals(5, saved.businessId)
        // With the core removed, the queries fall back to false and 0.
        storage.mapSettingCore = null
        assertFalse(storage.isFeatureOn(4)); assertEquals(0, storage.displayMode2)
    }

    @Test
    fun settingPagesOpenByPageId() {
        // A FragmentActivity is needed because openSettingPage fails with ClassCastException on a
        // plain Activity, as the last assertion shows.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val storage = SettingStorageImpl(activity, 9)
        // Page id 1 opens MapSettingSelectedActivity and passes the storage's biz type (9) as the
        // "bizType" extra; page id 2 opens MapSettingNavigationActivity.
        storage.openSettingPage(activity, 1)
        val selected = shadowOf(activity).nextStartedActivity
        assertEquals(MapSettingSelectedActivity::class.java.name, selected.component!!.className)
        assertEquals(9, selected.getIntExtra("bizType", 0))
        storage.openSettingPage(activity, 2)
        assertEquals(MapSettingNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A null activity starts nothing and throws nothing.
        storage.openSettingPage(null, 1)
        assertNull(shadowOf(activity).nextStartedActivity)
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(runCatching { storage.openSettingPage(plain, 1) }.exceptionOrNull() is ClassCastException)
    }

    @Test
    fun routeWrapperToleratesNoRoute() {
        // A null route gives zero points, null points and a disabled wrapper instead of throwing.
        val empty = RouteInfoWrapper(null)
        assertEquals(0, empty.pointCount); assertNull(empty.routePoints); assertFalse(empty.isEnabled)
        // A dynamic proxy implements RouteInfo without a concrete class. It answers only
        // getRouteCode and returns null for every other method, so only routeCode may be read from
        // it.
        val route = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RouteInfo::class.java)) { _, m, _ ->
            if (m.name == "getRouteCode") "rc-1" else null
        } as RouteInfo
        assertEquals("rc-1", RouteInfoWrapper(route).routeCode)
    }

    @Test
    fun geoDistanceAndLatLngConversion() {
        // One degree of latitude along a meridian is about 6371000 × π/180 ≈ 111195 m, checked
        // within 1 m.
        assertEquals(111195.0, GeoDistance.distanceMeters(LatLng(39.9, 116.4), LatLng(40.9, 116.4)), 1.0)
        // A null endpoint gives a distance of 0 rather than an exception.
        assertEquals(0.0, GeoDistance.distanceMeters(null, LatLng(1.0, 1.0)), 0.0)
        assertEquals(0.0, GeoDistance.distanceMeters(DoubleGeo(39.9, 116.4), DoubleGeo(39.9, 116.4)), 1e-6)
        assertEquals(111195.0, GeoDistance.distanceMeters(DoubleGeo(39.9, 116.4), DoubleGeo(40.9, 116.4)), 1.0)
        val out = listOf(com.didi.map.outer.model.LatLng(39.9, 116.4), com.didi.map.outer.model.LatLng(1.0, 2.0))
        // The conversion keeps the order and the values of every point.
        assertEquals(listOf(LatLng(39.9, 116.4), LatLng(1.0, 2.0)), LatLngConverter.toSdkLatLngList(out))
        assertTrue(LatLngConverter.toSdkLatLngList(emptyList()).isEmpty())
    }
}
