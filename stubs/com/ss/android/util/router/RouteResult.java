// Stand-in for the outside router's route outcome: an interceptor that blocks a route says why in
// errorMessage.
package com.ss.android.util.router;

public class RouteResult {
    public final String url;
    public String errorMessage;

    public RouteResult(String url) {
        this.url = url;
    }
}
