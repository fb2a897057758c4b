/*
 * Declares the controller of a floating view. Create, attach and detach each take an activity, and
 * show, hide, dismiss or a delayed dismiss act on the view. State flags, extras and a per-class
 * exclusion test complete the interface.
 */
package na

import android.app.Activity
import android.view.View
import com.didi.onefloat.FloatView

/** What a floating view's controller offers its activity hook and callers. */
interface FloatControl {
    val floatView: FloatView?
    val isDraggable: Boolean
    val isDragging: Boolean
    val isShowing: Boolean
    val isDismissing: Boolean
    val extras: Map<String, Any>
    fun create(activity: Activity)
    fun attach(activity: Activity)
    fun detach(activity: Activity)
    fun show()
    fun hide()
    fun dismiss()
    fun dismissDelayed(delayTime: Long)
    fun setContentView(view: View)
    fun setLayoutId(layoutId: Int)
    fun isExcluded(clz: Class<*>): Boolean
}
