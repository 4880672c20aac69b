// Stand-in for the outside image library's load callback (set through FImageOptions.Builder).
package com.ss.android.image.glide;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onLoadStarted();

    void onLoadSuccess(Drawable drawable);

    void onLoadFailed();
}
