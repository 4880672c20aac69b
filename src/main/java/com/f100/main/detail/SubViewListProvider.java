/*
 * Exposes the list of detail sub-views that an implementing container holds.
 */
package com.f100.main.detail;

import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public interface SubViewListProvider {

    List<IDetailSubView> getSubViewList();

}
