// Stand-in for the sign-in SDK's network settings: keeps the base URL, host and app key.
package com.didi.unifylogin.base.net;

public class LoginNetConstants {
    private static volatile String baseUrl;
    private static volatile String host;
    private static volatile String appKey;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setHost(String host) {
        LoginNetConstants.host = host;
    }

    public static String getHost() {
        return host;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
