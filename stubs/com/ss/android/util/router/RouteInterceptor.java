// Stand-in for the outside router's interceptor: returning true blocks the route.
package com.ss.android.util.router;

public interface RouteInterceptor {
    boolean intercept(RouteResult result);
}
