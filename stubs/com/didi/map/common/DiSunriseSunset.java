package com.didi.map.common;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the map SDK's sunrise/sunset calculator: the standard almanac sunrise equation
 * (zenith 90.833 degrees). Returns the local time (default time zone) in fractional hours, e.g.
 * 5.5 for 05:30; NaN when the sun does not rise or set that day.
 */
public class DiSunriseSunset {
    public static double getSunrise(double lat, double lng, int year, int month, int day) {
        return calc(lat, lng, year, month, day, true);
    }

    public static double getSunset(double lat, double lng, int year, int month, int day) {
        return calc(lat, lng, year, month, day, false);
    }

    private static double calc(double lat, double lng, int year, int month, int day, boolean rise) {
        int n1 = 275 * month / 9;
        int n2 = (month + 9) / 12;
        int n3 = 1 + (year - 4 * (year / 4) + 2) / 3;
        int n = n1 - n2 * n3 + day - 30;
        double lngHour = lng / 15;
        double t = n + ((rise ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = norm(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        double ra = norm(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * sin(lat)) / (cosDec * Math.cos(Math.toRadians(lat)));
        if (cosH > 1 || cosH < -1) {
            return Double.NaN;
        }
        double h = Math.toDegrees(Math.acos(cosH));
        h = (rise ? 360 - h : h) / 15;
        double ut = norm(h + ra - 0.06571 * t - 6.622 - lngHour, 24);
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, 12, 0, 0);
        double offset = TimeZone.getDefault().getOffset(cal.getTimeInMillis()) / 3600000.0;
        return norm(ut + offset, 24);
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double norm(double v, double range) {
        return ((v % range) + range) % range;
    }
}
