/*
 * Binds the agency price items held by the CourtListAdapter base into rows inflated from
 * global_price_item. Each bind fills the two text views of a reused ItemHolder. It also installs a
 * click listener that the base class's openSource builds for that row's item, and this replaces
 * the listener the recycled row had before.
 */
package com.f100.main.detail.globalprice.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.CourtListAdapter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

/**
 * One row per agency price: the agency and its price per square metre; tapping a row opens the
 * page the price came from.
 */
public class GlobalPriceAdapter
        extends CourtListAdapter<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem, GlobalPriceAdapter.ItemHolder> {

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so that the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_price_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final NewHouseDetailInfo.GlobalPricing.GlobalPricingItem item = getItem(position);
        holder.agencyView.setText(item.getAgencyName());
        holder.priceView.setText(item.getPricePerSqm());
        holder.itemView.setOnClickListener(openSource(item));
    }

    /**
     * This hook is declared by the base class and tells it which URL belongs to an item, here the
     * value of the item's getFromUrl.
     */
    @Override
    protected String getFromUrl(NewHouseDetailInfo.GlobalPricing.GlobalPricingItem item) {
        return item.getFromUrl();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView agencyView;
        final TextView priceView;

        ItemHolder(View itemView) {
            super(itemView);
            agencyView = itemView.findViewById(R.id.global_price_agency);
            priceView = itemView.findViewById(R.id.global_price_per_sqm);
        }
    }
}
