/*
 * Holds one day's sunrise and sunset values with a city name and location. DayInfoStore writes and
 * reads these records, and toString prints every field for logging.
 */
package daynight.twilight;

import com.didi.map.outer.model.LatLng;

public class DayInfo {

    /**
     * Day key: DayInfoStore.loadDayInfo returns a record only when this string exactly equals the
     * requested day.
     */
    public String day;
    public double sunRise;
    public double sunSet;
    public String cityName;
    public LatLng location;

    public DayInfo(String day, double sunRise, double sunSet, String cityName, LatLng location) {
        this.day = day;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.cityName = cityName;
        this.location = location;
    }

    @Override
    public String toString() {
        return "DayInfo{" +
                "day='" + day + '\'' +
                ", sunRise=" + sunRise +
                ", sunSet=" + sunSet +
                ", cityName='" + cityName + '\'' +
                ", location=" + location +
                '}';
    }
}
