/*
 * Robolectric tests for the network logging setup and NAT64 detection: log settings applied at
 * application start, the IPv6-only check on LinkProperties, and the single line
 * Nat64Detector.detect writes, whose semicolon-separated keys end at the first failing step.
 */
package network

import android.net.InetAddresses
import android.net.IpPrefix
import android.net.LinkAddress
import android.net.LinkProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkLogTest {
    private fun link(vararg addresses: String) = LinkProperties().apply {
        // Addresses containing a colon get a /64 prefix as IPv6; all others get a /24.
        addresses.forEach { addLinkAddress(LinkAddress(InetAddresses.parseNumericAddress(it), if (it.contains(":")) 64 else 24)) }
    }

    /** Runs detect and returns the text it wrote to the log (a writer added by the app's start). */
    private fun detect(lp: LinkProperties): String {
        // Only text appended after the current length is returned, so output from earlier tests is
        // left out.
        val writer = LogManager.writers().last()
        val before = writer.text().length
        Nat64Detector.detect(lp)
        return writer.text().substring(before).trim()
    }

    @Test
    fun applicationStartConfiguresTheLogFile() {
        assertTrue(LogSettings.loggingEnabled && LogSettings.fileEnabled && LogSettings.consoleEnabled)
        assertEquals(10000L, LogSettings.maxSizeBytes)
        val config = LogManager.getFileConfig()
        assertTrue(config.timestamp && config.threadName && config.stackTrace && config.rotation)
        LogManager.write("hello")
        assertTrue(config.file!!.readText().contains("hello"))
        // The file begins with a header carrying host and level ahead of any written message.
        assertTrue(config.file!!.readText().startsWith("host=64:99fb:: level=1"))
    }

    @Test
    fun ipv6OnlyNeedsOnlyIpv6Addresses() {
        // Link-local addresses do not break IPv6-only; any IPv4 address, an empty link or null
        // makes the check false.
        assertTrue(Ipv6OnlyChecker.isIpv6Only(link("2001:db8::5", "fe80::1")))
        assertFalse(Ipv6OnlyChecker.isIpv6Only(link("192.168.1.2", "2001:db8::5")))
        assertFalse(Ipv6OnlyChecker.isIpv6Only(link()))
        assertFalse(Ipv6OnlyChecker.isIpv6Only(null))
    }

    @Test
    fun detectStopsOnADualStackNetwork() {
        assertEquals("ipv6Only=false", detect(link("192.168.1.2", "2001:db8::5")))
    }

    @Test
    fun detectRecordsThePrefixOfAnIpv6OnlyNetwork() {
        val prefix = IpPrefix("64:ff9b::/96")
        val lp = link("2001:db8::5").apply {
            addDnsServer(InetAddresses.parseNumericAddress("2001:db8::53"))
            nat64Prefix = prefix
        }
        assertEquals("ipv6Only=true;dns=true;detected=true;prefix=$prefix;message=nat64 prefix $prefix", detect(lp))
        // With keepDetectedResult off, detected reads false though the prefix is still logged; the
        // flag is global, so it is restored afterwards.
        LogSettings.keepDetectedResult = false
        assertTrue(detect(lp).contains("detected=false;prefix=$prefix"))
        LogSettings.keepDetectedResult = true
    }

    @Test
    fun detectStopsWithoutDns() {
        // An IPv6-only link with no DNS server stops right after dns=false.
        assertEquals("ipv6Only=true;dns=false", detect(link("2001:db8::5")))
    }
}
