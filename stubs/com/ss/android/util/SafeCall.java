// Stand-in for the outside utility library's guarded getter: a chain that hits a null (or throws)
// yields null.
package com.ss.android.util;

public final class SafeCall {

    public interface Getter<T> {
        T get();
    }

    private SafeCall() {
    }

    public static <T> T get(Getter<T> getter) {
        try {
            return getter.get();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
