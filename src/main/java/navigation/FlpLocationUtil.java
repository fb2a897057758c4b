/*
 * Passes a fused-location on/off choice to the location SDK and logs it, but only when the config
 * switch is on and a context is given; otherwise the call does nothing.
 */
package navigation;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavSwitchConfig;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class FlpLocationUtil {

    public static void setFlpEnabled(boolean enabled, Context context) {
        /* 配置开关打开时，把是否使用FLP融合定位告知定位sdk */
        if (NavSwitchConfig.isFlpSwitchOn() && context != null) {
            HWLog.log("hw", "flp use " + enabled);
            DIDILocationManager.getInstance(context).setFlpEnabled(enabled);
        }
    }
}
