/*
 * create builds the widget through the given factory and wraps it in the dialog, then sets
 * cancelability and the first message. The widget's view becomes the content, and its dimEnable
 * decides whether the window dims what lies behind.
 */
package app.widget

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/** A dialog showing a factory-built loading widget with a message. */
class LoadingTipsDialog private constructor(context: Context, private val widget: WidgetView) : Dialog(context) {

    companion object {
        @JvmStatic
        fun create(context: Context, msg: String?, cancelable: Boolean, dimEnable: Boolean, factory: WidgetFactory): LoadingTipsDialog {
            val dialog = LoadingTipsDialog(context, factory.createWidget(context, dimEnable))
            dialog.setCancelable(cancelable)
            dialog.setMessage(msg)
            return dialog
        }
    }

    init {
        setContentView(widget.view)
        if (!widget.dimEnable) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Later messages go straight to the widget, so the text can change while the dialog shows.
     */
    fun setMessage(msg: CharSequence?) = widget.setMessage(msg)

    fun isDisplaying(): Boolean = isShowing
}
