// Stand-in for the outside utility library's guarded getters: a getter that throws (null on the
// way, bad number) yields 0 or null.
package com.ss.android.util;

public final class SafeUtils {

    public interface LongGetter {
        long get();
    }

    public interface FloatGetter {
        float get();
    }

    public interface Getter<T> {
        T get();
    }

    private SafeUtils() {
    }

    public static long getLong(LongGetter getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float getFloat(FloatGetter getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static <T> T get(Getter<T> getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
