/*
 * List row that shows a related-houses section title. The row's root view is itself the TextView
 * that receives the title.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.adapter.BaseViewHolder;
import com.f100.android.R;

public class RelatedHouseTitleViewHolder extends BaseViewHolder<RelatedHouseTitleViewHolder.TitleData> {

    public RelatedHouseTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(@NonNull RelatedHouseTitleViewHolder.TitleData model) {
        ((TextView)itemView).setText(model.title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.related_house_title;
    }

    /**
     * Row model holding only the title text that bind shows.
     */
    public static class TitleData {
        String title;

        public TitleData(String title) {
            this.title = title;
        }
    }
}
