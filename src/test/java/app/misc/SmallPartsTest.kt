/*
 * JVM tests for a set of small, unrelated classes, each checked on its own with no shared state
 * between tests. The classes are box collision, update patch selection, JSON for a media payload,
 * annotation-based method export, the message of a load failure, a speech synthesizer base,
 * context unwrapping, ABI checks, photo compression, and some runtime Kotlin facade classes. One
 * test swaps static Build fields and restores them in a finally block.
 */
package app.misc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ContextThemeWrapper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.abi.getSupportedAbis
import app.abi.isAbiSupported
import app.events.AbstractSynthesizer
import app.events.SynthesizerEntry
import app.export.ExportMethod
import app.export.ModuleExporter
import app.payload.MediaEnvelope
import app.physics.Box
import app.physics.PhysicsBody
import app.update.PatchInfo
import app.update.UpgradeResponse
import android.context.unwrapContext
import capture.ImageCompressor
import com.didi.tools.ultron.loader.LibraryLoadException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Fixture class: one method exported under two names, "share" and "open", which the exporter test
 * reads.
 */
class Exported {
    @ExportMethod(["share", "open"])
    fun share() = Unit
}

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun boxesCollideAndNeighbour() {
        // Boxes are given as two coordinates and then two sizes. The 10×10 box at x=5 overlaps a.
        val a = PhysicsBody(Box(0.0, 0.0, 10.0, 10.0))
        assertTrue(a.overlaps(PhysicsBody(Box(5.0, 0.0, 10.0, 10.0))))
        // This box starts exactly at x=10, where a ends. Touching edges count as neighbours but
        // not as an overlap.
        val right = PhysicsBody(Box(10.0, 0.0, 10.0, 10.0))
        assertFalse(a.overlaps(right))
        assertTrue(a.isNeighbor(right))
        assertEquals(-1, a.compareTo(right))
        // A box with the same first coordinate compares equal to a even though its other values
        // differ.
        assertEquals(0, a.compareTo(PhysicsBody(Box(0.0, 9.0, 1.0, 1.0))))
    }

    @Test
    fun patchOrFullApk() {
        // An empty patch URL selects the full APK, and its URL and MD5 are passed through.
        val resp = UpgradeResponse().apply { patchUrl = ""; apkUrl = "https://a/x.apk"; apkMD5 = "m"; apkSize = 5 }
        val apk = PatchInfo.of(resp)
        assertTrue(apk.isApk)
        assertEquals("https://a/x.apk", apk.downloadUrl)
        assertEquals("m", apk.apkMD5)
        resp.patchUrl = "https://a/p"
        // Once a patch URL is set, it becomes the download URL.
        assertEquals("https://a/p", PatchInfo.of(resp).downloadUrl)
        assertNull(PatchInfo.of(null))
    }

    @Test
    fun mediaEnvelopeLeavesNullsOut() {
        val e = MediaEnvelope().apply { code = 0; mimeType = "image/png"; data = "abc" }
        val json = e.toJSON()
        assertEquals("image/png", json.getString("mimeType"))
        // Fields left null, such as version, are left out of the JSON. The count of 3 shows that
        // code 0 is still written even though it is zero.
        assertFalse(json.has("version"))
        assertEquals(3, json.length())
    }

    @Test
    fun exportedMethodsByAnnotation() {
        val exporter = ModuleExporter("m", setOf(Exported::class.java))
        // Per these assertions, looking up "share" through getMethod returns null, while "open"
        // returns the method named share. Both names are still listed and both map to the Exported
        // class.
        assertNull(exporter.getMethod("share"))
        assertEquals(setOf("share", "open"), (0 until 2).map { exporter.getExportMethodNames().getString(it) }.toSet())
        assertEquals("share", exporter.getMethod("open")!!.name)
        assertSame(Exported::class.java, exporter.getMethodClass("share"))
    }

    @Test
    fun loadFailureMessage() {
        assertEquals("Could not load 'foo', not found", LibraryLoadException("foo", "not found").message)
    }

    @Test
    fun synthesizerBaseState() {
        var spoken: String? = null
        // The anonymous subclass stubs the abstract members; speak records its text, so the
        // forwarding from speakWithOptions can be checked.
        val s = object : AbstractSynthesizer(app, null) {
            override fun setParam(key: String?, value: String?) = Unit
            override fun speak(text: String?, isAutoPlay: Boolean, callback: String?) { spoken = text }
            override fun getStatus() = 0
            override fun setSpeed(speed: Int) = Unit
            override fun cancel() = Unit
        }
        assertEquals(0, s.index)
        assertFalse(s.hasNextEntry())
        // Entries are keyed by int. Adding one makes hasNextEntry true even though index stays 0.
        s.entries.put(1, SynthesizerEntry())
        assertTrue(s.hasNextEntry())
        s.speakWithOptions("hi", true, "cb", "{}", "cb2")
        assertEquals("hi", spoken)
        // reset empties the entries and clears the controller.
        s.reset()
        assertEquals(0, s.entries.size())
        assertNull(s.controller)
    }

    @Test
    fun unwrapsThemeWrappers() {
        // Both the framework and the AppCompat theme wrappers unwrap to the base application, and
        // a context that is not wrapped comes back as itself.
        assertSame(app, ContextThemeWrapper(app, 0).unwrapContext())
        assertSame(app, androidx.appcompat.view.ContextThemeWrapper(app, 0).unwrapContext())
        assertSame(app, app.unwrapContext())
    }

    @Test
    fun abisAndSdkRange() {
        val abis = getSupportedAbis()
        assertTrue(abis.isNotEmpty())
        // The running SDK level lies inside 21..35 but not 36..40, and an unknown ABI name is
        // never supported.
        assertTrue(isAbiSupported(21, 35, abis[0]))
        assertFalse(isAbiSupported(36, 40, abis[0]))
        assertFalse(isAbiSupported(21, 35, "no-such-abi"))
        val saved = android.os.Build.SUPPORTED_ABIS
        // With SUPPORTED_ABIS empty and CPU_ABI2 blank, getSupportedAbis falls back to a
        // one-element array holding CPU_ABI.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build::class.java, "SUPPORTED_ABIS", arrayOf<String>())
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build::class.java, "CPU_ABI2", "")
        try {
            assertArrayEquals(arrayOf(android.os.Build.CPU_ABI), getSupportedAbis())
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build::class.java, "SUPPORTED_ABIS", saved)
        }
    }

    @Test
    fun compressesLargePhotosToFile() {
        val bos = ByteArrayOutputStream()
        // A 4000×3000 PNG is large enough to be scaled down.
        Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bos)
        val file = File(app.cacheDir, "c.jpg")
        assertSame(file, ImageCompressor.compressToFile(app, bos.toByteArray(), 1, file))
        val out = BitmapFactory.decodeFile(file.path)
        // The output keeps the 4:3 shape at a smaller size: 4000 × 0.24 = 960 and 3000 × 0.24 =
        // 720.
        assertEquals(960, out.width)
        assertEquals(720, out.height)
        // A target inside a folder that does not exist gives null rather than a file.
        assertNull(ImageCompressor.compressToFile(app, bos.toByteArray(), 1, File(app.cacheDir, "none/c.jpg")))
    }

    @Test
    fun facadesWorkAtRunTime() {
        val arr = arrayOf("a", "b")
        // The result is a view over the array, not a copy: writing "z" into the list changes the
        // array too.
        val list = kotlin.collections.twohundredfortyeightmewugqehr_2.twohundredfortyeightjdjtlsnya(arr)
        assertEquals(listOf("a", "b"), list)
        list[0] = "z"
        assertEquals("z", arr[0])
        // Class.forName throws if a class cannot be found at run time, and the superclass check
        // also fails for interfaces.
        for (n in listOf("kotlin.collections.d_2", "kotlin.collections.twohundredfortyeightihzmb_2",
                "kotlin.collections.twohundredfortyeightydhybfgl_2", "kotlin.collections.twohundredfortyeightevplfdjfd_2",
                "kotlin.collections.twohundredfortyeightqmkmlt_2", "kotlin.twohundredfortyeightbynvzu_2",
                "kotlin.twohundredfortyeightihzmb_2", "kotlin.twohundredfortyeightjlaiipvo_2", "kotlin.twohundredfortyeightvwuavc_2")) {
            assertTrue(Class.forName(n).superclass != null)
        }
        assertArrayEquals(arrayOf("z", "b"), arr)
    }

    @Test
    fun redeclaredLiveDataObserverRunsWithTheLibrary() {
        val seen = mutableListOf<String>()
        val data = MutableLiveData<String>()
        // observeForever needs no lifecycle owner. Setting a value on the main thread delivers it
        // at once, so the list can be checked right away.
        data.observeForever(Observer { seen.add(it) })
        data.value = "x"
        assertEquals(listOf("x"), seen)
    }
}
