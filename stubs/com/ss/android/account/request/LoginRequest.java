// Stand-in for the host app's login request parameters: the extras of the request.
package com.ss.android.account.request;

import android.os.Bundle;

public class LoginRequest {
    private final Bundle extras;

    public LoginRequest(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
