/*
 * Logs under tag "SpeechRes" only while enabled; the volatile flag lets setEnabled on one thread
 * take effect for logging on others.
 */
package analytics

import android.util.Log

/** Debug log of the speech resources; silent until enabled. */
object DebugLogger {
    private const val TAG = "SpeechRes"

    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(msg: String) {
        if (enabled) Log.d(TAG, msg)
    }

    fun info(msg: String) {
        if (enabled) Log.i(TAG, msg)
    }

    fun error(msg: String) {
        if (enabled) Log.e(TAG, msg)
    }
}
