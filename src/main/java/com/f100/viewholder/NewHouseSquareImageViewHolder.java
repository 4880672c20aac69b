/*
 * Binds a HouseItem into the platform two-line item view through HouseCardViews and reports binds
 * and clicks to a HouseItemActionListener. The holder keeps the last bound item and a position
 * that the caller supplies. The click handler reads both fields, so clicks report whatever was set
 * most recently. Call setPosition before bindData, because onItemBound reports the stored
 * position.
 */
package com.f100.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.model.house.HouseItem;

/**
 * A new-house card of a horizontal row: title on the first line, subtitle and price on the second.
 * Inflate {@link #LAYOUT} for its item view. Margins are in dp, paddings in px.
 */
public class NewHouseSquareImageViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT = HouseCardViews.LAYOUT;

    private HouseItemActionListener itemListener;
    private HouseItem data;
    /**
     * Set only by setPosition; RecyclerView's own adapter position is not used.
     */
    private int position;
    private boolean showDivider;
    private boolean showRightDivider;

    public NewHouseSquareImageViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any bind, or with no listener, is ignored.
                if (itemListener != null && data != null) {
                    itemListener.onItemClick(v, data, position);
                }
            }
        });
    }

    public void setItemListener(HouseItemActionListener listener) {
        this.itemListener = listener;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowRightDivider(boolean showRightDivider) {
        this.showRightDivider = showRightDivider;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The item may be null; HouseCardViews then shows empty lines, and the listener is still told.
     */
    public void bindData(HouseItem item) {
        this.data = item;
        HouseCardViews.bind(itemView, item);
        if (itemListener != null) {
            itemListener.onItemBound(item, position);
        }
    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        itemView.setPadding(left, top, right, bottom);
    }

    /**
     * Pads only the first child, and only when the item view is a ViewGroup with at least one
     * child; otherwise nothing changes.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 0) {
            ((ViewGroup) itemView).getChildAt(0).setPadding(left, top, right, bottom);
        }
    }

    public void setHorizontalMargin(int leftDp, int rightDp) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // When the current params carry no margins, they are replaced by WRAP_CONTENT params,
        // which drops any width and height set before.
        ViewGroup.MarginLayoutParams margins = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        margins.leftMargin = dp(leftDp);
        margins.rightMargin = dp(rightDp);
        itemView.setLayoutParams(margins);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. For example, 8 dp at density 2.0 gives 16
     * px, and 5 dp at density 1.5 gives 7.5, which rounds to 8.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                itemView.getResources().getDisplayMetrics()));
    }
}
