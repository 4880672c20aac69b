// Stand-in for the outside image library's loader entry used by the gallery: hands the load to
// GlideImageLoader (Glide).
package com.ss.android.image.glide;

import android.content.Context;
import android.widget.ImageView;

public class FImageLoader {
    private static final FImageLoader INSTANCE = new FImageLoader();

    public static FImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageView view, Object model, FImageOptions options) {
        GlideImageLoader.getInstance().loadImage(context, view, model, options);
    }
}
