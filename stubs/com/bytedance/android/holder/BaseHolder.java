// Stand-in for the outside list library's holder: getLayoutRes names the layout, onBindData binds.
package com.bytedance.android.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.android.adapter.BaseViewHolder;

public abstract class BaseHolder<T> extends BaseViewHolder<T> {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract int getLayoutRes();

    public void onBindData(T data) {
    }

    public void setData(T data) {
        storeData(data);
    }

    @Override
    public int layoutResId() {
        return getLayoutRes();
    }

    @Override
    protected void performBind(T data) {
        onBindData(data);
    }
}
