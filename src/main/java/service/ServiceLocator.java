package service;

import java.util.List;

import loader.ServiceRegistry;

/** The `get(X)` form of the one registry, loader.ServiceRegistry: every registered implementation. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> List<T> get(Class<T> api) {
        return ServiceRegistry.load(api).getAll();
    }
}
