// Stand-in for the outside list library's typed view holder: binds one item through onBindData.
package com.bytedance.android.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.adapter.multitype.BaseViewHolder;

public abstract class TypedViewHolder<T> extends BaseViewHolder<T> {

    public TypedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void onBindData(@NonNull T item) {
    }

    @Override
    protected void performBind(T item) {
        onBindData(item);
    }
}
