/*
 * Renders the footer row that links to more content. Each bind sets the whole row's click listener
 * from TagClickData and shows the data's tag as the label.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.TagClickData;

public class NBBottomViewMoreHolder extends HouseDetailBaseWinnowHolder<TagClickData> {
    private TextView viewMoreText;

    @Override
    protected void bindDetail(@NonNull TagClickData data) {
        bindViewMore(data);
    }

    public NBBottomViewMoreHolder(@NonNull View itemView) {
        super(itemView);

        viewMoreText = (TextView) itemView.findViewById(R.id.btn_view_more);
    }

    protected void bindViewMore(@NonNull TagClickData item) {
        itemView.setOnClickListener(item.getClickListener());
        // Only a null tag falls back to the default label meaning "view all information"; an empty
        // but non-null tag is shown as is and leaves the label blank.
        viewMoreText.setText(item.getTag() == null ? "查看全部信息" : item.getTag());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_bottom_view_more_holder_lay;
    }
}
