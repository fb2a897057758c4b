// Stand-in for the navigation SDK's switch config: its switches come from the remote-config (Apollo) SDK.
// The FLP switch is the toggle "hawaii_navi_flp_switch".
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.Apollo;

public final class NavSwitchConfig {
    private NavSwitchConfig() {
    }

    public static boolean isFlpSwitchOn() {
        return Apollo.getToggle("hawaii_navi_flp_switch").allow();
    }
}
