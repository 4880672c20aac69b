// Stand-in for the outside utility library's null-safe string lookup: a chain of getters that hits
// a null (or throws) yields null.
package com.ss.android.util;

public final class ResolveUtils {

    public interface Resolver {
        String resolve();
    }

    private ResolveUtils() {
    }

    public static String resolve(Resolver resolver) {
        try {
            return resolver.resolve();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
