// Stand-in for the outside APM library's (obfuscated) list check: a() is true for null or empty.
package com.bytedance.apm.util;

import java.util.Collection;

public class i {

    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
