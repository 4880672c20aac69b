/*
 * Operations a house detail screen offers its presenter. The presenter can create sub-views from
 * model data and add, hide, remove or recycle them. It can also show contacts, agencies, banners,
 * toasts and the empty state. The type parameter D ties bindSubView to a specific
 * HouseSubStatusView subtype.
 */
package com.f100.main.detail.v2;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bytedance.apm.trace.a.b;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.ss.android.article.base.ArticleBaseCallback;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.banner.BannerData;

import java.util.ArrayList;
import java.util.List;

public interface DetailView<D extends HouseSubStatusView> extends ArticleBaseCallback {
    void bindSubView(D subView);
    void setSize(int w, int h);
    IDetailSubView createTextView(String text);
    IDetailSubView createPhotoAlbumView(PhotoAlbum photoAlbum, PhotoAlbum ee);
    IDetailSubView createDisclaimerView(Disclaimer disclaimer, Contact contact);
    IDetailSubView createBannerView(List<BannerData> dataList, boolean autoScroll);

    /**
     * Wraps any number of already created sub-views into a single container sub-view.
     */
    IDetailSubView createContainerView(IDetailSubView... contents);
    void showContact(Contact contact);
    void showAgencies(ArrayList<AgencyInfo> agencyInfo);

    void setHeaderVisible(boolean visible);

    void setDisplayEnabled(boolean enabled);
    b getPageTracer();

    void share();
    void showEmptyView();
    boolean isViewAlive();

    void showBannerData(List<BannerData> dataList, BannerData data, int currentPosition, boolean needScroll);

    void showToast(String text);

    /**
     * Builds a text sub-view placed within the given Rect, which must not be null.
     */
    IDetailSubView createViewInRect(String text, @NonNull Rect rect);


    void hideSubView(IDetailSubView contactView);

    void removeSubView(IDetailSubView subView);

    void addSubView(IDetailSubView detailSubView);

    void recycleSubView(IDetailSubView agencyView);

    void refreshData();
}
