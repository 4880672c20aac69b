package com.f100.house_service.callback;

/**
 * Told when an item of a house list is clicked.
 */
public interface ItemClickCallback<T> {

    void notifyItemClick(T item, int position);
}
