// Stand-in for the map voice assistant SDK's tracker: hands its guide-bubble events to the analytics SDK (Omega).
package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class VoiceAssistantTracker {
    private VoiceAssistantTracker() {
    }

    public static void trackGuideBubbleShow(double lat, double lng, String userId, String pageType) {
        Omega.trackEvent("map_assistant_guide_bubble_sw", attrs(lat, lng, userId, pageType));
    }

    public static void trackGuideBubbleClick(double lat, double lng, String userId, String pageType) {
        Omega.trackEvent("map_assistant_guide_bubble_ck", attrs(lat, lng, userId, pageType));
    }

    private static Map<String, Object> attrs(double lat, double lng, String userId, String pageType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("lat", lat);
        attrs.put("lng", lng);
        attrs.put("uid", userId);
        attrs.put("page_type", pageType);
        return attrs;
    }
}
