package com.f100.main.detail.dynamic;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;

/**
 * Presenter for the dynamic list page; no logic beyond its base class.
 */
public class NewHouseDynamicPresenter extends AbsMvpPresenter<NewHouseDynamicView> {
    public NewHouseDynamicPresenter(Context context) {
        super(context);
    }


}
