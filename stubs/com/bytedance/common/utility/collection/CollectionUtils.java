// Stand-in for the outside common utility library's collection checks.
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
