/*
 * Base for providers fed by a LocationSource. A source takes timestamped Locations and reports
 * network location lists, with their cost, or an error code through the NetLocationCallback set on
 * it.
 */
package fusion;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

public abstract class LocationProviderBase {
    public interface NetLocationCallback {
        void onNetLocations(long cost, List<NetLocation> locations);

        void onError(int type);
    }

    public interface LocationSource {
        void onLocation(long timestamp, Location location);

        void setCallback(NetLocationCallback callback);
    }

    public static final int REQUEST_ERROR_NO_WIFI = 0;

    public abstract void setLocationSource(LocationSource source);
}
