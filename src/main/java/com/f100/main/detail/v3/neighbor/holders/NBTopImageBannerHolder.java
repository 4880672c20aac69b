/*
 * Shows a neighborhood photo album in a banner at the top of the detail page and logs a
 * picture_show event when pictures are shown. renderBanner configures the banner only on the first
 * bind. Later binds return at once, so new TopImageBannerData given to an already bound holder has
 * no effect. The page type, entry source, group id and log_pb are read from the DataCenter of the
 * holder's context, so they must be stored there before the first bind.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.view.View;

import com.f100.android.R;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.headerview.NewDetailBannerSubView;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.TopImageBannerData;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;

public class NBTopImageBannerHolder extends HouseDetailBaseWinnowHolder<TopImageBannerData> {

    private NewDetailBannerSubView bannerSubView;
    // The banner is only set up on the first bind
    private boolean bound;

    @Override
    protected void bindDetail(@NonNull TopImageBannerData data) {
        renderBanner(data);
    }

    public NBTopImageBannerHolder(View itemView) {
        super(itemView);
        // The banner view is looked up once here, and it must exist in the layout named by
        // getLayoutId.
        bannerSubView = (NewDetailBannerSubView) findViewById(R.id.nb_banner_subview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_top_image_banner_holder;
    }

    protected void renderBanner(@NonNull TopImageBannerData data) {

        if (bound) {
            return;
        }
        bound = true;
        // Auto scroll is turned off, and the photo count passed with the album is computed from it
        // by PhotoAlbumHelper.
        bannerSubView
                .setAutoScroll(false)
                .showAlbum(data.album, PhotoAlbumHelper.countPhotos(data.album), false);
        bannerSubView.setPageClickListener(data.clickListener);
        bannerSubView.setPageType(
                DataCenter.of(getContext()).getString("page_type"));
        bannerSubView.setEnterFrom(
                DataCenter.of(getContext()).getString("enter_from"));
        bannerSubView.setEnterFrom(
                DataCenter.of(getContext()).getString("enter_from"));
        bannerSubView.setGroupId(
                DataCenter.of(getContext()).getString("group_id"));
        bannerSubView.setLogPb(
                DataCenter.of(getContext()).getString("log_pb"));
        // The callback reads page_type, group_id, log_pb and the origin values from DataCenter
        // again on each call, so it logs the values current at that moment. search_id is derived
        // from log_pb, and show_type is always "small".
        bannerSubView.bindSelectionSets(
                (pictureId, index, pictureType) -> Report.create("picture_show")
                        .pageType(DataCenter.of(getContext()).getString("page_type"))
                        .groupId(DataCenter.of(getContext()).getString("group_id"))
                        .logPd(DataCenter.of(getContext()).getString("log_pb"))
                        .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                        .originSearchId(DataCenter.of(getContext()).getString("origin_search_id"))
                        .put("search_id",
                                ReportConverter
                                        .getSearchIdFromLogPb(DataCenter.of(getContext())
                                                .getString("log_pb"))
                                )
                        .put("picture_id", pictureId)
                        .put("picture_type", pictureType)
                        .put("show_type", "small")
                        .send(), null, null);
    }
}
