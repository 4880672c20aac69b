// Stand-in for the outside router's guarded opener: runs the interceptors, then opens the URL
// through SmartRouter; a blocked route is logged with the caller's tag.
package com.ss.android.util.router;

import android.content.Context;
import android.util.Log;

import com.bytedance.router.SmartRouter;

import java.util.ArrayList;
import java.util.List;

public class Router {
    private final String tag;
    private final List<RouteInterceptor> interceptors = new ArrayList<>();

    protected Router(String tag) {
        this.tag = tag;
    }

    public static Router with(Context context, String tag) {
        return new Router(tag);
    }

    public Router addInterceptor(RouteInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    /** Opens url unless an interceptor blocks it; true when it was opened. */
    public boolean open(Context context, String url) {
        RouteResult result = new RouteResult(url);
        for (RouteInterceptor interceptor : interceptors) {
            if (interceptor.intercept(result)) {
                Log.w("Router", tag + ": " + result.errorMessage);
                return false;
            }
        }
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        try {
            SmartRouter.buildRoute(context, url).open();
            return true;
        } catch (RuntimeException e) {
            Log.w("Router", tag + ": cannot open " + url, e);
            return false;
        }
    }
}
