// Stand-in for the outside common utility library's weak reference that compares by referent.
package com.bytedance.common.utility.collection;

import java.lang.ref.WeakReference;

public class WeakEqualReference<T> extends WeakReference<T> {

    public WeakEqualReference(T referent) {
        super(referent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeakEqualReference)) {
            return false;
        }
        Object mine = get();
        return mine != null && mine.equals(((WeakEqualReference<?>) o).get());
    }

    @Override
    public int hashCode() {
        Object mine = get();
        return mine == null ? 0 : mine.hashCode();
    }
}
