// Stand-in for the outside image library's load listener (set through FImageOptions); every method
// is optional. onLoadSuccess and onResourceReady are both called with the loaded drawable.
package com.ss.android.image.glide;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    default void onLoadStarted() {
    }

    default void onLoadSuccess(Drawable resource) {
    }

    default void onResourceReady(Drawable resource) {
    }

    default void onLoadFailed() {
    }
}
