package com.didi.hawaii.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the map SDK's (hawaii) shared preference: the SDK's own preferences file, ready
 * once the SDK was initialized with a context (null before).
 */
public class HWSharedPreference {
    private static volatile SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hawaii_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharePreference() {
        return prefs;
    }
}
