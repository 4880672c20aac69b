// Stand-in for the outside image library's preload listener; every method is optional.
package com.ss.android.image.glide.listener;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
    default void onLoadSuccess(Drawable resource) {
    }

    default void onLoadFailed() {
    }
}
