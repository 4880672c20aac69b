// Stand-in for the outside list library's view holder: bind (default: onBind) gets each item;
// getExtra reads values the adapter was given with putExtra.
package com.bytedance.android.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

public abstract class BaseViewHolder<T> extends com.bytedance.adapter.multitype.BaseViewHolder<T> {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void bind(@NonNull T item) {
        onBind(item);
    }

    protected void onBind(@NonNull T item) {
    }

    /** Adapter position of the item last bound. */
    public int getBindPosition() {
        return getLastBindPosition();
    }

    public int getItemPosition() {
        return getLastBindPosition();
    }

    /** Items of the adapter this holder belongs to. */
    public List<Object> getDataList() {
        return getOwnerData();
    }

    @Override
    protected void performBind(T item) {
        bind(item);
    }
}
