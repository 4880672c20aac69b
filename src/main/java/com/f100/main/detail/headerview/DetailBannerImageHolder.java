/*
 * Binds one banner image item to an ImageView by loading its picture URL through a shared
 * Glide-based loader, with a placeholder and center-crop scaling. Each holder fixes its target
 * decode size at construction from the screen width and a 276 dip height.
 */
package com.f100.main.detail.headerview;

import android.view.View;
import android.widget.ImageView;

import com.f100.housedetail.R;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerViewHolder;

public class DetailBannerImageHolder extends BannerViewHolder<BaseDetailBannerImageInfo> {

    private ImageView imageView;
    private final int heightPx;
    private final int widthPx;
    private int targetHeight;
    private int targetWidth;

    public DetailBannerImageHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        heightPx = (int) UIUtils.dip2Px(view.getContext(), 276);
        // The width is capped at 1080 pixels: a 1440 px screen gives 1080, while a 720 px screen
        // keeps 720.
        int widthPx = com.bytedance.common.utility.UIUtils.getScreenWidth(view.getContext());
        widthPx = widthPx >= 1080 ? 1080 : widthPx;
        this.widthPx = widthPx;
        targetWidth = widthPx;
        targetHeight = heightPx;
    }

    @Override
    protected void bindItem(BaseDetailBannerImageInfo item) {
        super.bindItem(item);
        // A null item still goes through the base bindItem but loads nothing, so the image view
        // keeps whatever it showed before.
        if (item == null) {
            return;
        }
        GlideImageRequest request = new GlideImageRequest(item.getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        GlideImageLoader.getInstance().load(imageView, request, new FImageOptions.Builder()
                .setPlaceHolder(com.f100.android.R.drawable.new_banner_bg)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceHolderScaleType(ImageView.ScaleType.FIT_XY)
                .setTargetSize(targetWidth, targetHeight).build());
    }
}
