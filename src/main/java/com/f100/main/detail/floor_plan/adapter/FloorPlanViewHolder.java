/*
 * Holds one floor-plan row and wires it to its item. bindData sets the background, fills the row
 * view, toggles the VR icon and installs a click handler that reports the item's numeric id
 * through OnItemClickListener.
 */
package com.f100.main.detail.floor_plan.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.ss.android.account.utils.DebouncingOnClickListener;

public class FloorPlanViewHolder extends RecyclerView.ViewHolder {
    private FloorPlanItemView floorPlanItem;
    private View vrIcon;
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public FloorPlanViewHolder(View view) {
        super(view);
        floorPlanItem = view.findViewById(R.id.floor_plan_list_item);
        // The VR icon is looked up inside the row view, not from the holder's root view.
        vrIcon = floorPlanItem.findViewById(com.f100.housedetail.R.id.vr_icon);
    }

    public void bindData(final ListItem item, final int position, Drawable drawable) {
        if (drawable != null)
            floorPlanItem.setBackground(drawable);
        floorPlanItem.setData(item);
        if(position == 0){
            floorPlanItem.hideDivider();
        }
        if(item.hasHouseVr()){
            UIUtils.setViewVisibility(vrIcon, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(vrIcon, View.GONE);
        }
        // The listener field is read when the click happens, not at bind time, so the holder's
        // current listener is used. An id that is not a valid long throws; the exception is caught
        // and printed, and no click is reported.
        floorPlanItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    try {
                        long id = Long.parseLong(item.getId());
                        listener.onItemClick(id, position, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(long id, int position, ListItem item);
    }
}
