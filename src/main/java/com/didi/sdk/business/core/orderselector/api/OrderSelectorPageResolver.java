/*
 * Holds one process-wide FragmentPageResolver for the order-selector module. instance() returns
 * the eagerly created singleton, and pageResolver() hands back the same resolver object on every
 * call.
 */
package com.didi.sdk.business.core.orderselector.api;

import com.didi.sdk.business.api.FragmentPageResolver;

/** The order-selector module's page names: the fragments it registers. */
public class OrderSelectorPageResolver {
    private static final OrderSelectorPageResolver INSTANCE = new OrderSelectorPageResolver();
    private final FragmentPageResolver resolver = new FragmentPageResolver();

    public static OrderSelectorPageResolver instance() {
        return INSTANCE;
    }

    public FragmentPageResolver pageResolver() {
        return resolver;
    }
}
