package locator;

import loader.ServiceRegistry;

/** The `load(X.class).get()` form of the one registry, loader.ServiceRegistry. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> ServiceRegistry.Loader<T> load(Class<T> api) {
        return ServiceRegistry.load(api);
    }
}
