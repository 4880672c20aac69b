package com.f100.main.detail.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f100.main.detail.headerview.newhouse.itemview.CommentItem;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One CommentItem row per comment; tapping a row's source opens the page it came from.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ItemHolder> {
    private final List<NewHouseDetailInfo.Comment.CommentItem> items = new ArrayList<>();
    private String houseId;
    private String logPb;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setData(List<NewHouseDetailInfo.Comment.CommentItem> data) {
        items.clear();
        appendData(data);
    }

    public void appendData(List<NewHouseDetailInfo.Comment.CommentItem> data) {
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
        CommentItem view = new CommentItem(parent.getContext());
        // The row's layout stacks author, content and source.
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final NewHouseDetailInfo.Comment.CommentItem item = items.get(position);
        holder.item.setData(item);
        holder.item.setOnSourceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getFromUrl())) {
                    AppUtil.startAdsAppActivity(v.getContext(), item.getFromUrl());
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CommentItem item;

        ItemHolder(CommentItem item) {
            super(item);
            this.item = item;
        }
    }
}
