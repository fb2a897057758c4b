package spi;

import loader.ServiceRegistry;

/** The `getService(X).get()` form of the one registry, loader.ServiceRegistry. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> ServiceRegistry.Loader<T> getService(Class<T> api) {
        return ServiceRegistry.load(api);
    }
}
