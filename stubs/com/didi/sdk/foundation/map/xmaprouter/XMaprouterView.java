// Stand-in for the map-router SDK's map view: keeps the markers drawn on it.
package com.didi.sdk.foundation.map.xmaprouter;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

public class XMaprouterView extends FrameLayout {
    private final List<Marker> markers = new ArrayList<>();

    public XMaprouterView(Context context) {
        super(context);
    }

    /** Draws a price marker with the colour of the level; returns null without a location. */
    public Marker addDynamicPriceMarker(int bgColorLevel, String title, HeatInfoResult.Location location) {
        if (location == null) {
            return null;
        }
        Marker marker = new Marker(markers, title, new LatLng(location.latitude, location.longitude));
        markers.add(marker);
        return marker;
    }

    /** The markers on the map now. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }
}
