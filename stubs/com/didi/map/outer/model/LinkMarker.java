// Stand-in for the map SDK's LinkMarker: a marker drawn for a matched link. No map is drawn here,
// so remove() has nothing to take off.
package com.didi.map.outer.model;

public class LinkMarker {
    public void remove() {
    }
}
