package com.beldavex.live.now.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {
    /**
     * A new instance of the index-th type argument of the object's generic superclass (for
     * example the presenter T of HomeFragment extends BaseFragment&lt;HomePresenterImpl, ...&gt;);
     * null when there is no such argument or it cannot be created with a no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getGenericInstance(Object o, int index) {
        Class<?> c = o.getClass();
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[index]).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
