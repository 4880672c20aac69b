// Stand-in for the outside utility library's guarded number getter: a getter that throws yields 0.
package com.ss.android.util;

public final class SafeValueUtils {

    public interface FloatGetter {
        float get();
    }

    private SafeValueUtils() {
    }

    public static float getFloat(FloatGetter getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
