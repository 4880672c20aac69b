// Stand-in for the host app's login callback (obfuscated name): a() runs when the user is signed in,
// b() when the login is dropped.
package com.ss.android.b;

import android.content.Context;

public class k {
    private final Context context;
    private final int type;

    public k(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    /** The context under its obfuscated name. */
    public Context e() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void a() {
    }

    public void b() {
    }
}
