// Stand-in for the common map SDK's GeoPoint model type (used only as a type here).
package com.didi.common.map.model;

public class GeoPoint {
}
