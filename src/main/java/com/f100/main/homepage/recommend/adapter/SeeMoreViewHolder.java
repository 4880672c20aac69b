package com.f100.main.homepage.recommend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The "see more" row at the end of a house list.
 */
public class SeeMoreViewHolder extends RecyclerView.ViewHolder {

    public SeeMoreViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Told when "see more" is tapped; style is the row's style. The callback is also invoked as
     * onAction, which passes it on to onSeeMoreClick.
     */
    public interface OnSeeMoreClickListener {
        void onSeeMoreClick(View view, int style);

        default void onAction(View view, int style) {
            onSeeMoreClick(view, style);
        }
    }
}
