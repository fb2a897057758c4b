/*
 * Value object for an analytics event: an id, a label, a map of attributes and an optional SDK
 * event record. It is built through the nested Builder, whose setters chain and whose build copies
 * the builder's field values into a new instance.
 */
package app.events;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class OmegaEvent {

    public String eventId;
    public String eventLabel;
    public Map<String, Object> attrs;
    public Event event;

    /**
     * The attrs reference is taken from the builder, not copied. Calling putAttr on the same
     * builder after build therefore also changes this event's map.
     */
    public OmegaEvent(Builder builder) {
        this.eventId = builder.eventId;
        this.eventLabel = builder.eventLabel;
        this.attrs = builder.attrs;
        this.event = builder.event;
    }

    @Override
    public String toString() {
        return "OmegaEvent{" +
            "eventId='" + eventId + '\'' +
            ", eventLabel='" + eventLabel + '\'' +
            ", attrs=" + attrs +
            ", event=" + event +
            '}';
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Event getEvent() {
        return event;
    }

    public static class Builder {

        public String eventId;
        public String eventLabel;
        public Map<String, Object> attrs;
        public Event event;

        /**
         * The label defaults to an empty string and attrs to an empty map; eventId and event stay
         * null unless set.
         */
        public Builder() {
            this.eventLabel = "";
            this.attrs = new HashMap<>();
        }

        public Builder setEventId(String id) {
            this.eventId  = id;
            return this;
        }

        /**
         * HashMap semantics apply: a repeated key overwrites the earlier value, and a null key is
         * accepted.
         */
        public Builder putAttr(String key, Object value) {
            this.attrs.put(key, value);
            return this;
        }

        public Builder setEventLabel(String label) {
            this.eventLabel = label;
            return this;
        }

        public Builder setEvent(Event event) {
            this.event = event;
            return this;
        }

        public OmegaEvent build() {
            return new OmegaEvent(this);
        }

    }

}
