// Stand-in for the analytics SDK (Omega). Instead of uploading, it records every event it is sent, in
// order; recordedEvents() replays them (a sampled event keeps its rate; an error is an event "omg_error").
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Omega {
    private static final List<Event> RECORDED = new ArrayList<>();

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId, "");
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, "", attrs);
    }

    public static void trackEvent(String eventId, String eventLabel, Map<String, ?> attrs) {
        Event event = new Event(eventId, eventLabel);
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        synchronized (RECORDED) {
            RECORDED.add(event);
        }
    }

    public static void trackEventSampled(Event event, double rate) {
        event.setSampleRate(rate);
        trackEvent(event);
    }

    public static void trackEventSampled(Event event, float rate) {
        trackEventSampled(event, (double) rate);
    }

    public static void trackError(String tag, Throwable error) {
        Event event = new Event("omg_error", tag);
        event.putAttr("error", String.valueOf(error));
        trackEvent(event);
    }

    public static List<Event> recordedEvents() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
