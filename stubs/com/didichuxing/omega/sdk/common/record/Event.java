// Stand-in for the analytics SDK (Omega): one event with its id, label and attributes.
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final String eventLabel;
    private final Map<String, Object> attrs = new LinkedHashMap<>();
    private double sampleRate = 1;

    public Event(String eventId, String eventLabel) {
        this.eventId = eventId;
        this.eventLabel = eventLabel;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            attrs.putAll(values);
        }
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAllAttrs() {
        return attrs;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public String toString() {
        return "Event{" + eventId + ", " + eventLabel + ", " + attrs + ", rate=" + sampleRate + "}";
    }
}
