package com.didi.sdk.business.api;

/** What the payment module asks the app for. */
public class PayConfig {
    public interface Provider {
        String getTheme();

        String getPayHost();

        int getBizType();

        String getChannelId();
    }
}
