// Stand-in for the outside utility library's guarded runner: the action runs only when no condition
// blocks it; a blocked run is logged with the runner's key.
package com.ss.android.util.safecall;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SafeRunner {
    private final String key;
    private final List<Condition> conditions = new ArrayList<>();

    private SafeRunner(String key) {
        this.key = key;
    }

    public static SafeRunner with(Context context, String key) {
        return new SafeRunner(key);
    }

    public SafeRunner check(Condition condition) {
        if (condition != null) {
            conditions.add(condition);
        }
        return this;
    }

    /** Runs the action unless a condition blocks it; true when it ran. */
    public boolean run(Action action) {
        FailureInfo info = new FailureInfo();
        for (Condition condition : conditions) {
            if (condition.isBlocked(info)) {
                Log.w("SafeRunner", key + ": " + info.message);
                return false;
            }
        }
        action.run();
        return true;
    }
}
