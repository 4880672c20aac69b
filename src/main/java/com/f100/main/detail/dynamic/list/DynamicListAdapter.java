/*
 * Feeds a RecyclerView with rows built from NewHouseDetailInfo.ListItem entries, using one
 * inflated row layout and a single view type. The framework callbacks delegate to the public
 * create and bind methods. Binding sets the row's outer padding, the item data, a top-line flag
 * for the first row and the inner padding for the last row, so each row's look depends on its
 * position and on the current item count.
 */
package com.f100.main.detail.dynamic.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setItems; setItems stores the given list by
     * reference and does not copy it.
     */
    private List<NewHouseDetailInfo.ListItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null argument is ignored, which keeps the previous list and skips the refresh; any other
     * list replaces the old one and redraws every row.
     */
    public void setItems(List<NewHouseDetailInfo.ListItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DynamicViewHolder viewHolder, int i) {
        bindDynamicViewHolder(viewHolder, i);
    }

    @Override
    public DynamicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createDynamicViewHolder(viewGroup, i);
    }

    /**
     * The view type argument is not read, so every position gets the same layout.
     */
    public DynamicViewHolder createDynamicViewHolder(ViewGroup viewGroup, int i) {
        return new DynamicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamic_list_item_lay, viewGroup, false));
    }

    public void bindDynamicViewHolder(DynamicViewHolder viewHolder, int i) {
        // Outer padding is 15dp left, 38dp right and 0 bottom; the top is 15dp only at position 0,
        // so a holder recycled into a later row loses that gap.
        viewHolder.setItemPadding(
                UIUtils.dip2Pixel(viewHolder.itemView.getContext(), 15),
                i == 0?UIUtils.dip2Pixel(viewHolder.itemView.getContext(), 15):0,
                UIUtils.dip2Pixel(viewHolder.itemView.getContext(), 38),
                0
        );
        viewHolder.setItem(items.get(i));
        // Only the first row hides its top line; a recycled holder shows it again on other rows.
        if (i == 0){
            viewHolder.markFirst();
        } else {
            viewHolder.markNotFirst();
        }
        // The last row sets its inner container padding to zero; other rows keep the layout's 4dp.
        if (i == getItemCount() - 1) {
            viewHolder.setItemMargins(0,0,0,0);
        } else {
            int padding = UIUtils.dip2Pixel(viewHolder.itemView.getContext(), 4);
            viewHolder.setItemMargins(padding, padding, padding, padding);
        }
    }
}
