package network

import android.net.LinkProperties

/** A network can resolve names when it has at least one DNS server. */
object LinkChecker {
    fun check(linkProperties: LinkProperties?): Boolean = !linkProperties?.dnsServers.isNullOrEmpty()
}
