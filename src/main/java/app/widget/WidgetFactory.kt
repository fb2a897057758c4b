/*
 * Contract for building a WidgetView for a Context, dimmed or not.
 */
package app.widget

import android.content.Context

interface WidgetFactory {

    fun createWidget(context: Context, dimEnable: Boolean): WidgetView

}
