// Stand-in for the outside utility library's click listener whose handler is named a.
package com.ss.android.util;

import android.view.View;

public abstract class c extends ClickListenerAdapter {

    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
