/*
 * Forwards each tagged message to the shared DelegatingLogger at the level the method names.
 * @JvmStatic lets Java callers use these as static methods.
 */
package df0

import com.didi.sdk.foundation.logger.DelegatingLogger

/** Tagged log lines at four levels, written through the app logger. */
object Logger {
    @JvmStatic
    fun debug(tag: String, msg: String) = DelegatingLogger.getInstance().logDebugTagged(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = DelegatingLogger.getInstance().logInfoTagged(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = DelegatingLogger.getInstance().logErrorTagged(tag, msg)

    @JvmStatic
    fun verbose(tag: String, msg: String) = DelegatingLogger.getInstance().logVerboseTagged(tag, msg)
}
