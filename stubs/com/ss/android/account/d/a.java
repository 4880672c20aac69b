// Stand-in for the host app's login request parameters (obfuscated name): the extras of the request.
package com.ss.android.account.d;

import android.os.Bundle;

public class a {
    private final Bundle extras;

    public a(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
