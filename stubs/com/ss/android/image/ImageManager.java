// Stand-in for the outside image library's picture saver: downloads the picture through Glide and
// adds it to the device's picture gallery.
package com.ss.android.image;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageManager {
    private final Context context;

    public ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Saves the picture at url to the gallery under the name key and toasts the outcome. */
    public void saveImage(Activity activity, String key, String url) {
        if (activity == null || activity.isFinishing() || url == null || url.isEmpty()) {
            return;
        }
        Glide.with(activity).downloadOnly().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                boolean saved = false;
                try {
                    saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            resource.getAbsolutePath(), key, null) != null;
                } catch (Exception e) {
                    Log.w("ImageManager", "cannot save " + url, e);
                }
                Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
