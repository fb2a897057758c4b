package loader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one service registry. No annotation processor runs, so the program registers each
 * implementation in code (at its start or in the module's own init); every lookup form in the app
 * (locator/service/spi/servicelocator ServiceLocator, business.api ServiceLocator) reads this map.
 */
public final class ServiceRegistry {

    private static final Map<Class<?>, Map<String, Object>> SERVICES = new LinkedHashMap<>();

    private ServiceRegistry() {
    }

    public static synchronized <T> void register(Class<T> api, String alias, T impl) {
        Map<String, Object> byAlias = SERVICES.get(api);
        if (byAlias == null) {
            byAlias = new LinkedHashMap<>();
            SERVICES.put(api, byAlias);
        }
        byAlias.put(alias == null || alias.isEmpty() ? impl.getClass().getName() : alias, impl);
    }

    public static <T> void register(Class<T> api, T impl) {
        register(api, null, impl);
    }

    /** Registers an instance under the interface and alias its BusinessRegistration names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register(Object impl) {
        for (Annotation a : impl.getClass().getAnnotations()) {
            if (!a.annotationType().getSimpleName().equals("BusinessRegistration")) {
                continue;
            }
            try {
                Method value = a.annotationType().getMethod("value");
                Method alias = a.annotationType().getMethod("alias");
                register((Class) value.invoke(a), (String) alias.invoke(a), impl);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(impl.getClass().getName() + " has no BusinessRegistration");
    }

    public static <T> Loader<T> load(Class<T> api) {
        return new Loader<>(api);
    }

    /** Name lookup: an alias or the implementation's class name, across every interface. */
    public static synchronized Object get(String name) {
        for (Map<String, Object> byAlias : SERVICES.values()) {
            Object impl = byAlias.get(name);
            if (impl != null) {
                return impl;
            }
        }
        return null;
    }

    public static final class Loader<T> {
        private final Class<T> api;

        Loader(Class<T> api) {
            this.api = api;
        }

        /** The first registered implementation, or null when none is registered. */
        public T get() {
            List<T> all = getAll();
            return all.isEmpty() ? null : all.get(0);
        }

        public T getInstance() {
            return get();
        }

        public T get(String alias) {
            synchronized (ServiceRegistry.class) {
                Map<String, Object> byAlias = SERVICES.get(api);
                return byAlias == null ? null : api.cast(byAlias.get(alias));
            }
        }

        public List<T> getAll() {
            List<T> all = new ArrayList<>();
            synchronized (ServiceRegistry.class) {
                Map<String, Object> byAlias = SERVICES.get(api);
                if (byAlias != null) {
                    for (Object impl : byAlias.values()) {
                        all.add(api.cast(impl));
                    }
                }
            }
            return all;
        }
    }
}
