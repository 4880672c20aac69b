// Stand-in for the outside utility library's list check.
package com.ss.android.util;

import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
