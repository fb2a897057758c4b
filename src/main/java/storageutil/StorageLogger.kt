package storageutil

import android.util.Log
import com.didi.sdk.business.api.LogManager

/** Storage log lines: to the system log when asked, otherwise to the app log. */
object StorageLogger {
    @JvmStatic
    fun log(tag: String, msg: String, systemLog: Boolean) {
        if (systemLog) {
            Log.i(tag, msg)
        } else {
            LogManager.getInstance().info(tag, msg)
        }
    }
}
