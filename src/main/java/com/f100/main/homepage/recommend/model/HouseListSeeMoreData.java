package com.f100.main.homepage.recommend.model;

import android.view.View;

import com.f100.main.homepage.recommend.adapter.SeeMoreViewHolder;

/**
 * "See more" row at the end of a house list: its title, the house type of the list and what a click
 * does. Callers pass one of three listener kinds; all end up as action.
 */
public class HouseListSeeMoreData {

    public String mTitleText;
    public int mHouseType;
    public Action action;

    public HouseListSeeMoreData(String title, int houseType, OnSeeMoreClickListener listener) {
        mTitleText = title;
        mHouseType = houseType;
        action = listener == null ? null : listener::onSeeMoreClick;
    }

    public HouseListSeeMoreData(String title, int houseType, SeeMoreClickListener listener) {
        mTitleText = title;
        mHouseType = houseType;
        action = listener == null ? null : listener::onClick;
    }

    public HouseListSeeMoreData(String title, int houseType, SeeMoreViewHolder.OnSeeMoreClickListener listener) {
        mTitleText = title;
        mHouseType = houseType;
        action = listener == null ? null : listener::onSeeMoreClick;
    }

    /** Runs the row's click. */
    public interface Action {
        void onAction(View v, int position);
    }

    public interface OnSeeMoreClickListener {
        void onSeeMoreClick(View v, int position);
    }

    public interface SeeMoreClickListener {
        void onClick(View v, int position);
    }
}
