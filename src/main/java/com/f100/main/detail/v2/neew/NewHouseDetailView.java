/*
 * Declares the section factories and page hooks that the new-house presenter drives on top of the
 * generic detail view. The presenter wraps most factory results in containers and registers them
 * as tabs.
 */
package com.f100.main.detail.v2.neew;

import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.v2.DetailView;
import com.f100.main.view.navigation.TabAnchor;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house._new.CoreInfo;
import com.ss.android.article.base.feature.model.house._new.Floorplan;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public interface NewHouseDetailView extends DetailView<NewHouseDetailInfo> {

    IDetailSubView createBannerView(NewHouseDetailInfo detail);

    /**
     * Used only when the top banner carries both an advantage and a business tag.
     */
    IDetailSubView createHeaderView(NewHouseDetailInfo detail);

    IDetailSubView createCoreInfoView(CoreInfo coreInfo, List<Tag> tags);

    IDetailSubView createAgencyView(NewHouseDetailInfo detail);

    IDetailSubView createExtraInfoView(NewHouseDetailInfo detail);

    IDetailSubView createPromotionView(NewHouseDetailInfo detail);

    IDetailSubView createNewsView(NewHouseDetailInfo detail);

    IDetailSubView createEventsView(NewHouseDetailInfo detail);

    /**
     * A result that is an NpsEvaluateCard gets a container that its dislike action removes.
     */
    IDetailSubView createQuestionnaireView(NewHouseDetailInfo detail);

    IDetailSubView createFloorplanView(Floorplan floorplan);

    IDetailSubView createBuildingView(NewHouseDetailInfo detail);

    IDetailSubView createRealtorView(HouseRealtorContentInfo info);

    /**
     * Called from a task posted to the presenter's background executor.
     */
    IDetailSubView createRelatedCourtsView(NewHouseInfoList info);

    /**
     * Coordinates arrive already parsed from the core info strings, and the house id arrives as a
     * decimal string.
     */
    IDetailSubView createMapView(GaodeStaticMapImage mapData, float gaodeLat, float gaodeLng, String houseName, String districtName, String houseId);

    IDetailSubView createStrategyView(StrategyWrapper wrapper);

    /**
     * Receives a snapshot of the tabs registered since the last flush, in registration order.
     */
    void showSectionList(List<TabAnchor> items);

    /**
     * Called only when the subscription status for this house is 3.
     */
    void refreshSubscribeButton();

    void refreshNotices();

    void showShareInfo(ShareInfo shareInfo);

    void showImShareInfo(ImShareInfo imShareInfo);

    /**
     * The detail page's blank view: hidden once the detail shows, error state when it fails.
     */
    void hideLoading();

    /**
     * Called after hideLoading when no cached detail can be shown.
     */
    void showError();
}
