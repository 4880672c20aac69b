package com.f100.main.detail.v2.neighbor;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.HouseTypeWrapper;
import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.OldSaleHouseEntrance;
import com.f100.main.detail.v2.DetailView;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.view.navigation.TabEntry;
import com.google.gson.JsonElement;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

/**
 * Neighborhood detail screen. Each create* method returns a sub view that the presenter wraps in
 * containers and may list as a tab entry.
 */
public interface NeighborhoodDetailView extends DetailView<NeighborhoodInfo> {

    IDetailSubView createHeaderView();

    IDetailSubView createInfoView(NeighborhoodInfo neighborhoodInfo);

    IDetailSubView createNeighborhoodListView(NeighborhoodList neighborhoodList);

    IDetailSubView createHouseTypeView(HouseTypeWrapper houseTypeWrapper);

    /**
     * The neighborhood id is passed with the houses.
     */
    IDetailSubView createSecondHandView(HomepageSecondHandHouse house, long neighborhoodId);

    IDetailSubView createSaleEntranceView(OldSaleHouseEntrance saleHouseEntrance);

    IDetailSubView createBasicInfoView(NeighborhoodInfo info);

    IDetailSubView createCommentView(Comment comment, NeighborhoodEvaluation neighborhoodEvaluation, Question question, String id);

    IDetailSubView createStrategyLynxView(JsonElement strategyLynx, String id);

    IDetailSubView createMapView(String name, String districtName, float latitude, float longitude, GaodeStaticMapImage staticMapImage, boolean isPanorama);

    IDetailSubView createRealtorsView(String title, List<Contact> recommendRealtors, AssociateInfo associateInfo);

    /**
     * The presenter passes true only when no house type view was built.
     */
    IDetailSubView createSpacerView(boolean showBackground);

    void showShare(ShareInfo shareInfo);

    void showSecondHandHouses(HomepageSecondHandHouse homepageSecondHandHouse);

    void showDetailItems(List<TabEntry> tabEntries);

    IDetailSubView createRelatedHouseView(HomepageSecondHandHouse related);

    void hideBlank();

    void showEmpty();

    void showError();
}
