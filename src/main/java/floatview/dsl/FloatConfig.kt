/*
 * Collects the options for one floating view. contentView and layoutId are two alternative ways to
 * supply its content, and each setter clears the other, so at most one is set.
 */
package floatview.dsl

import android.view.Gravity
import android.view.View
import com.didi.onefloat.FloatView

/** A floating view's settings: what it shows, where, on which activities, and who hears of it. */
class FloatConfig {
    var tag: String? = null
    var gravity: Int = Gravity.BOTTOM or Gravity.END
    var parentView: View? = null
    var isAutoAttach: Boolean = true
    var listener: Listener? = null
    var dsl: FloatDsl? = null
    var extras: Map<String, Any> = emptyMap()
    val excludedClasses: MutableSet<Class<*>> = HashSet()
    var contentView: View? = null
        private set
    var layoutId: Int = 0
        private set

    fun setContentView(view: View) {
        contentView = view
        layoutId = 0
    }

    fun setLayoutId(id: Int) {
        layoutId = id
        // Example: setContentView(v) then setLayoutId(id) leaves contentView null and layoutId
        // equal to id.
        contentView = null
    }

    interface Listener {
        fun onCreate(success: Boolean, msg: String)
        fun onShow(view: FloatView?)
        fun onHide(view: FloatView?)
        fun onDismiss(view: FloatView?)
    }
}
