// Stand-in for the outside dependency utility library's collection checks.
package com.bytedance.depend.utility;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isValid(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
