package servicelocator;

import loader.ServiceRegistry;

/** The `getService(X.class)` form of the one registry, loader.ServiceRegistry (then `.get()` or `.getInstance()`). */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> ServiceRegistry.Loader<T> getService(Class<T> api) {
        return ServiceRegistry.load(api);
    }
}
