// Stand-in for the host app's login request parameters: the extras of the request.
package com.ss.android.account.params;

import android.os.Bundle;

public class LoginParams {
    private final Bundle extras;

    public LoginParams(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
