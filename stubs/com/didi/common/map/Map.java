// Stand-in for the common map SDK's map handle: it owns the map view and keeps the padding and the
// flags the app sets on it (called by the hidden names r, N0, O0, l, x0). No tiles are drawn.
package com.didi.common.map;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.MapUiOptions;

public class Map {
    private final View mapView;
    private final MapUiOptions uiOptions = new MapUiOptions();
    private MapPadding padding;

    public Map(Context context) {
        mapView = new FrameLayout(context);
    }

    public View getMapView() {
        return mapView;
    }

    /** The map's UI options. */
    public MapUiOptions r() {
        return uiOptions;
    }

    public void N0(boolean enabled) {
        uiOptions.setFlag(0, enabled);
    }

    public void O0(boolean enabled) {
        uiOptions.setFlag(1, enabled);
    }

    /** The padding last set, or null before any. */
    public MapPadding l() {
        return padding;
    }

    public void x0(int left, int top, int right, int bottom) {
        padding = new MapPadding(left, top, right, bottom);
        mapView.setPadding(left, top, right, bottom);
    }

    public interface OnLoadedListener {
        void onMapLoaded();
    }
}
