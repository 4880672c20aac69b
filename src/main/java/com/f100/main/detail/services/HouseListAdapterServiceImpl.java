package com.f100.main.detail.services;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.adapter.BaseViewHolder;
import com.f100.house_service.service.IHouseListAdapterService;
import com.f100.housedetail.R;
import com.f100.main.homepage.recommend.model.HouseListSeeMoreData;
import com.f100.viewholder.SecondHouseSquareImageViewHolder;

/**
 * The house-card list adapter the detail pages show under their sections (provider
 * {@code //bt.provider/house/house_list_adapter}): house cards, and the "see more" row that ends a
 * list. Pages add further holder types and listeners to the adapter themselves.
 */
public class HouseListAdapterServiceImpl implements IHouseListAdapterService {

    @Override
    public void init(Context context) {
    }

    @Override
    public com.bytedance.android.a.d createHouseListAdapter(String pageType) {
        return new com.bytedance.android.a.d(SecondHouseSquareImageViewHolder.class, SeeMoreHolder.class) {
        };
    }

    /** The "see more" row: its title; a tap runs the row's action with the row's position. */
    public static class SeeMoreHolder extends BaseViewHolder<HouseListSeeMoreData> {

        public SeeMoreHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(@NonNull HouseListSeeMoreData item) {
            ((TextView) itemView).setText(item.mTitleText);
            itemView.setOnClickListener(v -> {
                if (item.action != null) {
                    item.action.onAction(v, getAdapterPosition());
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.house_list_see_more;
        }
    }
}
