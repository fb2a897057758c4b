package com.didi.sdk.business.api;

/** The driver's current city id, as the last location fix named it. */
public class CityIdApi {
    private static final CityIdApi INSTANCE = new CityIdApi();

    public static CityIdApi getInstance() {
        return INSTANCE;
    }

    /** Answers at once: the city id of the last fix, or onError() while none is known. */
    public void getCityId(CityIdListener listener) {
        String cityId = LocationHolder.getInstance().getCityId();
        if (cityId == null || cityId.isEmpty()) {
            listener.onError();
        } else {
            listener.onCityId(cityId);
        }
    }

    public interface CityIdListener {
        void onCityId(String cityId);

        void onError();
    }
}
