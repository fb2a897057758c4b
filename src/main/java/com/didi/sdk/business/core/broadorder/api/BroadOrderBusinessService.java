/*
 * One eagerly created instance holds a single FragmentPageResolver, so every caller of
 * instance().pageResolver() gets the same resolver object.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.api.FragmentPageResolver;

/** The broad-order module's page names: the fragments it registers. */
public class BroadOrderBusinessService {
    private static final BroadOrderBusinessService INSTANCE = new BroadOrderBusinessService();
    private final FragmentPageResolver resolver = new FragmentPageResolver();

    public static BroadOrderBusinessService instance() {
        return INSTANCE;
    }

    public FragmentPageResolver pageResolver() {
        return resolver;
    }
}
