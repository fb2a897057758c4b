package com.didi.nav.sdk.common.navigation;

/** Stand-in for the navigation SDK's navigation page contract. */
public interface NavigationContract {
}
