// Stand-in for the map-settings SDK's navigation settings screen (an empty screen that keeps its extras).
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class MapSettingNavigationActivity extends Activity {
    public static void start(FragmentActivity activity, String source, boolean showNav, int bizType, boolean fromNav) {
        Intent intent = new Intent(activity, MapSettingNavigationActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("showNav", showNav);
        intent.putExtra("bizType", bizType);
        intent.putExtra("fromNav", fromNav);
        activity.startActivity(intent);
    }
}
