package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;

import java.util.function.Supplier;

/** Remote switches: each read asks the Apollo toggle of that name when get() is called. */
public class ConfigApi {
    private static final ConfigApi INSTANCE = new ConfigApi();

    public static ConfigApi getInstance() {
        return INSTANCE;
    }

    public Supplier<Boolean> getBoolean(String key, boolean defaultValue) {
        return () -> Apollo.getToggle(key, defaultValue).allow();
    }
}
