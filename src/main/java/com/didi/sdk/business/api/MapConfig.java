/*
 * A builder gathers the application, the source type and a driver-info callback, and build() fixes
 * them in an immutable config that MapManager keeps. Nothing is checked, so unset values come back
 * as null.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.sdk.foundation.protobuf.SourceType;

/** What the map module is started with. */
public class MapConfig {
    /**
     * A callback rather than a value, so each get() returns whatever driver info the app holds at
     * that moment.
     */
    public interface DriverInfoProvider {
        SugDriverInfo get();
    }

    private final Application application;
    private final SourceType sourceType;
    private final DriverInfoProvider driverInfoProvider;

    private MapConfig(Builder b) {
        application = b.application;
        sourceType = b.sourceType;
        driverInfoProvider = b.driverInfoProvider;
    }

    public Application getApplication() {
        return application;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public DriverInfoProvider getDriverInfoProvider() {
        return driverInfoProvider;
    }

    public static class Builder {
        private Application application;
        private SourceType sourceType;
        private DriverInfoProvider driverInfoProvider;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder sourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder driverInfoProvider(DriverInfoProvider provider) {
            this.driverInfoProvider = provider;
            return this;
        }

        /**
         * Each build() copies the builder's current values, so changing the builder later leaves
         * configs already built untouched.
         */
        public MapConfig build() {
            return new MapConfig(this);
        }
    }
}
