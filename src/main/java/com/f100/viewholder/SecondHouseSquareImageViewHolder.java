/*
 * Binds a HouseItem into the platform two-line item view through HouseCardViews and reports show,
 * click and long click to a HouseItemListener. Unlike the new-house holder, it asks RecyclerView
 * for the adapter position at the moment of each event instead of storing one.
 */
package com.f100.viewholder;

import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.adapter.BaseViewHolder;
import com.ss.android.article.base.feature.model.house.HouseItem;

/**
 * A second-hand house card of a list: title on the first line, subtitle and price on the second.
 * Paddings and margins are in dp.
 */
public class SecondHouseSquareImageViewHolder extends BaseViewHolder<HouseItem> {
    private HouseItemListener houseItemListener;
    /**
     * Set in bind; the click handlers do nothing while it is still null.
     */
    private HouseItem data;

    public SecondHouseSquareImageViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseItemListener != null && data != null) {
                    // The position is read at click time, so it follows moves in the adapter. It
                    // can be RecyclerView.NO_POSITION when the holder is no longer bound.
                    houseItemListener.onItemClick(v, data, getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (houseItemListener != null && data != null) {
                    houseItemListener.onItemLongClick(v, data, getAdapterPosition());
                    // Returning true consumes the long click only when a listener handled it.
                    // Otherwise false lets the view's default long-click handling run.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void bind(@NonNull HouseItem item) {
        this.data = item;
        HouseCardViews.bind(itemView, item);
        if (houseItemListener != null) {
            houseItemListener.onItemShow(item, getAdapterPosition());
        }
    }

    @Override
    protected int getLayoutId() {
        return HouseCardViews.LAYOUT;
    }

    public void setHouseItemListener(HouseItemListener listener) {
        this.houseItemListener = listener;
    }

    /**
     * Arguments are in dp and are converted to px here, unlike setContainerPadding in the
     * new-house holder.
     */
    public void setItemPadding(int left, int top, int right, int bottom) {
        itemView.setPadding(dp(left), dp(top), dp(right), dp(bottom));
    }

    public void setItemMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Nothing happens when the params are null or carry no margins, for example before the
        // view has been given layout params.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Rounds dp to the nearest pixel. For example, 12 dp at density 3.0 gives 36 px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                itemView.getResources().getDisplayMetrics()));
    }
}
