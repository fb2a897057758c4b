// Stand-in for the sign-in SDK's analytics helper: keeps the extras and page info it is given.
package com.didi.unifylogin.utils;

import java.util.HashMap;
import java.util.Map;

public class LoginOmegaUtil {
    private static final Map<String, Object> extras = new HashMap<>();
    private static Map<String, Object> omegaInfo;

    public static synchronized void putExtras(Map<String, Object> map) {
        extras.putAll(map);
    }

    public static synchronized Map<String, Object> getExtras() {
        return new HashMap<>(extras);
    }

    public static synchronized void setOmegaInfo(Map<String, Object> info) {
        omegaInfo = info;
    }

    public static synchronized Map<String, Object> getOmegaInfo() {
        return omegaInfo;
    }
}
