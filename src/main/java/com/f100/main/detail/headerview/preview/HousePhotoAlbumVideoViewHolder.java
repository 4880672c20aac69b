/*
 * Shows one image entry of the photo album preview as a thumbnail with a play icon. Tapping it
 * posts a PhotoCountEvent on the message bus and then closes the hosting screen. The event carries
 * the entry's index counted among non-video items only.
 */
package com.f100.main.detail.headerview.preview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.android.adapter.BaseViewHolder;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.preview.event.ImageItem;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.headerview.preview.event.VideoItem2;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.uilib.UIUtils;

public class HousePhotoAlbumVideoViewHolder extends BaseViewHolder<ImageItem> {

    public ImageView thumbnail;
    private View playIcon;
    public HousePhotoAlbumVideoViewHolder(View itemView) {
        super(itemView);
        playIcon = itemView.findViewById(R.id.play_icon);
        thumbnail = itemView.findViewById(R.id.preview_thumbnail);
    }

    @Override
    protected void bind(@NonNull ImageItem item) {
        UIUtils.setViewVisibility(playIcon, View.VISIBLE);
        // The item's title, not its url, is passed as the image source to loadThumbnail.
        loadThumbnail(thumbnail, item.getTitle());
        thumbnail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PhotoCountEvent photoCountEvent = new PhotoCountEvent();
                // video items before this position are not counted
                int length = 0;
                for (int temp = 0; temp < getItemPosition(); temp++){
                    if (getDataList().get(temp) instanceof VideoItem2){
                        length++;
                    }

                }

                // Example: at adapter position 5 with two VideoItem2 entries among positions 0 to
                // 4, count is 5 - 2 = 3.
                photoCountEvent.count = getItemPosition() - length;
                // The event is posted before the screen finishes. The context is then cast to
                // Activity, so this holder must be created with an Activity context.
                BusProvider.post(photoCountEvent);
                ((Activity)getContext()).finish();
            }
        });
    }

    private void loadThumbnail(ImageView imageView, String url) {
        // Target size is the view's current width and height, which are zero if the view has not
        // been laid out yet. Placeholder and image are both center-cropped, and the image fades
        // in.
        FImageOptions options = new FImageOptions.Builder()
                .setTargetSize(imageView.getWidth(), imageView.getHeight())
                .setPlaceHolder(R.drawable.thumbnail_default)
                .setPlaceHolderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setEnableFade(true)
                .build();

        GlideImageLoader.getInstance().loadImage(getContext(), imageView, (Object) url, options);
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.house_photo_album_viewholder_layout;
    }
}
