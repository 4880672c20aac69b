// Stand-in for the outside list library's simple view holder: binds one item through bindData.
package com.bytedance.android.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.android.adapter.TypedViewHolder;

public abstract class BaseViewHolder<T> extends TypedViewHolder<T> {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void bindData(@NonNull T item) {
    }

    @Override
    protected void onBindData(@NonNull T item) {
        bindData(item);
    }
}
