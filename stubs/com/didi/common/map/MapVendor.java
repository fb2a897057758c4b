// Stand-in for the common map SDK's map vendor choice.
package com.didi.common.map;

public enum MapVendor {
    DIDI, TENCENT, GOOGLE, DMAP_ONLY
}
