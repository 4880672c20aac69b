// Stand-in for the host app's plugin module registry: modules registered by interface; none is
// registered here, so getModule answers null and requireModule throws.
package com.ss.android.article.common.module.manager;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private static final Map<Class<?>, Object> MODULES = new HashMap<>();

    public static synchronized <T> void registerModule(Class<T> type, T module) {
        MODULES.put(type, module);
    }

    public static synchronized <T> T getModule(Class<T> type) {
        return type.cast(MODULES.get(type));
    }

    public static <T> T requireModule(Class<T> type) {
        T module = getModule(type);
        if (module == null) {
            throw new IllegalStateException("module not registered: " + type.getName());
        }
        return module;
    }
}
