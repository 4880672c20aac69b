// Stand-in for the outside utility library's click listener: subclasses handle the click in
// onViewClick.
package com.ss.android.util;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
