package com.didi.nav.sdk.driver.order.trip;

import com.didi.nav.sdk.common.navigation.NavigationContract;

/** Stand-in for the navigation SDK's trip presenter: keeps the navigation contract it serves. */
public class BaseTripPresenter {
    protected final NavigationContract contract;

    public BaseTripPresenter(NavigationContract contract) {
        this.contract = contract;
    }
}
