/*
 * Binds a list of floor-plan items into RecyclerView rows. Each row gets a background shaped by
 * its place in the list, and a show event is reported the first time each position is bound.
 * setItems replaces the list and redraws every row. The click listener set here is handed to each
 * holder on every bind, so a later setListener reaches rows as they are rebound.
 */
package com.f100.main.detail.floor_plan.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.f100.android.R;
import com.f100.main.detail.event.ItemEventListener;
import com.f100.main.detail.floor_plan.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class FloorPlanAdapter extends RecyclerView.Adapter<FloorPlanViewHolder> {
    private Context context;
    private List<ListItem> items = new ArrayList<>();
    /**
     * Maps positions already reported to the item id that was sent. It is keyed by position, so a
     * position bound again after scrolling back is not reported twice.
     */
    private SparseArray<String> loggedIds = new SparseArray<>();
    private ItemEventListener eventListener;
    private FloorPlanViewHolder.OnItemClickListener listener;

    @Override
    public FloorPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FloorPlanViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Kept for bindItem, which loads drawables and colors from it.
        context = parent.getContext();
        return new FloorPlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_plan_list_adapter_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setEventListener(ItemEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setListener(FloorPlanViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FloorPlanViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(FloorPlanViewHolder viewHolder, int position) {
        // A lone item gets all corners rounded, the first row gets only top corners and the last
        // row only bottom corners, and any middle row gets a plain white fill. For three items,
        // positions 0, 1 and 2 get top-rounded, plain and bottom-rounded.
        GradientDrawable drawable = new GradientDrawable();
        if (getItemCount() == 1) {
            drawable = (GradientDrawable) context.getDrawable(R.drawable.bg_round6_white100);
        } else if (position == 0) {
            drawable = (GradientDrawable) context.getDrawable(R.drawable.bg_top_round6_white100);
        } else if (position == getItemCount() - 1) {
            drawable = (GradientDrawable) context.getDrawable(R.drawable.bg_bottom_round6_white100);
        } else {
            drawable.setColor(context.getResources().getColor(com.f100.housedetail.R.color.white_100));
        }
        viewHolder.bindData(items.get(position), position, drawable);
        viewHolder.setListener(listener);
        // each position is reported only once
        if (loggedIds.indexOfKey(position) > -1) return;
        // Each field falls back to "be_null" when the item is null or reading it throws. A null
        // getter result on a present item replaces the fallback with null.
        String logPb = "be_null";
        String searchId = "be_null";
        String imprId = "be_null";
        String id = "be_null";
        try {
            ListItem item = items.get(position);
            if (item != null) {
                id = item.getId();
                logPb = item.getLogPb();
                searchId = item.getSearchId();
                imprId = item.getImprId();
            }
        } catch (Throwable te) {
        }

        loggedIds.put(position, id);
        if (eventListener != null)
            eventListener.onItemShow(id, position, logPb, searchId, imprId);

    }
}
