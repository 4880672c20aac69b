/*
 * Keeps the transactions in its own list and binds each one to a full-width, content-high
 * SaleHistoryItem. setData replaces the list, addData appends to it, and both redraw every row
 * through notifyDataSetChanged.
 */
package com.f100.main.detail.sale_history.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.f100.main.detail.headerview.neighborhood.SaleHistoryItem;
import com.f100.main.detail.model.neighbor.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One SaleHistoryItem row per transaction; the last row has no divider.
 */
public class SaleHistoryAdapter extends RecyclerView.Adapter<SaleHistoryAdapter.ItemHolder> {
    private final List<ListItem> items = new ArrayList<>();

    public void setData(List<ListItem> data) {
        items.clear();
        addData(data);
    }

    public void addData(List<ListItem> data) {
        // A null page leaves the list as it was but still redraws.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SaleHistoryItem view = new SaleHistoryItem(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.item.setData(items.get(position));
        // The divider shows only between rows: with 3 items, positions 0 and 1 show it and 2 does
        // not. Since addData redraws all rows, the old last row gains its divider when a page is
        // appended.
        holder.item.setDividerVisible(position < items.size() - 1);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final SaleHistoryItem item;

        ItemHolder(SaleHistoryItem item) {
            super(item);
            this.item = item;
        }
    }
}
