/*
 * Plain mutable record of a marker's position, modes, zIndex and resId.
 */
package navigation.model;

import com.didi.map.outer.model.LatLng;

public class MapMarkerData {
    public LatLng position;
    public int modes;
    public int zIndex;
    public int resId;
}
