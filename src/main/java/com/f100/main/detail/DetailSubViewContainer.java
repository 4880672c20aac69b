/*
 * A sub-view that can also hold further sub-views and list them.
 */
package com.f100.main.detail;

import com.ss.android.common.view.IDetailSubView;

public interface DetailSubViewContainer extends SubViewListProvider, IDetailSubView {

    void addSubViews(IDetailSubView... subViews);

}
