// Stand-in for the outside router library. Routes ("//path" or "scheme://path?query") map to class
// names registered through IMappingInitializer; a mapped Activity is started with the route's
// parameters as Intent extras, a mapped provider is created once and handed out, and a route with no
// class here is handed to the host as an ACTION_VIEW Intent.
package com.bytedance.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class SmartRouter {
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final Map<String, Object> PROVIDERS = new HashMap<>();

    private SmartRouter() {
    }

    public static synchronized void addMapping(IMappingInitializer initializer) {
        initializer.init(ROUTES);
    }

    /** The class name registered for a route, matched on its path without scheme and query. */
    public static synchronized String findClassName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int s = path.indexOf("://");
        if (s >= 0) {
            path = path.substring(s + 1);
        }
        return ROUTES.get(path);
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }

    public static ProviderRoute buildProviderRoute(String url) {
        return new ProviderRoute(url);
    }

    public static final class ProviderRoute {
        private final String url;

        ProviderRoute(String url) {
            this.url = url;
        }

        /** Same as navigation(); the context is not needed to find the provider. */
        public Object navigation(Context context) {
            return navigation();
        }

        public Object navigation() {
            synchronized (SmartRouter.class) {
                if (PROVIDERS.containsKey(url)) {
                    return PROVIDERS.get(url);
                }
                String className = findClassName(url);
                Object provider = null;
                if (className != null) {
                    try {
                        provider = Class.forName(className).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create provider " + className, e);
                    }
                }
                if (provider != null) {
                    PROVIDERS.put(url, provider);
                }
                return provider;
            }
        }
    }
}
