/*
 * Shows a video item's cover picture in the banner through Glide, using the video banner layout.
 * The view spans the full screen width, while the bitmap is decoded at a width capped to 1080 px
 * and a height of 276dp. A tap forwards the bound item and its adapter position to the listener
 * set through onItemSelected.
 */
package com.f100.main.detail.headerview;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.android.adapter.TypedViewHolder;
import com.f100.android.R;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;

public class NewBannerVideoHolder extends TypedViewHolder<DetailBannerVideoInfo> implements ItemSelectListener {

    private ImageView imageView;
    private final int defaultHeight;
    private final int maxWidth;
    private int imageWidth;
    private int imageHeight;
    public BannerClickListener clickListener;

    public NewBannerVideoHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.new_house_banner_image);
        // Decode height: 276dp in pixels.
        defaultHeight = (int) UIUtils.dip2Px(itemView.getContext(), 276);

        int screenWidth = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        // Screen width capped at 1080 px for decoding; for example, a 1440 px screen gives 1080.
        int bitmapMaxWith = screenWidth >= 1080 ? 1080 : screenWidth;
        maxWidth = bitmapMaxWith;
        imageWidth = bitmapMaxWith;
        imageHeight = defaultHeight;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The view keeps the full screen width even when the decode width is capped; center crop
        // fills the gap.
        layoutParams.width = screenWidth;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Hands the bound item, as BannerData, and its current adapter position to the
                // click listener.
                clickListener.onBannerClick((BannerData) getData(), getAdapterPosition(), false);
            }
        });
    }

    @Override
    public void onItemSelected(BannerClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onBindData(@NonNull DetailBannerVideoInfo item) {
        // Returns early if the item is null, even though it is annotated non-null.
        if (item == null) {
            return;
        }
        GlideImageRequest params = new GlideImageRequest(item.getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        // Only the cover picture is loaded here, at the capped size, with the placeholder
        // stretched to fit while loading.
        GlideImageLoader.getInstance().loadImage(imageView, params, new FImageOptions.Builder()
                .setPlaceholder(R.drawable.new_banner_bg)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setSize(imageWidth, imageHeight).build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_new_house_banner_video;
    }
}
