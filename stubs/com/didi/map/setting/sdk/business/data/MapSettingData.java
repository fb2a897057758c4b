// Stand-in for the map-settings SDK's settings payload: the setting values by name.
package com.didi.map.setting.sdk.business.data;

import java.util.HashMap;
import java.util.Map;

public class MapSettingData {
    public final Map<String, Object> values = new HashMap<>();
}
