package network

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The network log: write(text) goes, while logging is on, to every added writer, to logcat when
 * console output is on, and to the log file once its FileConfig is started and file output is on.
 */
object LogManager {
    private const val TAG = "network"
    private val writers = CopyOnWriteArrayList<LogWriter>()
    private val fileConfig = FileConfig()

    fun addWriter(writer: LogWriter) { writers.add(writer) }

    fun writers(): List<LogWriter> = writers

    fun getFileConfig(): FileConfig = fileConfig

    fun write(text: String) {
        if (!LogSettings.loggingEnabled) return
        writers.forEach { it.write(text) }
        if (LogSettings.consoleEnabled) Log.i(TAG, text)
        if (LogSettings.fileEnabled) fileConfig.append(text)
    }

    /**
     * The log file (network.log in java.io.tmpdir, the app's cache dir on Android). The host is
     * a setting ("driver.log.host") over the configured one, written at the head of each file.
     */
    class FileConfig {
        var timestamp = false
        var threadName = false
        var stackTrace = false
        var rotation = false
        var logLevel = 0
        private var host: String? = null
        var file: File? = null
            private set

        fun enableTimestamp(enable: Boolean) { timestamp = enable }

        fun enableThreadName(enable: Boolean) { threadName = enable }

        fun enableStackTrace(enable: Boolean) { stackTrace = enable }

        fun enableRotation(enable: Boolean) { rotation = enable }

        fun setHost(value: String) { host = value }

        fun getHost(): String? = System.getProperty("driver.log.host") ?: host

        fun setLevel(value: Int) { logLevel = value }

        @Synchronized
        fun start() {
            file = File(System.getProperty("java.io.tmpdir"), "network.log").also { header(it) }
        }

        @Synchronized
        fun append(text: String) {
            val f = file ?: return
            val line = StringBuilder()
            if (timestamp) line.append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())).append(' ')
            if (threadName) line.append('[').append(Thread.currentThread().name).append("] ")
            line.append(text)
            if (stackTrace) Thread.currentThread().stackTrace.getOrNull(4)?.let { line.append(" @").append(it) }
            if (rotation && LogSettings.maxSizeBytes > 0 && f.length() + line.length > LogSettings.maxSizeBytes) {
                f.renameTo(File(f.path + ".1"))
                header(f)
            }
            f.appendText(line.append('\n').toString())
        }

        private fun header(f: File) {
            if (!f.exists() || f.length() == 0L) f.writeText("host=" + getHost() + " level=" + logLevel + "\n")
        }
    }
}
