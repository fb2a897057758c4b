package log

import com.didi.sdk.business.api.LogManager

/** The offline-package module's log, written through the app's LogManager. */
object PkgDownloadLogger {
    private const val TAG = "PkgDownload"

    @JvmStatic
    fun log(msg: String) = LogManager.getInstance().info(TAG, msg)

    @JvmStatic
    fun logError(msg: String, t: Throwable) = LogManager.getInstance().error(TAG, msg, t)
}
