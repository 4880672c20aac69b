// Stand-in for the host app's full-screen dialog base class (despite its name, a Dialog bound to an
// Activity).
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.app.Dialog;

public class ImageGalleryFragment extends Dialog {
    protected Activity activity;

    public ImageGalleryFragment(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }
}
