/*
 * RecyclerView adapter whose rows are CommentItem views built in code. Data, house id and log
 * fields come from CourtListAdapter. Each bind gives the row its comment and a click handler for
 * the comment's source.
 */
package com.f100.main.detail.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f100.main.detail.CourtListAdapter;
import com.f100.main.detail.headerview.newhouse.itemview.CommentItem;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

/**
 * One CommentItem row per comment; tapping a row's source opens the page it came from.
 */
public class CommentAdapter
        extends CourtListAdapter<NewHouseDetailInfo.Comment.CommentItem, CommentAdapter.ItemHolder> {

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentItem view = new CommentItem(parent.getContext());
        // The row's layout stacks author, content and source.
        view.setOrientation(LinearLayout.VERTICAL);
        // Rows span the list's width and take their own content height, so comments of different
        // lengths get different heights.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final NewHouseDetailInfo.Comment.CommentItem item = getItem(position);
        holder.item.setData(item);
        // Rebound on every bind because holders are recycled; otherwise a row would keep the
        // previous comment's source link.
        holder.item.setOnSourceClickListener(openSource(item));
    }

    @Override
    protected String getFromUrl(NewHouseDetailInfo.Comment.CommentItem item) {
        // A null or empty link makes openSource's click do nothing.
        return item.getFromUrl();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CommentItem item;

        ItemHolder(CommentItem item) {
            super(item);
            this.item = item;
        }
    }
}
