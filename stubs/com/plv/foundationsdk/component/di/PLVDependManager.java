// Stand-in for the PLV foundation SDK's dependency manager, written from the app's calls: one instance per class, made by its no-arg constructor.
package com.plv.foundationsdk.component.di;

import java.util.HashMap;
import java.util.Map;

public class PLVDependManager {
    private static final PLVDependManager INSTANCE = new PLVDependManager();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static PLVDependManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T get(Class<T> type) {
        Object o = instances.get(type);
        if (o == null) {
            try {
                o = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, o);
        }
        return type.cast(o);
    }
}
