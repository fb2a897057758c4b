/*
 * Tests resource and colour extension helpers, both ExtFunctionUtil variants, app-level accessors,
 * and activity handling on a fixed 320x480 dp hdpi device. The hdpi density of 1.5 fixes the
 * dp-to-px results and the screen width in pixels. An id of 0, a negative id, a null string or a
 * malformed colour string makes these helpers return an empty string, 0, transparent or the given
 * default instead of throwing. The activity checks depend on activities built with setup, which
 * Robolectric drives to the resumed state.
 */
package core

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppListeners
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.ListenerService
import com.didi.sdk.foundation.tools.AppTools
import com.didi.sdk.foundation.tools.AppUtil
import com.didi.sdk.tools.utils.ktx.ExtFunctionUtil
import com.didi.sdk.tools.utils.ktx.argbToHex
import com.didi.sdk.tools.utils.ktx.color
import com.didi.sdk.tools.utils.ktx.colorResToHex
import com.didi.sdk.tools.utils.ktx.formatString
import com.didi.sdk.tools.utils.ktx.parseColor
import com.didi.sdk.tools.utils.ktx.parseColorOrRes
import com.didi.sdk.tools.utils.ktx.px
import com.didi.sdk.tools.utils.ktx.screenWidth
import com.didi.sdk.tools.utils.ktx.string
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import com.didi.sdk.foundation.tools.ExtFunctionUtil as ToolsExt

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h480dp-hdpi")
class ToolsTest {
    /**
     * n counts how many times an initializer block ran on this instance.
     */
    class CountVm : ViewModel() { var n = 0 }

    @Test
    fun ktxResourcesThroughTheLaunchContext() {
        assertEquals("OK", android.R.string.ok.string)
        // A resource id of 0 gives an empty string or 0 instead of throwing.
        assertEquals("", 0.string)
        assertEquals(0, 0.color)
        assertEquals("", formatString(0, "x"))
        assertEquals(Color.BLACK, android.R.color.black.color)
        // 1.5 dp times the density 1.5 is 2.25, which gives 2.
        assertEquals(2, 1.5.px)
        assertEquals(480, screenWidth())
    }

    @Test
    fun ktxColoursFallBack() {
        // An opaque green of 0xFF00FF00 comes back for "#00FF00", and an unparseable string
        // returns the default 7.
        assertEquals(0xFF00FF00.toInt(), "#00FF00".parseColor(7))
        assertEquals(7, "bad".parseColor(7))
        assertEquals(Color.TRANSPARENT, (null as String?).parseColorOrRes())
        // argbToHex keeps the alpha byte: 0x80FF0000 becomes "#80FF0000".
        assertEquals("#80FF0000", 0x80FF0000.toInt().argbToHex())
        // A negative resource id gives an empty string.
        assertEquals("", (-5).colorResToHex(RuntimeEnvironment.getApplication()))
        assertEquals("#FF000000", android.R.color.black.colorResToHex(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun ktxExtFunctionUtilMembers() = with(ExtFunctionUtil()) {
        // 3 dp times 1.5 is 4.5, which yields 4, not 5.
        assertEquals(4, 3.dpToPx())
        assertEquals("", 0.getString())
        assertEquals(0, 0.getColorValue())
        assertEquals(0xFF00FF00.toInt(), "#00FF00".parseColorOrDefault(1))
        assertEquals(1, "bad".parseColorOrDefault(1))
        assertTrue(android.R.layout.simple_list_item_1.inflate() is TextView)
        val store = ViewModelStore()
        val owner = ViewModelStoreOwner { store }
        // getViewModel creates the model in the owner's store and runs the block on it.
        // getSelfViewModel on the same owner returns that same instance and runs its own block
        // too, so n reaches 2.
        val vm = getViewModel<CountVm>(owner) { n++ }
        assertSame(vm, owner.getSelfViewModel<CountVm> { n++ })
        assertEquals(2, vm.n)
    }

    @Test
    fun appToolsAnswersFromTheAppHolders() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageName, AppTools.getPackageName())
        // getAppName returns the application's label as loaded from the package manager.
        assertEquals(app.applicationInfo.loadLabel(app.packageManager).toString(), AppTools.getAppName())
        assertEquals(app.packageName, AppTools.getApplication().packageName)
        assertEquals(app.packageName, AppTools.getAppContext2().packageName)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity built with setup is the one reported as both top and foreground.
        assertSame(activity, AppTools.getTopActivity())
        assertSame(activity, AppTools.getForegroundActivity())
        val info = DialogServiceProvider.DialogInfo().apply { title = "T"; content = "C" }
        // A title and content are enough to build a platform AlertDialog.
        assertTrue(AppTools.createDialog(activity, info) is android.app.AlertDialog)
        val l = object : AppListeners.Listener {}
        AppTools.registerListener(l)
        // Registration goes into the shared ListenerService singleton.
        assertTrue(ListenerService.getInstance().listeners.contains(l))
    }

    @Test
    fun appToolsLogsWarningsWithoutTheThrowable() {
        AppTools.logWarning("careful", IllegalStateException("x"))
        val line = ShadowLog.getLogsForTag("default").last()
        assertEquals(Log.WARN, line.type)
        // logWarning leaves out the throwable, so the message is just "careful".
        assertEquals("careful", line.msg)
        AppTools.logException("broke", IllegalStateException("x"))
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("default").last().type)
    }

    @Test
    fun bringActivityToFrontNeedsATopActivity() {
        AppUtil.bringActivityToFront()
        // With no activity running, the call logs this failure under the default tag.
        assertEquals("bringActivityToFront fail", ShadowLog.getLogsForTag("default").last().msg)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        AppUtil.bringActivityToFront(RuntimeEnvironment.getApplication())
        // Once an activity exists, nothing is logged under the AppUtil tag.
        assertTrue(ShadowLog.getLogsForTag("AppUtil").isEmpty())
    }

    @Test
    fun foundationExtFunctionUtilMembers() = with(ToolsExt()) {
        // Same density rule as above: 4.5 px yields 4.
        assertEquals(4, 3.dpToPx())
        assertEquals("", 0.getString())
        assertEquals(0, 0.getColor())
        assertEquals(0xFFFF0000.toInt(), "#FF0000".getColorOrDefault(1))
        assertEquals(1, "xyz".getColorOrDefault(1))
        // A null string returns the default, just like a malformed one.
        assertEquals(1, (null as String?).getColorOrDefault(1))
        assertTrue(android.R.layout.simple_list_item_1.inflate() is TextView)
    }
}
