package com.didi.sdk.business.api;

/** The payment module's entry; keeps the provider it reads the app's settings from. */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private volatile PayConfig.Provider provider;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void init(PayConfig.Provider provider) {
        this.provider = provider;
    }

    public PayConfig.Provider getProvider() {
        return provider;
    }
}
