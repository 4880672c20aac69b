// Stand-in for the host app's login screen launcher: no login screen exists here, so a request
// leaves the user signed out (as if the screen had been cancelled).
package com.ss.android.account.v2;

import android.content.Context;
import android.os.Bundle;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, Bundle extras) {
    }
}
