// Stand-in for the outside image library's download target: receives the downloaded file of a
// picture.
package com.ss.android.image.glide.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class FileDownloadTarget extends SimpleTarget<File> {

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    }
}
