package com.didi.nav.sdk.driver.order.trip;

/** Stand-in for the navigation SDK's order page contract: the page hands its view to the presenter. */
public interface BaseOrderContract {
    interface Contract {
        Object getView();
    }
}
