// Stand-in for the outside utility library's click listener base: a click goes to doClick; the
// callers' subclasses override doClick or one of the named hooks it calls (each hook does nothing
// unless overridden).
package com.ss.android.util;

import android.view.View;

public abstract class ClickListenerAdapter implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        doClick(v);
    }

    public void doClick(View v) {
        onViewClick(v);
        onClickView(v);
        onSingleClick(v);
        onRankItemClick(v);
    }

    public void onViewClick(View v) {
    }

    public void onClickView(View v) {
    }

    public void onSingleClick(View v) {
    }

    public void onRankItemClick(View v) {
    }
}
