/*
 * Forwards log calls to Logger, tagging each with a prefix built once from the constructor's tag.
 * logException logs at verbose level, while logThrowable and reportException log at error level,
 * and each appends the exception's string form. logDated and logFormatted fill {} placeholders
 * before logging at verbose level.
 */
package app.log2

import ak0.KeepMember
import df0.Logger
import java.util.Date
import kotlin.jvm.JvmStatic

class TagLogger(tag: String) : LogSink {
    private var prefix: String = "视频缓存-" + tag



    companion object {

        @KeepMember
        @JvmStatic
        fun create(tag:String): TagLogger {
            return TagLogger(tag)
        }
    }

    override fun debug(msg: String) {
        Logger.debug(prefix,msg)
    }

    override fun error(msg: String) {
        Logger.error(prefix,msg)
    }

    override fun info(msg: String) {
        Logger.info(prefix,msg)
    }

    override fun logException(msg: String, e: Exception) {
        Logger.verbose(prefix, "$msg Exception:$e")
    }

    override fun logThrowable(msg: String, e: Throwable) {
        Logger.error(prefix, "$msg Throwable:$e")
    }

    override fun verbose(msg: String) {
        Logger.verbose(prefix,msg)
    }

    // The first placeholder takes the date, the next the path
    override fun logDated(msg: String, date: Date, path: String) {
        // For example, "at {} in {}" with path "/a" becomes "at <date> in /a", and any further {}
        // also receive the path.
        Logger.verbose(prefix,msg.replaceFirst("{}",date.toString()).replace("{}",path))
    }

    override fun reportException(msg: String, e: Exception) {
        Logger.error(prefix, "$msg Exception:$e")
    }

    override fun logFormatted(msg: String, arg: String) {
        // Every {} gets the same arg, so "{} of {}" with "x" gives "x of x", and a message without
        // {} stays unchanged.
        val formattedMsg = msg.replace("{}", arg)
        Logger.verbose(prefix, formattedMsg)
    }

}
