package app.widget

import android.view.View

/** A widget a WidgetFactory builds: its view and the message it shows. */
interface WidgetView {
    val view: View
    val dimEnable: Boolean
    fun setMessage(msg: CharSequence?)
}
