package com.didi.sdk.business.api;

import loader.ServiceRegistry;

/** The `getInstance().getService(name)` form of the one registry, loader.ServiceRegistry. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** The implementation registered under this alias or class name, or null. */
    public Object getService(String name) {
        return ServiceRegistry.get(name);
    }
}
