// Stand-in for the outside utility library's lazy value: computed by its provider on first get and
// kept.
package com.ss.android.util;

public class LazyValue<T> {

    public interface Provider<T> {
        T get();
    }

    private final Provider<T> provider;
    private boolean computed;
    private T value;

    private LazyValue(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> LazyValue<T> of(Provider<T> provider) {
        return new LazyValue<>(provider);
    }

    public synchronized T get() {
        if (!computed) {
            value = provider.get();
            computed = true;
        }
        return value;
    }
}
