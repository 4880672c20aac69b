/*
 * Binds a Boolean to a banner's trailing "more" cell, where the flag picks one of two fixed labels
 * and a matching arrow background.
 */
package com.f100.main.detail.headerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.android.viewholder.BaseViewHolder;
import com.f100.housedetail.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DetailBannerMoreViewHolder extends BaseViewHolder<Boolean> {

    private final ImageView arrowView;

    private TextView titleView;

    public DetailBannerMoreViewHolder(@Nullable View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        arrowView = itemView.findViewById(com.f100.android.R.id.iv_more);
    }

    protected int getLayoutId() {
        return com.f100.android.R.layout.datail_banner_more_view;
    }

    @Override
    protected void bindData(@NotNull Boolean isExpand) {
        if (isExpand) {
            titleView.setText("查看更多");
            arrowView.setBackgroundResource(com.f100.android.R.drawable.left_arrow_gary_1_circle);
        } else {
            titleView.setText("释放查看");
            arrowView.setBackgroundResource(com.f100.android.R.drawable.right_arrow_gray_1_circle);
        }
    }

}
