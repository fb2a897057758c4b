/*
 * An overlay with an id, tag, options, points, z-index, visibility and a clickable flag. Only
 * options, z-index and visibility can be set.
 */
package map.facade;

import com.didi.common.map.model.LatLng;

import java.util.List;

public interface MapOverlay {
    String getId();

    Object getTag();

    MapOverlayOptions getOptions();

    void setOptions(MapOverlayOptions options);

    List<LatLng> getPoints();

    void setZIndex(int zIndex);

    int getZIndex();

    boolean isClickable();

    void setVisible(boolean visible);

    boolean isVisible();
}
