/*
 * Computes the haversine distance on a sphere of radius 6,371 km, ignoring altitude.
 */
package geo;

import com.didi.map.outer.model.LatLng;

/** Great-circle distance between two points, in metres. */
public class GeoUtils {
    private static final double EARTH_RADIUS_M = 6371000;

    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Example: two points 0.01 degrees of latitude apart on one meridian give about 1112 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
