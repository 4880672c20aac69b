/*
 * Shows a picture item in the banner through Glide. The view is stretched to the full screen
 * width, but the bitmap is decoded at a width capped to 1080 px and a height of 276dp. A tap
 * forwards the bound item and its adapter position to the listener set through onItemSelected.
 */
package com.f100.main.detail.headerview;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.android.adapter.TypedViewHolder;
import com.f100.android.R;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.homepage.viewpager.DetailBannerPicInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;

public class NewBannerImageViewHolder extends TypedViewHolder<DetailBannerPicInfo> implements ItemSelectListener {

    private ImageView imageView;
    private final int defaultHeight;
    private final int maxWidth;
    private int imageWidth;
    private int imageHeight;
    public BannerClickListener clickListener;

    public NewBannerImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.new_house_banner_image);
        // Decode height: 276dp in pixels.
        defaultHeight = (int) UIUtils.dip2Px(itemView.getContext(), 276);

        int screenWidth = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        // Caps the decode width so wide screens do not load oversized bitmaps: 1440 px becomes
        // 1080, while 1080 or less is kept.
        int bitmapMaxWith = screenWidth >= 1080 ? 1080 : screenWidth;
        maxWidth = bitmapMaxWith;
        imageWidth = bitmapMaxWith;
        imageHeight = defaultHeight;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The view width uses the uncapped screen width, so on a 1440 px screen a 1080 px-wide
        // decode is center-cropped to fill 1440 px.
        layoutParams.width = screenWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the bound item as BannerData with the holder's current adapter position.
                clickListener.onBannerClick((BannerData) getData(), getAdapterPosition(), false);
            }
        });
    }

    @Override
    public void onItemSelected(BannerClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onBindData(@NonNull DetailBannerPicInfo item) {
        // Returns early if the item is null, even though it is annotated non-null.
        if (item == null) {
            return;
        }
        GlideImageRequest params = new GlideImageRequest(item.getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        // Loads at the capped size with center crop; the placeholder is stretched to fit until the
        // picture arrives.
        GlideImageLoader.getInstance().loadImage(imageView, params, new FImageOptions.Builder()
                .setPlaceholder(R.drawable.new_banner_bg)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setSize(imageWidth, imageHeight).build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_new_house_banner_simple_image;
    }
}
