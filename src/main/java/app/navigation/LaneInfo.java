/*
 * Holds one lane guidance record: its map point, link and index values, lane flag strings, counts
 * and an optional bitmap.
 */
package app.navigation;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class LaneInfo {
    public LatLng mapPoint = null;
    public long linkId;
    public String lane;
    public int id;
    public String flag;
    public String recommendFlag;
    public int startIndex;
    public int recommendState;
    public String newFlag;
    public String property;
    public int laneCount;
    public int emptyCount;
    public Bitmap laneBitmap = null;

    @Override
    public String toString() {
        // Prints the values comma-separated in a fixed order without field names and leaves out
        // lane and laneBitmap. A null mapPoint prints as null.
        return "NavigationLaneDescriptor{ " +
                (startIndex) + "," +  (mapPoint) + "," +  flag + "," +  newFlag + "," +  property + "," +  laneCount + "," +  emptyCount + "," +  linkId + "," +  id + "," +  recommendFlag + "," +  recommendState+  "}";

    }
}
