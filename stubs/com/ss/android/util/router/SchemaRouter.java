// Stand-in for the outside router's schema entry: the same guarded opener as Router.
package com.ss.android.util.router;

import android.content.Context;

public final class SchemaRouter {
    private SchemaRouter() {
    }

    public static Router with(Context context, String tag) {
        return Router.with(context, tag);
    }
}
