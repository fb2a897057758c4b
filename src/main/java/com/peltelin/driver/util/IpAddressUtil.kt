package com.peltelin.driver.util

import java.net.InetAddress

object IpAddressUtil {
    /** The textual address without a scope ("fe80::1%wlan0" -> "fe80::1"); null for none. */
    @JvmStatic
    fun hostAddress(address: InetAddress?): String? = address?.hostAddress?.substringBefore('%')
}
