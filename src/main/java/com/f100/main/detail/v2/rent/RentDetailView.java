/*
 * Declares the sections a rent detail page can display. Each method receives one slice of the
 * RentFacilities response, or the whole response. The related and neighbor list methods are fed
 * from separate follow-up requests that arrive after the main render.
 */
package com.f100.main.detail.v2.rent;

import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.HouseOverView;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.detail.v2.DetailView;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house.rent.RentFacilityItem;

import java.util.List;

/**
 * View contract for the rent detail page. RentDetailPresenter.renderDetail calls these in a fixed
 * order. For an illegal listing, only bindSubView and showIllegal are called, and no other section
 * is shown.
 */
public interface RentDetailView extends DetailView<RentFacilities> {
    void showSubEntry();

    /**
     * Coordinates are floats parsed from the neighborhood info. This is called only when that info
     * exists.
     */
    void showStaticMap(GaodeStaticMapImage staticMap, float gaodeLat, float gaodeLng, String neighborhoodName, String houseId, HouseDetailInfo.NeighborEval eval);

    void showShareInfo(ShareInfo shareInfo);

    void showDetail(RentFacilities rentFacilities);

    void showHouseDetail(HouseDetailInfo detailInfo);

    void showOverView(HouseOverView info);

    void showImShareInfo(ImShareInfo imShareInfo);

    /**
     * Called only with a model whose item list is non-empty.
     */
    void showRelatedRentList(RentListModel relatedRentModel);

    /**
     * neighborhoodId is the value the presenter parsed from the detail's neighborhood id string.
     */
    void showNeighborRentList(RentListModel neighborRentModel, long neighborhoodId);

    void showTitle(String title, List<Tag> houseTags);

    void showCoreInfo(List<KeyValue> coreInfo);

    void showIllegal();

    void showDetailExtra(HouseDetailInfo detailExtra);

    void showBaseInfo(List<KeyValue> baseInfo);

    void showFacilities(List<RentFacilityItem> facilities);

    /**
     * May be called after showOffSale for the same listing, because the presenter checks the two
     * states independently.
     */
    void showDealed();

    void showOffSale();
}
