// Stand-in for the host app's avatar view: a round avatar image with an optional small tag image at
// its corner; images load through GlideImageLoader.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;

public class UGCAvatarLayout extends FrameLayout {
    private final ImageView avatarView;
    private final ImageView tagView;
    private String userId;

    public UGCAvatarLayout(Context context) {
        this(context, null);
    }

    public UGCAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UGCAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tagView = new ImageView(context);
        tagView.setVisibility(View.GONE);
        int tagSize = (int) (getResources().getDisplayMetrics().density * 14);
        addView(tagView, new LayoutParams(tagSize, tagSize, Gravity.END | Gravity.BOTTOM));
    }

    public void bindAvatar(String avatarUrl, FImageOptions options, String userId) {
        bindAvatar(avatarUrl, options, null, userId);
    }

    public void bindAvatar(String avatarUrl, FImageOptions options, String tagUrl, String userId) {
        this.userId = userId;
        GlideImageLoader.getInstance().displayImage(avatarView, avatarUrl, options);
        if (TextUtils.isEmpty(tagUrl)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(tagView, tagUrl, options);
        }
    }

    public void bindAvatarWithTag(String avatarUrl, FImageOptions options, String tagUrl, String userId) {
        bindAvatar(avatarUrl, options, tagUrl, userId);
    }

    public String getUserId() {
        return userId;
    }
}
