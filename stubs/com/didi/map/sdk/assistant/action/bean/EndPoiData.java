// Stand-in for the map voice assistant SDK's end-point data (a destination the driver asked for).
package com.didi.map.sdk.assistant.action.bean;

public class EndPoiData {

    /** One point: its name and position. */
    public static class BaseInfo {
        public String name;
        public double lat;
        public double lng;
    }
}
