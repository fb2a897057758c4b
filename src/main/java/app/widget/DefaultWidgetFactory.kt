/*
 * Builds the loading widget in code, with no layout resource: a vertical, centered LinearLayout
 * holding a ProgressBar above a TextView.
 */
package app.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The default loading widget: a spinner above a message. */
class DefaultWidgetFactory : WidgetFactory {
    override fun createWidget(context: Context, dimEnable: Boolean): WidgetView {
        val text = TextView(context)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(text)
        }
        return object : WidgetView {
            override val view: View = layout
            override val dimEnable = dimEnable
            /**
             * Messages go to the TextView alone; dimEnable is passed through unchanged for
             * LoadingTipsDialog to read.
             */
            override fun setMessage(msg: CharSequence?) {
                text.text = msg
            }
        }
    }
}
