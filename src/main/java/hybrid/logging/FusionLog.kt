/*
 * Prefixes messages with a Fusion marker and tag and forwards them to the last sink set; before
 * setSink is called, messages are dropped.
 */
package hybrid.logging

import annotations.Keep

object FusionLog {

    private var sink: FusionLogger? = null

    @JvmStatic
    @Keep
    fun logWithTag(tag: String = "", message: String = "") {
        write(tag, message)
    }

    @JvmStatic
    @Keep
    fun log(message: String = "") {
        write("", message)
    }

    fun setSink(fusionLogger: FusionLogger) {
        sink = fusionLogger
    }

    private fun write(tag: String = "", message: String = "") {
        val sb = StringBuilder()
        // Tag web and message ok give [ Fusion ] web : ok.
        sb.append("[ ").append("Fusion").append(" ] ").append(tag).append(" : ").append(message)
        sink?.log(sb.toString())
        sb.clear();
    }
}
