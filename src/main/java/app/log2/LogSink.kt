package app.log2

import java.util.Date

/** A logger that a library (the video cache) is handed: plain levels plus formatted forms. */
interface LogSink {
    fun debug(msg: String)
    fun error(msg: String)
    fun info(msg: String)
    fun verbose(msg: String)
    fun logException(msg: String, e: Exception)
    fun logThrowable(msg: String, e: Throwable)
    fun logDated(msg: String, date: Date, path: String)
    fun reportException(msg: String, e: Exception)
    fun logFormatted(msg: String, arg: String)
}
