package core

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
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
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h480dp-hdpi")
class ToolsTest {
    class CountVm : ViewModel() { var n = 0 }

    @Test
    fun ktxResourcesThroughTheLaunchContext() {
        assertEquals("OK", android.R.string.ok.string)
        assertEquals("", 0.string)
        assertEquals(0, 0.color)
        assertEquals("", formatString(0, "x"))
        assertEquals(Color.BLACK, android.R.color.black.color)
        assertEquals(2, 1.5.px)
        assertEquals(480, screenWidth())
    }

    @Test
    fun ktxColoursFallBack() {
        assertEquals(0xFF00FF00.toInt(), "#00FF00".parseColor(7))
        assertEquals(7, "bad".parseColor(7))
        assertEquals(Color.TRANSPARENT, (null as String?).parseColorOrRes())
        assertEquals("#80FF0000", 0x80FF0000.toInt().argbToHex())
        assertEquals("", (-5).colorResToHex(RuntimeEnvironment.getApplication()))
        assertEquals("#FF000000", android.R.color.black.colorResToHex(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun ktxExtFunctionUtilMembers() = with(ExtFunctionUtil()) {
        assertEquals(4, 3.dpToPx())
        assertEquals("", 0.getString3())
        assertEquals(0, 0.getColorValue())
        assertEquals(0xFF00FF00.toInt(), "#00FF00".parseColorOrDefault(1))
        assertEquals(1, "bad".parseColorOrDefault(1))
        assertTrue(android.R.layout.simple_list_item_1.inflate3() is TextView)
        val store = ViewModelStore()
        val owner = ViewModelStoreOwner { store }
        val vm = getViewModel<CountVm>(owner) { n++ }
        assertSame(vm, owner.getSelfViewModel<CountVm> { n++ })
        assertEquals(2, vm.n)
    }
}
