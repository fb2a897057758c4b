/*
 * Robolectric tests for offline packages. They cover the JSON-backed package store that
 * PkgMmkvUtils keeps in MMKV, the one-time move of older parcel-encoded entries into it, and the
 * folder layout under the download roots. They also check the tracking parameters sent with
 * download errors and the StreamUtils copy, read and quiet-close helpers. The store is cleared at
 * the start of each store test because its contents persist across tests.
 */
package app.download

import app.download.track.DownloadTrackHelper
import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.omega.sdk.Omega
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import android.os.Parcel
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream

/** Offline packages: the store the download manager opens at start, paths, tracking, streams. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * A getter, so each use reads the application Robolectric currently provides rather than one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun storeOpenedAtStartCachesBeansAsJson() {
        // The store is opened when the download manager starts, so it is already available with no
        // error recorded.
        assertNull(DownloadMgr.storeError)
        assertNotNull(PkgMmkvUtils.mmkvPkgDebug)
        PkgMmkvUtils.clearAll()
        PkgMmkvUtils.putPkg(UpdateBean.PkgsBean("font", "a1"))
        // Entries are keyed by the second constructor field, and the entry with an empty key is
        // not stored, so only "a1" remains.
        PkgMmkvUtils.putPkg(UpdateBean.PkgsBean("font", ""))
        val all = PkgMmkvUtils.getAllPkg()!!
        assertEquals(setOf("a1"), all.keys)
        assertEquals("font", all["a1"]!!.type)
        PkgMmkvUtils.removePkg(all["a1"]!!)
        assertTrue(PkgMmkvUtils.getAllPkg()!!.isEmpty())
    }

    @Test
    fun oldParcelableEntriesMoveToTheJsonStoreOnce() {
        PkgMmkvUtils.clearAll()
        // "downloadpkg" is the store that held the older parcel-encoded entries.
        val old = MMKV.mmkvWithID("downloadpkg")
        val parcel = Parcel.obtain()
        UpdateBean.PkgsBean("font", "b2").writeToParcel(parcel, 0)
        @Suppress("UNCHECKED_CAST")
        val values = MMKV::class.java.getDeclaredField("values").apply { isAccessible = true }.get(old) as HashMap<String, Any>
        values["b2"] = parcel.marshall()
        parcel.recycle()
        // init returns null when it succeeds. It moves "b2" into the JSON store and empties the
        // old one, so running it again has nothing left to move.
        assertNull(PkgMmkvUtils.init())
        assertEquals(setOf("b2"), PkgMmkvUtils.getAllPkg()!!.keys)
        assertEquals(0, old.allKeys().size)
    }

    @Test
    fun packageFoldersUnderTheDownloadRoots() {
        val temp = app.getExternalFilesDir("pkgsdownload_temp")!!
        val bean = UpdateBean.PkgsBean("font", "a1")
        // Zips go under the temp root as type/id/pkgs.zip, while unpacked packages go under
        // "pkgdownload" as type/id.
        assertEquals(File(temp, "font/a1/pkgs.zip"), DownloadPaths.getPkgsZip(bean))
        assertEquals(File(app.getExternalFilesDir("pkgdownload"), "font/a1"), DownloadPaths.getPkgDir(bean))
        // With a null type, the temp folder is just the id.
        assertEquals(File(temp, "a1"), DownloadPaths.getTempPkgDir(UpdateBean.PkgsBean(null, "a1")))
    }

    @Test
    fun trackerReportsWithModuleAndEnv() {
        val track = DownloadTrackHelper.createTrack("font", "2.0", "")
        // The common parameters add the package type and the environment, which is "online" here.
        assertEquals(mapOf("o_pkgtype" to "zip", "o_xenv" to "online"), DownloadTrackHelper.buildCommonParams("zip"))
        DownloadTrackHelper.reportError(track, EngineItem.CommonIndicator("download"), false, "timeout", 408)
        val attrs = Omega.recordedEvents().last().allAttrs
        assertEquals("Offline", attrs["sdk_type"])
        assertEquals("font", attrs["module_name"])
        // The page URL was passed empty and is absent from the reported attributes.
        assertNull(attrs["page_url"])
        assertEquals("online", attrs["o_xenv"])
        // The numeric code 408 is kept as an Int.
        assertEquals(408, attrs["error_code"])
    }

    @Test
    fun streamsCopyReadAndClose() {
        val data = ByteArray(20000) { it.toByte() }
        var writes = 0
        val out = object : ByteArrayOutputStream() {
            override fun write(b: ByteArray, off: Int, len: Int) { writes++; super.write(b, off, len) }
        }
        StreamUtils.copyTo(ByteArrayInputStream(data), out)
        // 20000 bytes in 3 writes means copyTo's buffer is between 6667 and 9999 bytes; with 8192,
        // for example, the writes are 8192, 8192 and 3616.
        assertEquals(3, writes)
        assertArrayEquals(data, out.toByteArray())
        // A negative size hint of -5 still reads all three bytes.
        assertArrayEquals(byteArrayOf(97, 98, 99), StreamUtils.readBytes(ByteArrayInputStream("abc".toByteArray()), -5))
        // toByteArray encodes "héllo" as UTF-8, and readText decodes it back to the same string.
        assertEquals("héllo", StreamUtils.readText(ByteArrayInputStream("héllo".toByteArray())))
        var closed = false
        StreamUtils.flushAndCloseQuietly(object : OutputStream() {
            override fun write(b: Int) {}
            // The IOException from flush is swallowed, and close still runs, as the closed flag
            // shows.
            override fun flush() { throw java.io.IOException("full") }
            override fun close() { closed = true }
        })
        assertTrue(closed)
        // Passing null is accepted without throwing.
        StreamUtils.closeQuietly(null)
    }
}
