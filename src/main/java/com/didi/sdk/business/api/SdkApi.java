package com.didi.sdk.business.api;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The serving SDK's settings as the app reads them. */
public final class SdkApi {
    private SdkApi() {
    }

    /** Names the pages the serving module shows: a fragment class registered here gives its page type. */
    public static final class SdkConfig {
        private final Map<Class<?>, String> pageTypes = new ConcurrentHashMap<>();

        public void registerPage(Class<? extends Fragment> page, String pageType) {
            pageTypes.put(page, pageType);
        }

        /** The page type of a serving fragment; null for null or any other fragment. */
        public String resolve(Fragment fragment) {
            return fragment == null ? null : pageTypes.get(fragment.getClass());
        }
    }
}
