package com.f100.main.detail.globalprice.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per agency price: the agency and its price per square metre; tapping a row opens the
 * page the price came from.
 */
public class GlobalPriceAdapter extends RecyclerView.Adapter<GlobalPriceAdapter.ItemHolder> {
    private final List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> items = new ArrayList<>();
    private String houseId;
    private String logPb;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setData(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data) {
        items.clear();
        appendData(data);
    }

    public void appendData(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_price_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final NewHouseDetailInfo.GlobalPricing.GlobalPricingItem item = items.get(position);
        holder.agencyView.setText(item.getAgencyName());
        holder.priceView.setText(item.getPricePerSqm());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getFromUrl())) {
                    AppUtil.startAdsAppActivity(v.getContext(), item.getFromUrl());
                }
            }
        });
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
