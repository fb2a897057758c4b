// Stand-in for the web container SDK's page-load progress bar.
package indicator

import android.content.Context
import android.widget.ProgressBar

open class ProgressIndicator(context: Context) :
    ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {
    fun reset() {
        progress = 0
    }
}
