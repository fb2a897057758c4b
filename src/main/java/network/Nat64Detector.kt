/*
 * Runs optional checks on the active network's link properties, then NAT64 prefix detection,
 * collecting every result in one LogWriter. Settings decide whether the IPv6-only and DNS checks
 * run, and each can end the run early. The finally block writes the log text on every path,
 * including early returns and thrown errors.
 */
package network

import android.net.LinkProperties
import com.didiglobal.teemo.ipstack.Nat64PrefixUtil

object Nat64Detector {

    /**
     * detect the nat64 prefix of the given network.
     *
     * @param linkProperties the LinkProperties of the active network
     */
    fun detect(linkProperties: LinkProperties?) {
        val log = LogWriter()
        try {
            if (LogSettings.checkIpv6Only()) {
                log.recordIpv6Only(Ipv6OnlyChecker.isIpv6Only(linkProperties))
                // This early return still passes through the finally block, so the partial record
                // is written.
                if (!log.ipv6OnlyRecorded()) {
                    return
                }
            }
            if (LogSettings.checkDns()) {
                log.recordDns(LinkChecker.check(linkProperties))
                if (!log.dnsRecorded()) {
                    return
                }
            }
            val nat64PrefixUtil = Nat64PrefixUtil()
            log.recordDetected(nat64PrefixUtil.detect(linkProperties))
            // When detection results are not kept, false replaces the recorded result, but the
            // prefix and message are still logged.
            if (!LogSettings.keepDetected()) {
                log.recordDetected(false)
            }
            log.recordPrefix(nat64PrefixUtil.prefix())
            log.recordMessage(nat64PrefixUtil.message())
        } catch (throwable: Throwable) {
            // Any Throwable is caught here, and a null message is logged as an empty string.
            log.recordMessage(throwable.message ?: "")
        } finally {
            LogManager.write(log.text())
        }
    }

}
