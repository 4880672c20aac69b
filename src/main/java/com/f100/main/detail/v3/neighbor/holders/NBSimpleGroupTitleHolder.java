/*
 * Renders a section title row from a SimpleGroupTitleData: padding, title text, text size, color,
 * weight and an optional see-all label. The base holder passes bound data to bindDetail, which
 * hands it to renderItem. The whole row's click handler is wired once in the constructor. It reads
 * the holder's current data when the click happens, so after a rebind, clicks go to the listener
 * of the latest data.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.SimpleGroupTitleData;
import com.ss.android.util.ClickListenerAdapter;

public class NBSimpleGroupTitleHolder extends HouseDetailBaseWinnowHolder<SimpleGroupTitleData> {

    private final TextView titleView;
    private final TextView seeAllView;

    @Override
    protected void bindDetail(@NonNull SimpleGroupTitleData data) {
        renderItem(data);
    }

    public NBSimpleGroupTitleHolder(@NonNull View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_simple_group_title_title);
        seeAllView = (TextView) itemView.findViewById(R.id.tv_simple_group_title_seeall);

        itemView.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                // The data is fetched at click time rather than captured here; if the data or its
                // listener is null, the click does nothing.
                SimpleGroupTitleData data = (SimpleGroupTitleData) NBSimpleGroupTitleHolder.this.getData();
                if (data != null && data.getClickListener() != null) {
                    data.getClickListener().onClick(v);
                }
            }
        });
    }

    protected void renderItem(@NonNull SimpleGroupTitleData data) {
        // Every styled property is set on each bind, so a recycled view keeps nothing from the
        // data it showed before.
        itemView.setPadding(
                data.getPadding().left, data.getPadding().top, data.getPadding().right,
                data.getPadding().bottom);

        UIUtils.setText(titleView, data.getTitle());
        // The size is read as dip, so the data's default of 16 gives 16dp text.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, data.getTextSize());
        // A stored color of 0, the data's default, falls back to the gray_1 resource; any other
        // value is used as it is.
        titleView.setTextColor(
                data.getTextColor() == 0 ? getColor(com.f100.housedetail.R.color.gray_1) : data.getTextColor());
        if (data.isBold()) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // GONE takes the label out of the layout, rather than leaving blank space as INVISIBLE
        // would.
        seeAllView.setVisibility(data.isSeeAllVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_simple_group_title_holder;
    }
}
