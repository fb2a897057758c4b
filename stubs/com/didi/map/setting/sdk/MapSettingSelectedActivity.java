// Stand-in for the map-settings SDK's selected-settings screen (an empty screen that keeps its extras).
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class MapSettingSelectedActivity extends Activity {
    public static void start(FragmentActivity activity, boolean selected, String source, boolean showNav, int bizType) {
        Intent intent = new Intent(activity, MapSettingSelectedActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("source", source);
        intent.putExtra("showNav", showNav);
        intent.putExtra("bizType", bizType);
        activity.startActivity(intent);
    }
}
