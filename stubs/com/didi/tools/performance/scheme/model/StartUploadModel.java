package com.didi.tools.performance.scheme.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the performance tool's startup record: each launch phase and its time in ms. */
public class StartUploadModel {
    public final Map<String, Long> phases = new LinkedHashMap<>();

    public StartUploadModel put(String phase, long millis) {
        phases.put(phase, millis);
        return this;
    }

    @Override
    public String toString() {
        return "StartUploadModel" + phases;
    }
}
