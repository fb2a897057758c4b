// Stand-in for the location SDK's manager (plain and hidden names). It asks Android's LocationManager
// for fixes from the "gps" provider, or the "fused" one once FLP is enabled, at the interval of the
// update option, keeps the last fix and hands each fix to its listeners and to DIDILocBusinessHelper.
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DIDILocationManager {
    private static DIDILocationManager instance;

    private final Context appContext;
    private final LocationManager system;
    private final Map<DIDILocationListener, LocationListener> requests = new HashMap<>();
    private final Map<DIDILocationListener, DIDILocationUpdateOption> options = new HashMap<>();
    private volatile boolean flpEnabled;
    private volatile DIDILocation lastLocation;

    private DIDILocationManager(Context context) {
        appContext = context;
        system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application. */
    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DIDILocationManager(context.getApplicationContext());
        }
        return instance;
    }

    public static DIDILocationManager twohundredfortyeightkbyzt(Context context) {
        return getInstance(context);
    }

    public void setFlpEnabled(boolean enabled) {
        flpEnabled = enabled;
    }

    public boolean isFlpEnabled() {
        return flpEnabled;
    }

    /** A new update option with the default interval. */
    public DIDILocationUpdateOption twohundredfortyeightfkcsvwuej() {
        return new DIDILocationUpdateOption();
    }

    /** Stops the updates of a listener. */
    public synchronized void twohundredfortyeightcxwnulsl(DIDILocationListener listener) {
        LocationListener forward = requests.remove(listener);
        options.remove(listener);
        if (forward != null) {
            system.removeUpdates(forward);
        }
    }

    /** Starts updates for a listener; 0 on success, -1 without the location permission or provider. */
    public synchronized int twohundredfortyeightqpxjj(final DIDILocationListener listener, DIDILocationUpdateOption option) {
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                DIDILocation fix = new DIDILocation(location);
                lastLocation = fix;
                DIDILocBusinessHelper.twohundredfortyeightgfhizqwj().update(fix);
                listener.onLocationChanged(fix);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        if (appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("DIDILocationManager", "no location permission");
            return -1;
        }
        String provider = flpEnabled ? "fused" : LocationManager.GPS_PROVIDER;
        try {
            system.requestLocationUpdates(provider, option.getIntervalMode().interval, 0f, forward, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("DIDILocationManager", "request updates failed: " + e);
            return -1;
        }
        requests.put(listener, forward);
        options.put(listener, option);
        return 0;
    }

    /** The option a listener's updates were started with, or null. */
    public synchronized DIDILocationUpdateOption getUpdateOption(DIDILocationListener listener) {
        return options.get(listener);
    }

    /** The last fix, or null before any. */
    public DIDILocation twohundredfortyeightjdjtlsnya() {
        return lastLocation;
    }
}
