/*
 * Declares a single test on a network's link properties, which may be null.
 */
package network

import android.net.LinkProperties

interface IpChecker {
    fun isIpv6Only(linkProperties: LinkProperties?): Boolean
}
