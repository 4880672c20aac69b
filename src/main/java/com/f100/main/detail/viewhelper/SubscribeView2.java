/*
 * Uses everything from SubscribeView but swaps in a different inflated layout through
 * getSubscribeLayout, while its three constructors simply forward to the parent's.
 */
package com.f100.main.detail.viewhelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class SubscribeView2 extends SubscribeView{
    public SubscribeView2(Context context) {
        super(context);
    }

    public SubscribeView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscribeView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getSubscribeLayout() {
        return com.f100.android.R.layout.subscribe_view_layout2;
    }
}
