// Stand-in for the map-router SDK's heat-map result: its dynamic-price labels.
package com.didi.sdk.foundation.map.xmaprouter.data;

public class HeatInfoResult {
    public static class DynamicPriceLabel {
        public String title;
        public int bgColorLevel;
        public Location location;
    }

    public static class Location {
        public double latitude;
        public double longitude;

        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
