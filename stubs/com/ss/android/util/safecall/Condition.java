// Stand-in for the outside utility library's guard condition: returning true blocks the action.
package com.ss.android.util.safecall;

public interface Condition {
    boolean isBlocked(FailureInfo e);
}
