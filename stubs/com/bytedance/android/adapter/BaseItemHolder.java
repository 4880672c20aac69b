// Stand-in for the outside list library's item holder: attachData, beforeBindData, onBindData and
// afterBindData run in that order for each item.
package com.bytedance.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.adapter.multitype.BaseViewHolder;

public abstract class BaseItemHolder<T> extends BaseViewHolder<T> {
    public BaseItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getItemContext() {
        return itemView.getContext();
    }

    public void attachData(T data) {
        storeData(data);
    }

    public void beforeBindData(T data) {
    }

    public void onBindData(T data) {
    }

    public void afterBindData(T data) {
    }

    @Override
    protected void performBind(T data) {
        attachData(data);
        beforeBindData(data);
        onBindData(data);
        afterBindData(data);
    }
}
