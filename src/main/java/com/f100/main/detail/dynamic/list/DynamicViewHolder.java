/*
 * Holds one list row and forwards calls to the DynamicItem inside it. The constructor expands that
 * item's content once, so recycled holders stay expanded. setItemMargins changes the item's
 * container padding, while setItemPadding pads the whole row view.
 */
package com.f100.main.detail.dynamic.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.f100.android.R;
import com.f100.main.detail.headerview.newhouse.itemview.DynamicItem;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

public class DynamicViewHolder extends RecyclerView.ViewHolder {
    private DynamicItem dynamicItem;
    private View rootView;

    public void markFirst(){
        dynamicItem.hideTopLine();
    }

    public void markNotFirst(){
        dynamicItem.showTopLine();
    }

    public DynamicViewHolder(View view) {
        super(view);
        this.rootView = view;
        // The row layout must contain a view with id dynamic_item, or the expandContent call that
        // follows fails on null.
        dynamicItem = view.findViewById(R.id.dynamic_item);
        dynamicItem.expandContent();
    }

    public void setItem(NewHouseDetailInfo.ListItem item){
        dynamicItem.setData(item);
    }

    public void setItemMargins(int left, int top, int right, int bottom){
        dynamicItem.setContainerPadding(left, top, right, bottom);
    }

    public void setItemPadding(int left, int top, int right, int bottom){
        itemView.setPadding(left, top, right, bottom);
    }
}
