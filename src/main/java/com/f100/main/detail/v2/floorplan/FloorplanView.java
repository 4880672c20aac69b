/*
 * Declares the floorplan-specific section factories and share hook that the floorplan presenter
 * calls on top of the generic detail view.
 */
package com.f100.main.detail.v2.floorplan;

import com.f100.main.common.ShareInfo;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.v2.DetailView;
import com.ss.android.common.view.IDetailSubView;

public interface FloorplanView extends DetailView<FloorplanInfo> {

    IDetailSubView createSummaryView(FloorplanInfo floorplanInfo);

    /**
     * The presenter reads a null return as no feature section.
     */
    IDetailSubView createFeatureView(FloorplanInfo floorplanInfo);

    IDetailSubView createDetailSectionView(FloorplanInfo floorplanInfo);

    IDetailSubView createBottomSectionView(FloorplanInfo floorplanInfo);

    void showShareInfo(ShareInfo shareInfo);
}
