// Stand-in for the map SDK's marker: keeps its title, position, anchor and z-index; remove() takes it
// off the map view that drew it.
package com.didi.map.outer.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final String title;
    private LatLng position;
    private float anchorU;
    private float anchorV;
    private float zIndex;

    public Marker(List<Marker> owner, String title, LatLng position) {
        this.owner = owner;
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        owner.remove(this);
    }
}
