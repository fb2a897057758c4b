// Stand-in for the location SDK's fix (hidden getter names), made from an Android Location. A fix is
// "effective" when it has coordinates (not 0,0).
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

public class DIDILocation {
    private final double latitude;
    private final double longitude;
    private final long time;
    private final String id;

    public DIDILocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = location.getTime();
        id = location.getProvider() + "_" + time;
    }

    /** Latitude. */
    public double twohundredfortyeightvnxcuwkck() {
        return latitude;
    }

    /** Longitude. */
    public double twohundredfortyeightkbyzt() {
        return longitude;
    }

    /** Time of the fix in ms. */
    public long twohundredfortyeightttttm() {
        return time;
    }

    /** Id of the fix. */
    public String twohundredfortyeighttbkwi() {
        return id;
    }

    /** Effective flag. */
    public boolean twohundredfortyeightbuszmdlm() {
        return latitude != 0 || longitude != 0;
    }

    @Override
    public String toString() {
        return "DIDILocation{" + id + ", " + latitude + ", " + longitude + "}";
    }
}
