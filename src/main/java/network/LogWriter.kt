package network

/**
 * One log record: what a NAT64 detection found, plus any text LogManager writes to it.
 * A recorded value of false (or none) reads back as false.
 */
class LogWriter {
    private var ipv6Only: Boolean? = null
    private var dns: Boolean? = null
    private var detected: Boolean? = null
    private var prefix: String? = null
    private var message: String? = null
    private val lines = StringBuilder()

    fun recordIpv6Only(value: Boolean) { ipv6Only = value }

    fun ipv6OnlyRecorded(): Boolean = ipv6Only == true

    fun recordDns(value: Boolean) { dns = value }

    fun dnsRecorded(): Boolean = dns == true

    fun recordDetected(value: Boolean) { detected = value }

    fun recordPrefix(value: String?) { prefix = value }

    fun recordMessage(value: String) { message = value }

    @Synchronized
    fun write(text: String) { lines.append(text).append('\n') }

    @Synchronized
    fun text(): String {
        val fields = listOf("ipv6Only" to ipv6Only, "dns" to dns, "detected" to detected, "prefix" to prefix, "message" to message)
            .filter { it.second != null }
            .joinToString(";") { "${it.first}=${it.second}" }
        return fields + lines
    }
}
