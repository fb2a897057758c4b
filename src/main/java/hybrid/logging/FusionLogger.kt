package hybrid.logging

/** Where FusionLog lines go once FusionLog.setSink has been called. */
fun interface FusionLogger {
    fun log(message: String)
}
