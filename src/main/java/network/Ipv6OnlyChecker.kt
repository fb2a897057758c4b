package network

import android.net.LinkAddress
import android.net.LinkProperties
import com.peltelin.driver.util.IpAddressUtil
import java.net.Inet6Address

object Ipv6OnlyChecker: IpChecker{

    /**
     * Checks if an active network is IPv6 only.
     * Addresses without a host address are skipped.
     *
     * @param linkProperties the link properties of the active network
     * @return whether the network is IPv6 only
     */
    override fun isIpv6Only(linkProperties: LinkProperties?): Boolean {
        if (linkProperties == null) {
            return false
        }

        var hasIpv6Address = false
        for (address in linkProperties.linkAddresses
                .map(LinkAddress::getAddress)) {
            val hostAddress = IpAddressUtil.hostAddress(address)
            if (!hostAddress.isNullOrEmpty()) {
                if (address is Inet6Address) {
                    hasIpv6Address = true
                } else {
                    // Any address with a host address that is not IPv6 rules out IPv6 only at
                    // once.
                    return false
                }
            }
        }
        // False when no address had a host address, including an empty list.
        return hasIpv6Address
    }
}
