/* Stand-in for the host app's core registry: getCore returns the core that the host registered. */
package com.yymobile.core;

import java.util.HashMap;
import java.util.Map;

public class CoreFactory {
    private static final Map<Class<?>, Object> CORES = new HashMap<>();

    public static void registerCore(Class<?> type, Object core) {
        CORES.put(type, core);
    }

    public static Object getCore(Class<?> type) {
        return CORES.get(type);
    }
}
