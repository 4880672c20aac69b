// Stand-in for the outside utility library's guarded action.
package com.ss.android.util.safecall;

public interface Action {
    void run();
}
