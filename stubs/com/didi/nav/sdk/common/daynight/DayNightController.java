package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.map.outer.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the navigation SDK's day/night controller. init readies the SDK's preferences;
 * the cache key names the current day and the 0.1-degree cell of the last location given, so it
 * changes when either changes.
 */
public class DayNightController {
    private static volatile Context appContext;
    private static volatile LatLng location;

    public static void init(Context context) {
        appContext = context;
        HWSharedPreference.init(context);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void updateLocation(LatLng latLng) {
        location = latLng;
    }

    public static LatLng getLocation() {
        return location;
    }

    public static String getCacheKey() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        LatLng last = location;
        return last == null ? day : day + "_" + Math.round(last.latitude * 10) + "_" + Math.round(last.longitude * 10);
    }
}
