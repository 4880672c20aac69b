/*
 * Declares what a detail page view for a HouseDetailInfo must offer on top of DetailView. Most
 * methods are factories: each takes one slice of the detail model, such as prices, comments,
 * neighborhood lists or realtor contacts, and returns an IDetailSubView section. The remaining
 * void methods are hooks for loading data, reacting once sub-views are loaded, pause and resume,
 * sharing and setting the title. The interface holds no state, so the order and timing of these
 * calls is left to the implementing class and its caller.
 */
package com.f100.main.detail.v2.old;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.common.GovernmentGuidePrice;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.HouseOverView;
import com.f100.main.detail.model.old.HouseReviewComment;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.SurveyedRealtorInfo;
import com.f100.main.detail.model.old.UserEvaluation;
import com.f100.main.detail.model.old.QuestionDialogInfo;
import com.f100.main.detail.model.old.ListEntrance;
import com.f100.main.detail.v2.DetailView;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public interface OldDetailView extends DetailView<HouseDetailInfo> {
    IDetailSubView createBaseInfoView(HouseDetailInfo houseDetailInfo);

    /**
     * The whole detail model is passed together with fromGid, which createStrategyView also takes.
     */
    IDetailSubView createCommentView(HouseDetailInfo houseDetailInfo, String fromGid);

    IDetailSubView createDownPaymentView(HouseDetailInfo.DownPaymentInfo downPaymentInfo);

    IDetailSubView createExtraInfoView(List<UserEvaluation> list);

    IDetailSubView createHouseOverView(HouseOverView houseOverView);

    IDetailSubView createHouseTitleView(HouseDetailInfo houseDetailInfo);

    IDetailSubView createKeyValueView(List<KeyValue> list);

    IDetailSubView createNearbyNeighborhoodView(NeighborhoodList neighborhoodList, long j);

    /**
     * The map section gets its coordinates as floats, the neighborhood and district names and
     * house id as strings, and a flag for panorama, instead of reading them from the detail model.
     */
    IDetailSubView createNeighborMapView(GaodeStaticMapImage gaodeStaticMapImage, float latitude, float longitude, String neighborhoodName, String houseId, HouseDetailInfo.NeighborEval neighborEval, boolean isPanorama, String districtName);

    IDetailSubView createNeighborhoodInfoView(HouseDetailInfo houseDetailInfo);

    /**
     * Unlike loadData, this returns an IDetailSubView rather than void.
     */
    IDetailSubView requestData();

    IDetailSubView createPriceAnalyzeView(HouseDetailInfo houseDetailInfo);

    IDetailSubView createPriceView(HouseDetailInfo houseDetailInfo);

    IDetailSubView createQuestionnaireView(HouseDetailInfo houseDetailInfo);

    IDetailSubView createRankingListView(List<ListEntrance> list);

    IDetailSubView createRealtorContentView(HouseRealtorContentInfo houseRealtorContentInfo);

    /**
     * The title, the contact list and associateInfo are passed separately rather than as the whole
     * detail model; createReviewCommentView also takes associateInfo.
     */
    IDetailSubView createRealtorView(String realtorTitle, List<Contact> contactList, AssociateInfo associateInfo);

    IDetailSubView createRecommendNewView(NewHouseInfoList newHouseInfoList, long j);

    IDetailSubView createReviewCommentView(List<HouseReviewComment> list, AssociateInfo associateInfo);

    IDetailSubView createSameNeighborhoodView(HomepageSecondHandHouse homepageSecondHandHouse, long j);

    IDetailSubView createSimpleInfoView(GovernmentGuidePrice governmentGuidePrice);

    IDetailSubView createStrategyView(StrategyWrapper strategyWrapper, String fromGid);

    IDetailSubView createSurveyedRealtorView(SurveyedRealtorInfo surveyedRealtorInfo);

    IDetailSubView createVouchView(HouseDetailInfo houseDetailInfo);

    /**
     * Adds the related houses to the page itself, instead of returning a sub-view as the create
     * methods do.
     */
    void addRelatedHouses(HomepageSecondHandHouse homepageSecondHandHouse);

    void createMenuView(QuestionDialogInfo questionDialogInfo);

    void loadData();

    void onSubViewsLoaded();

    void onPause2();

    void onResume2();

    void showImShare(ImShareInfo imShareInfo);

    void showShare(ShareInfo shareInfo);

    void showTitle(String title);
}
