/*
 * Tests the Glide wrapper targets that pass load events on to a ResourceCallback, along with
 * GlideHelper's request building and request-manager selection and GlideWrapperBuilder. Recorder
 * logs each callback as a string, so the order of events can be asserted. Loads finish
 * asynchronously, so await alternates idling the main looper with short sleeps until a condition
 * holds.
 */
package app.imageloader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.glide.target.SimpleWrapperTarget
import app.glide.target.SizedWrapperTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SizeReadyCallback
import glide.wrapper.GlideWrapperBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** A 4x4 red PNG. */
private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg=="

/**
 * Logs callbacks in the order they arrive, and targetWrapper also keeps the delivered resource.
 */
class Recorder<T> : q7.ResourceCallback<T> {
    val events = mutableListOf<String>()
    var resource: T? = null
    override fun targetWrapper(resource: T) { this.resource = resource; events.add("ready") }
    override fun onLoadStarted(placeholder: Drawable?) { events.add("started") }
    override fun onLoadFailed(errorDrawable: Drawable?) { events.add("failed") }
    override fun onLoadCleared(placeholder: Drawable?) { events.add("cleared") }
    override fun onStart() { events.add("start") }
    override fun onStop() { events.add("stop") }
    override fun onDestroy() { events.add("destroy") }
}

@RunWith(RobolectricTestRunner::class)
class ImageLoadingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Written from the base64 constant when the test instance is built, so each test has a real
     * file on disk.
     */
    private val png = File(app.cacheDir, "red.png").apply { writeBytes(Base64.getDecoder().decode(PNG)) }

    /**
     * Allows up to 500 rounds of 10 ms, about five seconds, before failing with an AssertionError.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun simpleTargetRelaysTheLoadedBitmap() {
        val cb = Recorder<Bitmap>()
        Glide.with(app).asBitmap().load(png).into(SimpleWrapperTarget(cb))
        await { cb.resource != null }
        assertEquals(4, cb.resource!!.width)
        // A successful load reports started and then ready, with no other callbacks.
        assertEquals(listOf("started", "ready"), cb.events)
    }

    @Test
    fun simpleTargetReportsAFailedLoad() {
        val cb = Recorder<Bitmap>()
        Glide.with(app).asBitmap().load(File(app.cacheDir, "missing.png")).into(SimpleWrapperTarget(cb))
        await { "failed" in cb.events }
    }

    @Test
    fun sizedTargetAsksForItsSize() {
        var size = 0 to 0
        // getSize answers synchronously with the size given to the constructor, and a 0x0 size is
        // rejected at construction with IllegalArgumentException.
        SizedWrapperTarget(Recorder<Drawable>(), 200, 100).getSize(SizeReadyCallback { w, h -> size = w to h })
        assertEquals(200 to 100, size)
        assertTrue(runCatching { SizedWrapperTarget(Recorder<Drawable>(), 0, 0) }.exceptionOrNull() is IllegalArgumentException)
        val cb = Recorder<Drawable>()
        Glide.with(app).load(png).into(SizedWrapperTarget(cb, 2, 2))
        await { cb.resource != null }
        // A second target built over the same callback still forwards onLoadCleared to it.
        SizedWrapperTarget(cb, 2, 2).onLoadCleared(null)
        assertEquals("cleared", cb.events.last())
    }

    @Test
    fun buildRequestPicksTheOverloadOfTheSource() {
        val rm = Glide.with(app)
        // buildRequest picks the load overload from the source's runtime type. The byte-array case
        // is checked by the builder's class alone.
        assertEquals(rm.load("file:///a.png"), GlideHelper.buildRequest(rm, "file:///a.png"))
        assertEquals(rm.load(android.R.drawable.star_on), GlideHelper.buildRequest(rm, android.R.drawable.star_on))
        assertEquals(rm.load(png), GlideHelper.buildRequest(rm, png))
        assertEquals(rm.load(byteArrayOf(1)).javaClass, GlideHelper.buildRequest(rm, byteArrayOf(1)).javaClass)
    }

    @Test
    fun requestManagerOnlyForUsableHosts() {
        // A view attached to no activity gives null, as do a finished activity and an unattached
        // fragment, while a ContextWrapper resolves to the manager of its activity.
        assertNull(GlideHelper.requestManagerForView(View(app)))
        assertSame(Glide.with(app), GlideHelper.requestManagerForContext(app))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(Glide.with(activity), GlideHelper.requestManagerForContext(android.content.ContextWrapper(activity)))
        activity.finish()
        assertNull(GlideHelper.requestManagerForContext(activity))
        assertNull(GlideHelper.requestManagerForFragment(androidx.fragment.app.Fragment()))
    }

    @Test
    fun wrapperBuilderCarriesItsHostsAndClearsTheView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity).also { activity.setContentView(it) }
        val builder = GlideWrapperBuilder().setView(view)
        val request = builder.loadUrl(png.toURI().toString())
        assertSame(view, request.view)
        assertEquals(png.toURI().toString(), request.model)
        assertEquals(Bitmap::class.java, builder.asBitmap().resourceClass)
        Glide.with(view).load(png).into(view)
        await { view.drawable != null }
        // clear removes the loaded drawable from the view, and reset leaves the view on the
        // request built earlier.
        builder.clear()
        assertNull(view.drawable)
        builder.reset()
        assertSame(view, request.view)
    }
}
