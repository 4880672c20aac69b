/*
 * A grid cell for one picture in the photo album. It loads the item's title string as the image
 * URL into a center-cropped thumbnail. On tap, it posts a PhotoCountEvent through the message bus
 * and then closes the hosting activity.
 */
package com.f100.main.detail.headerview.preview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.android.adapter.BaseViewHolder;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.headerview.preview.event.PhotoItem;
import com.f100.main.detail.headerview.preview.event.VideoItem2;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.messagebus.BusProvider;

public class HousePhotoAlbumImageViewHolder extends BaseViewHolder<PhotoItem> {
    public ImageView thumbnail;

    public HousePhotoAlbumImageViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.preview_thumbnail);
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.house_photo_album_viewholder_layout;
    }

    @Override
    protected void onBind(@NonNull PhotoItem item) {
        // The item's title is passed as the image URL; the album activity creates each PhotoItem
        // from a picture URL.
        loadImage(thumbnail, item.getTitle());
        thumbnail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PhotoCountEvent event = new PhotoCountEvent();
                // index among the image items, skipping the group title rows before this one
                int count = 0;
                for (int i = 0; i < getBindPosition(); i++) {
                    if (getDataList().get(i) instanceof VideoItem2) {
                        count++;
                    }
                }
                // For example, with headings at positions 0 and 3, tapping position 4 counts 2
                // headings, so event.count is 2; VR and image cells count as pictures too.
                event.count = getBindPosition() - count;
                BusProvider.post(event);
                ((Activity) getContext()).finish();
            }
        });
    }

    private void loadImage(ImageView image, String url) {

        // The request size is the thumbnail's current width and height; the placeholder uses the
        // same center crop and the load cross-fades in.
        FImageOptions options = new FImageOptions.Builder().size(image.getWidth(), image.getHeight())
                .placeholderRes(R.drawable.thumbnail_default)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholderScaleType(ImageView.ScaleType.CENTER_CROP).crossFade(true)
                .build();
        GlideImageLoader.getInstance().loadImage((Context) getContext(), image, (Object) url, options);
    }
}
