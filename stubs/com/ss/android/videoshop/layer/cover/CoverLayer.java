// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Cover layer: shows the play entity's cover picture ("video_cover_url") over the player; it takes
// no taps, so they reach the media view.
package com.ss.android.videoshop.layer.cover;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;

import java.util.Collections;
import java.util.List;

public class CoverLayer extends com.ss.android.videoshop.layer.a.a {
    private ImageView coverView;

    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.b;
    }

    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> a(Context context, LayoutInflater inflater) {
        if (coverView == null) {
            coverView = new ImageView(context);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String coverUrl = q() == null ? null : q().getBundle().getString("video_cover_url");
        if (coverUrl != null && !coverUrl.isEmpty()) {
            GlideImageLoader.getInstance().loadImage(context, coverView, coverUrl, new FImageOptions.Builder().build());
        }
        return Collections.singletonList(new Pair<>((View) coverView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)));
    }
}
