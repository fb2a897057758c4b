package app.reflect

import com.didi.sdk.business.api.LogManager

/** Reports misuse and reflection failures to the app log. */
object ErrorLogger {
    @JvmStatic
    fun log(msg: String) = LogManager.getLogger().error("ErrorLogger", msg)
}
