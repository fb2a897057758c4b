// Stand-in for the teemo ipstack SDK's NAT64 prefix detection: reads the prefix the platform
// found for the network (LinkProperties.getNat64Prefix).
package com.didiglobal.teemo.ipstack;

import android.net.IpPrefix;
import android.net.LinkProperties;

public class Nat64PrefixUtil {
    private String prefix;
    private String message = "";

    public boolean detect(LinkProperties linkProperties) {
        IpPrefix found = linkProperties == null ? null : linkProperties.getNat64Prefix();
        prefix = found == null ? null : found.toString();
        message = found == null ? "no nat64 prefix" : "nat64 prefix " + prefix;
        return found != null;
    }

    public String prefix() {
        return prefix;
    }

    public String message() {
        return message;
    }
}
