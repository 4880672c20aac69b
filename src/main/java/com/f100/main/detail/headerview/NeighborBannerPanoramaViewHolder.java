/*
 * Shows a panorama item's picture in the banner through Glide, decoded at a width capped to 1080
 * px, with a placeholder while it loads. A tap on the image hands the bound item and its adapter
 * position to the listener set through onItemSelected.
 */
package com.f100.main.detail.headerview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.android.adapter.TypedViewHolder;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.homepage.viewpager.DetailBannerPanoramaInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;

public class NeighborBannerPanoramaViewHolder extends TypedViewHolder<DetailBannerPanoramaInfo> implements ItemSelectListener {

    /**
     * Set from the banner view's holder callback when the holder is created.
     */
    public BannerClickListener clickListener;

    private ImageView imageView;
    private final int defaultHeight;
    private final int maxWidth;
    private int imageWidth;
    private int imageHeight;

    @Override
    public void onItemSelected(BannerClickListener listener) {
        clickListener = listener;
    }

    public NeighborBannerPanoramaViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        // Decode height: 276dp converted to pixels.
        defaultHeight = (int) UIUtils.dip2Px(itemView.getContext(), 276);
        int screenWidth = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        // Decode width is the screen width capped at 1080 px: a 1440 px screen gives 1080, a 720
        // px screen gives 720.
        int bitmapMaxWith = screenWidth >= 1080 ? 1080 : screenWidth;
        maxWidth = bitmapMaxWith;
        imageWidth = bitmapMaxWith;
        imageHeight = defaultHeight;

        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The bound item is passed as BannerData, together with the current adapter
                // position, so the position reflects where the holder is now, not where it was
                // created.
                clickListener.onBannerClick((BannerData) getData(), getAdapterPosition(), false);
            }
        });
    }

    @Override
    protected void onBindData(@NonNull DetailBannerPanoramaInfo item) {
        // Returns early if the item is null, even though it is annotated non-null.
        if (item == null) {
            return;
        }
        GlideImageRequest params = new GlideImageRequest(item.getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        // The picture is requested at imageWidth by imageHeight and center-cropped, while the
        // placeholder is stretched to fill the view during loading.
        GlideImageLoader.getInstance().loadImage(imageView, params, new FImageOptions.Builder()
                .setPlaceholder(com.f100.android.R.drawable.new_banner_bg)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setSize(imageWidth, imageHeight).build());
    }

    protected int getLayoutId() {
        return com.f100.android.R.layout.detail_neighbor_banner_pano_image;
    }
}
