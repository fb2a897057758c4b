package com.didi.sdk.business.api;

/** The driver's last known position and city, as the location module reports it. */
public class LocationHolder {
    private static final LocationHolder INSTANCE = new LocationHolder();

    private volatile double lat;
    private volatile double lng;
    private volatile String cityId = "";

    public static LocationHolder getInstance() {
        return INSTANCE;
    }

    public static LocationHolder getLocation() {
        return INSTANCE;
    }

    /** Called by the location module on each fix. */
    public void update(double lat, double lng, String cityId) {
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId == null ? "" : cityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public String getCityId() {
        return cityId;
    }
}
