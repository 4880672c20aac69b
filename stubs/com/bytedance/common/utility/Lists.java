// Stand-in for the outside common utility library's list checks.
package com.bytedance.common.utility;

import java.util.Collection;

public class Lists {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
