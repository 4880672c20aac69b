/*
 * Binds one new-house dynamic entry into a list row: its description, its title as a tag, and its
 * creation date as yyyy-MM-dd. a(item) fills the text and sets a row click that hands the current
 * adapter position to the ItemClickListener found through a(ItemClickListener.class). b(item) then
 * sets the divider and bottom padding from that position.
 */
package com.f100.main.detail.headerview.newhouse.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.a.e;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.helper.TimeUtils;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;

public class NewHouseDynamicItemHolder extends e<NewHouseDetailInfo.ListItem> {

    private View rootView;
    private RelativeLayout dynamicContainer;
    private View topDivider;
    private TextView descView;
    private TextView tagView;
    private TextView timeView;

    public NewHouseDynamicItemHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        dynamicContainer = itemView.findViewById(R.id.dynamic_item_container);
        topDivider = itemView.findViewById(com.f100.housedetail.R.id.top_divider);
        descView = itemView.findViewById(R.id.new_house_dynamic_desc);
        tagView = itemView.findViewById(R.id.new_house_dynamic_tag);
        timeView = itemView.findViewById(R.id.new_house_dynamic_time);
    }

    @Override
    protected int a() {
        return R.layout.new_house_dynamic_item_layout;
    }

    @Override
    protected void a(@NonNull NewHouseDetailInfo.ListItem item) {
        descView.setText(item.getDesc());
        tagView.setText(item.getTitle());
        timeView.setText(TimeUtils.formatTime("yyyy-MM-dd", item.getCreatedTime()));

        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Read at tap time rather than bind time, so the reported position follows later
                // inserts or removals. A negative position, which RecyclerView gives a holder with
                // no position, is dropped.
                int adapterPosition = getAdapterPosition();
                ItemClickListener clickListener = a(ItemClickListener.class);
                if (adapterPosition >= 0 && clickListener != null) {
                    clickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    protected void b(@NonNull NewHouseDetailInfo.ListItem item) {
        super.b(item);
        int adapterPosition = getAdapterPosition();
        // 第一条隐藏分割线
        if (adapterPosition == 0) {
            // Only the row at position 0 loses its top divider.
            UIUtils.setViewVisibility(topDivider, View.GONE);
        } else {
            UIUtils.setViewVisibility(topDivider, View.VISIBLE);
        }
        // 除去最后一条为bottom增加padding
        if (adapterPosition < 0 || adapterPosition == h().size() - 1) {
            // The last row, judged against the size of h(), and a row with no position get no
            // padding. Every other row gets 12dp at the bottom to space it from the next.
            dynamicContainer.setPadding(0, 0, 0, 0);
        } else {
            dynamicContainer.setPadding(0, 0, 0, (int) UIUtils.dip2Px(g(), 12));
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
