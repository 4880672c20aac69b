/*
 * A RecyclerView adapter that shows a list of Strategy entries, each as one inflated
 * item_strategy_v2 row with type, title and subtitle text. setStrategies replaces the whole list
 * and redraws every row. onCreateViewHolder and onBindViewHolder only forward to buildViewHolder
 * and bindStrategy, which callers can also use directly. A row tap passes its adapter position to
 * the OnStrategyClickListener, which is read at tap time, so the listener may be set before or
 * after binding.
 */
package com.f100.main.detail.headerview.neighborhood.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.neighbor.Strategy;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.ClickListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.StrategyViewHolder> {

    public OnStrategyClickListener clickListener;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives. setStrategies replaces it by
     * reference, and getStrategies hands back that same list.
     */
    private List<Strategy> strategies = new ArrayList<>();
    private FImageOptions imageOptions;

    public List<Strategy> getStrategies() {
        return strategies;
    }

    @Override
    public int getItemCount() {
        return strategies.size();
    }

    public void setClickListener(OnStrategyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list must be non-null, because getItemCount calls size() on this field.
     */
    public void setStrategies(List<Strategy> strategies) {
        this.strategies = strategies;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, int position) {
        bindStrategy(holder, position);
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public StrategyViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        imageOptions = new FImageOptions.Builder().setPlaceHolder(R.drawable.bg_default_strategy).setScaleType(ImageView.ScaleType.CENTER_CROP).setCornerRadius(UIUtils.dip2Pixel(parent.getContext(), 10.0F)).build();
        return new StrategyViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_strategy_v2, parent, false));
    }

    public void bindStrategy(StrategyViewHolder holder, final int position) {
        // position indexes straight into strategies, so it must be below getItemCount.
        final Strategy strategy = strategies.get(position);
        if (holder.articleType != null) {
            holder.articleType.setText(strategy.getArticle_type());
        }
        if (holder.titleView != null) {
            holder.titleView.setText(strategy.getTitle());
        }
        if (holder.subtitleView != null) {
            // A missing subtitle falls back to a fixed default text, while a missing type or title
            // is passed to setText as it is.
            if (strategy.getSubtitle() != null) {
                holder.subtitleView.setText(strategy.getSubtitle());

            } else {
                holder.subtitleView.setText("安居苑独家测评，小区特点全分析");
            }
        }

        if (holder.strategyItem != null) {
            // Each bind sets a new listener that replaces the one from the row's previous item, so
            // a recycled row reports the position it was last bound to.
            holder.strategyItem.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void doClick(View v) {
                    // The listener is read at tap time; while it is null, taps do nothing.
                    if ((clickListener != null)) {
                        clickListener.onStrategyClick(position);
                    }
                }
            });
        }

    }

    /**
     * A view lookup may return null when the layout lacks that id, which is why bindStrategy
     * checks each field before use. Two ids come from the housedetail R class and the rest from
     * the app R class.
     */
    static class StrategyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout strategyItem;
        TextView articleType;
        TextView titleView;
        TextView subtitleView;
        View goNextButton;

        StrategyViewHolder(View itemView) {
            super(itemView);
            strategyItem = itemView.findViewById(R.id.strategy_item);
            articleType = itemView.findViewById(com.f100.housedetail.R.id.tv_title);
            titleView = itemView.findViewById(com.f100.housedetail.R.id.tv_des);
            subtitleView = itemView.findViewById(R.id.tv_second);
            goNextButton = itemView.findViewById(R.id.go_next_bt);
        }
    }

    public interface OnStrategyClickListener {

        void onStrategyClick(int position);
    }
}
