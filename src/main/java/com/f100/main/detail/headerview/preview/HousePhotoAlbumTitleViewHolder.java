/*
 * Binds a group heading row (VideoItem2) by putting its title, such as a group name with a count
 * suffix, into a single TextView; the album's span rule gives these rows the full grid width.
 */
package com.f100.main.detail.headerview.preview;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.adapter.BaseViewHolder;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.preview.event.VideoItem2;

public class HousePhotoAlbumTitleViewHolder extends BaseViewHolder<VideoItem2> {
    private TextView titleText;

    public HousePhotoAlbumTitleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.preview_thumbnail_title);
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.house_photo_album_title_item;
    }

    @Override
    protected void onBind(@NonNull VideoItem2 item) {
        titleText.setText(item.getTitle());
    }
}
