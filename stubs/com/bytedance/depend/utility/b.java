// Stand-in for the outside dependency utility library's (obfuscated) collection check: a() is
// true for a null or empty collection.
package com.bytedance.depend.utility;

import java.util.Collection;

public class b {

    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
