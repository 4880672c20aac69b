/*
 * Shows only the cover image of a video page, with no player. DetailBannerView uses it for video
 * items on the neighborhood_detail page type. The cover loads through Glide at a fixed 276dp
 * height and at the screen width capped at 1080px.
 */
package com.f100.main.detail.headerview;

import android.view.View;
import android.widget.ImageView;

import com.f100.housedetail.R;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerViewHolder;

public class DetailBannerVideoImageHolder extends BannerViewHolder<DetailBannerVideoInfo> {

    private ImageView imageView;
    private final int imageHeight;
    private final int imageWidth;

    public DetailBannerVideoImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        imageHeight = (int) UIUtils.dip2Px(itemView.getContext(), 276);
        int width = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        // The width is capped so large screens do not request oversized covers: a 1440px screen
        // asks for 1080px, while a 720px screen asks for 720px.
        imageWidth = width >= 1080 ? 1080 : width;
    }

    @Override
    protected void bindData(DetailBannerVideoInfo data) {
        if (data == null) {
            return;
        }

        super.bindData(data);

        // The request carries the cover URL and the two scene strings that the image loader tags
        // the load with.
        GlideImageRequest glideImageRequest = new GlideImageRequest(
                data.getVideoCover(),
                "c_house_detail",
                "sc_house_detail_banner");
        // The placeholder is stretched with FIT_XY while it shows, and the loaded cover is
        // center-cropped to the requested size.
        GlideImageLoader.getInstance().loadImage(
                imageView,
                glideImageRequest,
                new FImageOptions.Builder()
                        .setPlaceholder(com.f100.android.R.drawable.new_banner_bg)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                        .setSize(imageWidth, imageHeight)
                        .build());
    }
}
