// Stand-in for the navigation SDK's junction map data.
package com.didi.hawiinav.core.enlarge;

public class EnlargeMapData {
    public static class RgRouteDataInfo {
    }
}
