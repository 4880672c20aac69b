// Stand-in for the outside UI library's banner page holder: keeps the page view, its position and
// bound item, and gets the banner's attach, detach and pause calls.
package com.ss.android.uilib.banner;

import android.view.View;

public abstract class BannerViewHolder<T> {
    public final View itemView;
    protected int position;
    protected T data;

    public BannerViewHolder(View itemView) {
        this.itemView = itemView;
    }

    void bind(T item, int position) {
        this.position = position;
        bindItem(item);
    }

    /**
     * Called by the banner for each bound page; stores the item and calls bindData.
     */
    protected void bindItem(T item) {
        this.data = item;
        bindData(item);
    }

    protected void bindData(T data) {
    }

    protected void onViewAttached() {
    }

    protected void onViewDetached() {
    }

    protected void onPause() {
    }
}
