// Stand-in for the outside common utility library's reflection helper: reads a field, searched up
// the class hierarchy, from the wrapped object.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;

public class Reflect {
    private final Object target;

    private Reflect(Object target) {
        this.target = target;
    }

    public static Reflect on(Object target) {
        return new Reflect(target);
    }

    /** Value of the named field; types lists the acceptable field types (any when empty). */
    @SuppressWarnings("unchecked")
    public <T> T get(String name, Class<?>[] types) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (types != null && types.length > 0 && !matches(field.getType(), types)) {
                    continue;
                }
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("No field " + name + " on " + target.getClass().getName());
    }

    private static boolean matches(Class<?> type, Class<?>[] types) {
        for (Class<?> t : types) {
            if (t == type || (t != null && t.isAssignableFrom(type))) {
                return true;
            }
        }
        return false;
    }
}
