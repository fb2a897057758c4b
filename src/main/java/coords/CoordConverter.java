package coords;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

/** Converts map coordinates to the engine's integer points (x = longitude, y = latitude, in 1e-6 degrees). */
public final class CoordConverter {
    public static Point toEnginePoint(LatLng latLng) {
        return new Point((int) Math.round(latLng.longitude * 1e6), (int) Math.round(latLng.latitude * 1e6));
    }
}
