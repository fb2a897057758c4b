// Stand-in for the safety (capture) SDK's event reporter: records each event it is sent, in order.
package com.didi.safety.god.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventReporter {
    private static final List<Map<String, Object>> REPORTED = new ArrayList<>();

    private EventReporter() {
    }

    public static synchronized void report(Map<String, Object> params) {
        REPORTED.add(new HashMap<>(params));
    }

    public static synchronized List<Map<String, Object>> reported() {
        return new ArrayList<>(REPORTED);
    }
}
