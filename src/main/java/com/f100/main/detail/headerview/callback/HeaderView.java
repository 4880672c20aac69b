/*
 * Contract for a detail-page banner header. Callers give it banner data, a click listener, and
 * reporting context: page type, log payload, group id and entry source. It can also bind
 * report-selection sets and open a photo album at a given position.
 */
package com.f100.main.detail.headerview.callback;

import com.f100.main.detail.model.common.PhotoAlbum;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.banner.BannerData;

import java.util.List;
import java.util.Set;

public interface HeaderView extends IDetailSubView {

    /**
     * Returns a HeaderView so configuration calls can be chained.
     */
    HeaderView setAutoScroll(boolean autoScroll);

    public void bindSelectionSets(ItemReportListener itemReportListener, Set<String> set, Set<String> shownSet);

    public void setPageClickListener(BannerClickListener listener);

    public void setData(List<BannerData> data);

    public void setPageType(String pageType);

    public void setLogPb(String iLogPb);

    public void setGroupId(String groupId);

    public void setEnterFrom(String enterFrom);

    public void showAlbum(PhotoAlbum photoAlbum, int position, boolean autoTrigger);
}
