package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The app's event tracker: hands every event to the analytics SDK (Omega). One instance, reached as
 * getInstance(), tracker() or getTracker().
 */
public class BusinessTrackerApi {
    private static final BusinessTrackerApi INSTANCE = new BusinessTrackerApi();

    public static BusinessTrackerApi getInstance() {
        return INSTANCE;
    }

    public static BusinessTrackerApi tracker() {
        return INSTANCE;
    }

    public static BusinessTrackerApi getTracker() {
        return INSTANCE;
    }

    public void track(String eventId) {
        trackEvent(eventId, "", null);
    }

    public void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, "", params);
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, "", null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        trackEvent(eventId, "", params);
    }

    public void trackEventWithParams(String eventId, Map<String, ?> params) {
        trackEvent(eventId, "", params);
    }

    public void trackEvent(String eventId, String label, Map<String, ?> params) {
        Omega.trackEvent(eventId, label, params);
    }

    /** The page name of a screen: its Activity's simple class name. */
    public String getPageName(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    public void logError(String tag, Throwable error) {
        Omega.trackError(tag, error);
    }
}
