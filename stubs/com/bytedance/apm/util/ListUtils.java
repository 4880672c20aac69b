// Stand-in for the outside APM library's list check.
package com.bytedance.apm.util;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
