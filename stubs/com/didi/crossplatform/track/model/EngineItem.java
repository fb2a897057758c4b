package com.didi.crossplatform.track.model;

/** Stand-in for the cross-platform track SDK's engine model; CommonIndicator names a measured step. */
public class EngineItem {
    public static class CommonIndicator {
        public final String name;

        public CommonIndicator(String name) {
            this.name = name;
        }
    }
}
