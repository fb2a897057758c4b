/*
 * Process-wide switches held in volatile fields, so a value written on one thread is seen by
 * readers on any other. The log flags start off and change through their setters. The three
 * detection checks start on and are read through getters that have no matching setter function.
 */
package network

/** Switches of the network log (LogConfig2 sets them at start) and of the NAT64 detection steps. */
object LogSettings {
    @Volatile var loggingEnabled = false
    @Volatile var fileEnabled = false
    @Volatile var consoleEnabled = false
    /**
     * Size in bytes, 0 until setMaxSize is called.
     */
    @Volatile var maxSizeBytes = 0L
    @Volatile var debugEnabled = false
    @Volatile var ipv6OnlyCheck = true
    @Volatile var dnsCheck = true
    @Volatile var keepDetectedResult = true

    fun enableLogging(enable: Boolean) { loggingEnabled = enable }

    fun enableFile(enable: Boolean) { fileEnabled = enable }

    fun enableConsole(enable: Boolean) { consoleEnabled = enable }

    fun setMaxSize(size: Long) { maxSizeBytes = size }

    fun setDebug(enable: Boolean) { debugEnabled = enable }

    fun checkIpv6Only(): Boolean = ipv6OnlyCheck

    fun checkDns(): Boolean = dnsCheck

    fun keepDetected(): Boolean = keepDetectedResult
}
