package com.f100.main.house_list.filter;

/**
 * Told when the user picks or clears an item of a filter bar.
 */
public interface FilterLayCallBack {

    default void onFilterSelected(int type, String item, boolean deselect) {
    }
}
