package com.f100.main.detail;

import com.bytedance.frameworks.base.mvp.MvpView;

/**
 * What every page showing part of a house's detail can be told by its presenter.
 */
public interface HouseDetailView extends MvpView {

    /** The request could not reach the server. */
    void showNetworkError();
}
