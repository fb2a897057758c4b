package com.didi.drouter.api;

import android.net.Uri;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the DRouter link router. DRouter's build plugin registers @Router handlers; here the
 * program calls register(handler), which reads the handler's @Router annotation.
 */
public class DRouter {
    public static final class Route {
        public final IRouterHandler handler;
        public final int thread;

        Route(IRouterHandler handler, int thread) {
            this.handler = handler;
            this.thread = thread;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    public static void register(IRouterHandler handler) {
        Router router = handler.getClass().getAnnotation(Router.class);
        ROUTES.put(key(router.scheme(), router.host(), router.path()), new Route(handler, router.thread()));
    }

    public static Request build(String uri) {
        return new Request(uri);
    }

    public static Route find(Uri uri) {
        return ROUTES.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
    }

    private static String key(String scheme, String host, String path) {
        return scheme + "://" + host + (path == null ? "" : path);
    }
}
