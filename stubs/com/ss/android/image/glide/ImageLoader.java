// Stand-in for the outside image library's older loader entry: hands the work to GlideImageLoader
// (Glide).
package com.ss.android.image.glide;

import android.content.Context;

import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void download(Context context, String url, Target<File> target) {
        GlideImageLoader.getInstance().download(context, url, target);
    }
}
