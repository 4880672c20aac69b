/*
 * Drives the rent-listing detail screen: the presenter delivers each piece of listing data through
 * the RentDetailView callbacks, and each callback builds its section the first time and rebinds it
 * on later calls. Sections are appended with addSubView in the order the callbacks arrive, so that
 * order is the on-screen order. Most callbacks also send analytics events tagged with page type
 * "rent_detail" and the shared logPb, rank, enterFrom, elementFrom and cardType values held by the
 * base activity. Share data, IM share data and the realtor contact arrive separately and are
 * stored in fields, to be read later by share() and the gallery launcher.
 */
package com.f100.main.detail.v2.rent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.f100.main.agency.MapUtils;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.dialog.ReportDialogHelper;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivity;
import com.f100.main.detail.headerview.DetailSpaceView;
import com.f100.main.detail.headerview.HouseSubscribeView;
import com.f100.main.detail.headerview.RatingTitleView;
import com.f100.main.detail.headerview.callback.ItemReportListener;
import com.f100.main.detail.headerview.map.MapSubView;
import com.f100.main.detail.headerview.map.StaticMapHouseAroundView;
import com.f100.main.detail.headerview.secondhandhouse.NeighbourhoodDetailSubView;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodInfoView;
import com.f100.main.detail.headerview.secondhandhouse.HouseOverviewView;
import com.f100.main.detail.headerview.secondhandhouse.PriceChangeView;
import com.f100.main.detail.headerview.secondhandhouse.HouseTitleView2;
import com.f100.main.detail.headerview.secondhandhouse.RelatedHouseTabView;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.detail.model.old.HouseOverView;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.recommend.model.HouseListSeeMoreData;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.f100.main.report.model.ReportSearchDetailBean;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.UrlUtils;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.RentFeedItemModel;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house.rent.RentFacilityItem;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RealtorDetailUrlHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.target.FileTarget;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.RetrofitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RentDetailActivity extends DetailBaseActivity<RentDetailPresenter, RentFacilities> implements RentDetailView {
    /**
     * Section views start null and are created lazily by their show callbacks; containsSubView
     * checks guard against adding a section twice when the presenter calls again.
     */
    private HouseTitleView2 tagsSection;
    private com.f100.main.detail.headerview.rent.RentCoreInfoView detailInfoSection;
    private PriceChangeView houseInfoSection;
    private NeighborhoodInfoView keyValueSection;
    private HouseOverviewView overviewSection;
    private com.f100.main.detail.headerview.rent.SameNeighborhoodView sameNeighbourhoodSection;
    private RelatedHouseTabView relatedHousesSection;
    private com.f100.main.detail.headerview.rent.RentFacilitiesView facilitiesSection;
    private HouseSubscribeView subscriptionForm;
    private com.f100.main.detail.headerview.rent.TradeTipsView tradeTipsSection;
    private CommonShareBean shareBean;
    private CommonShareBean imShareBean;
    private NeighbourhoodDetailSubView neighbourhoodSection;
    /**
     * Set on the first window focus change so the boot-duration metric is considered only once per
     * activity instance, even if it ends up not being sent.
     */
    private boolean bootReported;

    /**
     * Shared with the same-neighbourhood section through setVisibleList, so that section keeps its
     * visibility bookkeeping in a map owned by this activity.
     */
    private SparseArray<String> visibleList = new SparseArray<>();

    /**
     * Built in showShareInfo and read by share() and the gallery bundle; it stays null until share
     * info has arrived.
     */
    protected ShareReportBean shareReportBean;


    /**
     * Packs every launch parameter into the Intent under fixed keys; the detail base activity is
     * expected to read the same keys back, so renaming one here breaks that handoff.
     */
    public static void start(Context context, long houseId, String sourcePage, int index, String enterFrom,
                             String elementFrom, String cardType, String logPb,
                             ReportSearchDetailBean reportSearchBean) {
        Intent intent = new Intent(context, RentDetailActivity.class);
        intent.putExtra("KEY_HOUSE_ID", houseId);
        intent.putExtra("KEY_SOURCE_PAGE", sourcePage);
        intent.putExtra("INDEX", index);
        intent.putExtra("ENTER_FROM", enterFrom);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("KEY_LOG_PB", logPb);
        intent.putExtra("KEY_REPORT_SEARCH_PARAMS", reportSearchBean);
        context.startActivity(intent);
    }

    /**
     * Overridable factory used by createPresenter, so a subclass can supply its own presenter
     * while keeping the base wiring.
     */
    protected RentDetailPresenter newPresenter(Context context) {
        return new RentDetailPresenter(context);
    }

    @Override
    protected RentDetailPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Reports an element-show event for the given tag on this page; for the "same_neighborhood"
     * tag it also asks that section to schedule its own report, which requires the section to
     * exist already.
     */
    @Override
    public void showToast(String tag) {
        ReportHelper.reportElementShow(tag, "rent_detail", logPb, String.valueOf(rank), enterFrom);
        if ("same_neighborhood".equals(tag)) {
            sameNeighbourhoodSection.scheduleReport();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (bootReported) {
            return;
        }
        bootReported = true;

        long duration = System.currentTimeMillis() - createTime;
        if (duration > 1000L) {
            return;
        }

        // Any failure while building or sending the monitor payload is swallowed so that metrics
        // can never disturb the screen.
        try {
            JSONObject object = new JSONObject();
            object.put("duration", duration);
            MonitorUtils.monitorStatusAndDuration("boot_duration_rent", 1, object, null);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onEvent(String eventKey, Object eventData) {
        if ("neighborhood_detail".equals(eventKey) && eventData instanceof HouseDetailInfo.NeighbourhoodInfo) {
            HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo = (HouseDetailInfo.NeighbourhoodInfo) eventData;
            ReportHelper.reportHouseShow("rent", "no_pic", neighbourhoodInfo.getNeighborhoodId(),
                    "rent_detail", "neighborhood_detail", "0", neighbourhoodInfo.getLogPb(),
                    neighbourhoodInfo.getSearchId(), neighbourhoodInfo.getImprId());
        }
    }

    /**
     * Builds a realtor page URL from the contact, this house id, page and global origin data, and
     * the login state, then opens it. The rank argument is the realtor's rank, while this.rank is
     * the listing's rank in the list it came from; both go into the URL. A null contact does
     * nothing.
     */
    public void openRealtorPage(Contact realtor, String unique, String subUnique, String rank) {
        if (realtor == null) {
            return;
        }
        String urlForRealtor = RealtorDetailUrlHelper.createOpenUrlForRealtor(realtor.getRealtorId(),
                String.valueOf(houseId), "rent_detail", unique,
                ReportGlobalData.getInstance().getOriginFrom(), logPb, String.valueOf(this.rank),
                ReportGlobalData.getInstance().getOriginSearchId(), null, null, HouseDetailUtils.encodeUrl(realtor.getMainPageInfo()),
                AccountHelper.getInstance().isLogin(), "", rank ,subUnique , true, false,
                RealtorDetailUrlHelper.getRNCacheName(this), "");

        AppUtil.startAdsAppActivity(RentDetailActivity.this, urlForRealtor);
    }

    @Override
    public void showContact(Contact contact) {
        super.showContact(contact);
        if (subscribeView != null) {
            subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
                @Override
                public void onRealtorClick(SubscribeView view, Contact contact) {
                    // A tap on the realtor opens the realtor page with the fixed
                    // "old_detail_button" and "detail_button" identifiers and realtor rank "0".
                    openRealtorPage(contact, "old_detail_button", "detail_button", "0");
                }

                @Override
                public String onRealtorItemClick(SubscribeView view, Contact contact, String pageType) {
                    // Sends a click_im event with the realtor's id and log data, then returns an
                    // IM source string chosen from pageType.
                    Report.create("click_im").pageType("rent_detail").cardType(cardType)
                            .enterFrom(enterFrom).elementFrom(elementFrom)
                            .logPd(logPb).rank(String.valueOf(rank))
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                            .put("realtor_id", contact.getRealtorId())
                            .put("realtor_rank", "0").put("realtor_position", "detail_button")
                            .realtorLogPb(contact.getRealtorLogPb())
                            .associateInfo(com.f100.associate.AssociateUtil.getImAssociateInfo(contact.getAssociateInfo()))
                            .send();
                    // map the page type to its IM source
                    String imSource = "";
                    // pageType must not be null, since a switch on a null String throws. Unknown
                    // page types fall through to an empty source; for example, "rent_detail"
                    // yields "app_rent".
                    switch (pageType) {
                        case "new_detail":
                            imSource = "app_court";
                            break;
                        case "old_detail":
                            imSource = "app_oldhouse";
                            break;
                        case "rent_detail":
                            imSource = "app_rent";
                            break;
                        default:
                            break;
                    }
                    return imSource;
                }
            });
        }
    }

    @Override
    public void showBannerData(List<BannerData> bannerDataList, BannerData bannerData, int position, boolean useGallery) {
        if (Lists.isEmpty(bannerDataList)) {
            return;
        }
        // Any exception from building the bundle or launching the screen is printed and swallowed,
        // so a bad tap never crashes the page.
        try {
            if (useGallery) {
                Contact contact = subscribeView.getmContact();
                if (contact == null) {
                    return;
                }

                HouseDetailGalleryActivity.start(getContext(),
                        new BundleData(getContext().hashCode(), contact.getRealtorName(),
                                contact.getRealtorAgencyName(), contact.getRealtorAvatarUrl(),
                                contact.getShowRealtorInfo(), contact.getBusinessLicense(),
                                contact.getCertificateUrl(), contact.getChatOpenurl(),
                                contact.getChatButtonText(), contact.getMainPageInfo(),
                                contact.getCallButtonText(), contact.getRealtorId(),
                                contact.getPhone(), subscribeView.getPageType(),
                                String.valueOf(houseId), subscribeView.getHouseType(), logPb, cardType,
                                enterFrom, elementFrom, rank, position, isViewAlive(),
                                imShareBean, shareBean, shareReportBean),
                        (ArrayList<BannerData>) bannerDataList, ((RentFacilities) houseData).getChooseAgencyInfoList());
            } else {
                ThumbPreviewActivity.start(getContext(), bannerView.toImageList(bannerDataList), position, false,
                        subscribeView.getPageType(), String.valueOf(houseId), logPb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDetail(RentFacilities houseDetail) {
        if (houseDetail.getNeighbourhoodInfo() == null) {
            return;
        }
        if (!containsSubView(neighbourhoodSection)) {
            DetailSpaceView spaceView = new DetailSpaceView(this);
            addSubView(spaceView);

            neighbourhoodSection = new NeighbourhoodDetailSubView(this);
            addSubView(neighbourhoodSection);
        }
        neighbourhoodSection.bindData(houseDetail, createReportBundle());
    }

    @Override
    public void showStaticMap(GaodeStaticMapImage mapImage, float latitude, float longitude, String name,
                                    String address, HouseDetailInfo.NeighborEval neighborEval) {
        if (neighborEval != null) {
            RatingTitleView evalView = new RatingTitleView(this);
            addSubView(evalView);
            // The score is divided by 10 for the rating; for example, a score of 45 becomes 4.5.
            evalView.bindTitle(neighborEval.getTitle(), true, true, neighborEval.getScore() / 10.0F);
        }
        MapSubView mapView = new MapSubView(this);
        StaticMapHouseAroundView aroundView = new StaticMapHouseAroundView(this);
        mapView.setContent(aroundView);
        addSubView(mapView);
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "rent_detail");
        bundle.putString("enter_from", "rent_detail");
        bundle.putString("log_pb", logPb);
        bundle.putInt("rank", rank);
        aroundView.setReportExtras(bundle);
        aroundView.show(name, address, latitude, longitude, mapImage,
                houseData.getNeighbourhoodInfo() != null && houseData.getNeighbourhoodInfo().isPanorama());
    }

    @Override
    public IDetailSubView createPhotoAlbumView(PhotoAlbum photoAlbum, PhotoAlbum virtualAlbum) {
        return null;
    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void showRelatedRentList(RentListModel relatedListModel) {
        if (relatedListModel == null || Lists.isEmpty(relatedListModel.getPrimaryItems())) {
            return;
        }
        // The first primary item must be a RentFeedItemModel; its logPb is captured for the
        // load-more report, shadowing the activity's own logPb inside this method.
        final RentFeedItemModel item = (RentFeedItemModel) relatedListModel.getPrimaryItems().get(0);
        final String logPb = item.getLogPb();
        if (!containsSubView(relatedHousesSection)) {
            this.relatedHousesSection = new RelatedHouseTabView(this);
            this.relatedHousesSection.setName("related");
            this.relatedHousesSection.setTitle("周边房源");
            addSubView(this.relatedHousesSection);
        }
        // The raw list mixes feed items with a trailing see-more entry; for example, 5 items with
        // hasMore give 6 entries.
        List items = new ArrayList<>();
        items.addAll(relatedListModel.getItems());
        if (relatedListModel.isHasMore()) {
            items.add(new HouseListSeeMoreData("查看更多", HouseBaseInfo.RENT_HOUSE, new HouseListSeeMoreData.SeeMoreClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // The see-more tap reports a load-more click with the global tab data and the
                    // first item's logPb, then opens the related list, passing this house id in
                    // both id positions.
                    ReportHelper.reportClickLoadMore("related", "rent_detail"
                            , String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance()
                            , ReportGlobalData.getInstance().getIconType()
                            , ReportGlobalData.getInstance().getOperationName()
                            , ReportGlobalData.getInstance().getMaintabSearch(), logPb);
                    DetailBaseActivity.openNeighborhoodListScheme(RentDetailActivity.this, "周边房源", HouseBaseInfo.RENT_HOUSE,
                            0L, houseId, houseId, "rent_detail", "be_null", "related_list", "related",
                            "94349538423");
                }
            }));
        }
        // addItems appends, so calling this method more than once adds the related rows again.
        houseListAdapter.addItems(items);
    }

    @Override
    public void showSubEntry() {
        if (!containsSubView(subscriptionForm)) {
            subscriptionForm = new HouseSubscribeView(this);
            addSubView(subscriptionForm);
        }

        subscriptionForm.setHouseInfo("" + houseId, "app_renthouse_subscription");
        // houseData must already be set here, since it is read without a null check.
        subscriptionForm.setReportFormInfo(com.f100.associate.AssociateUtil.getReportFormInfo(houseData.getMiddleSubscriptionAssociateInfo()));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height, with 20dp side
        // margins and a 10dp bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins((int) UIUtils.dip2Px(this, 20), 0, (int) UIUtils.dip2Px(this, 20), (int) UIUtils.dip2Px(this, 10));
        subscriptionForm.setLayoutParams(layoutParams);
        subscriptionForm.setSubmitCallback(new HouseSubscribeView.SubmitListener() {
            @Override
            public void onSubmitted() {
                setSize(0, 2);
            }

            @Override
            public void onFormReset() {
                // The agency type tolerates a null houseData, but the associate info call on the
                // same line still reads houseData directly.
                ReportHelper.reportCallInformClick("rent_detail", logPb, cardType, enterFrom,
                        elementFrom, String.valueOf(rank), "card", MapUtils.getAgencyType(houseData == null? null : houseData.getChooseAgencyInfoList()), null, com.f100.associate.AssociateUtil.getReportFormLogInfo(houseData.getMiddleSubscriptionAssociateInfo()), "be_null");
            }

            @Override
            public void scrollBy(int height) {
                // Lets the form scroll the outer scroll view, for example to keep a newly shown
                // field visible.
                nestedScrollView.scrollBy(0, height);
            }
        });
    }

    @Override
    public void refreshData() {
        Report.create("click_im_message").pageType("rent_detail")
                .enterFrom(enterFrom).elementFrom(elementFrom).rank(String.valueOf(rank))
                .cardType("left_pic")
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .logPd(logPb)
                .put("with_tips", hasUnreadMessage())
                .send();
    }


    @Override
    protected void onDetailReady() {
        // 进房间
        Report.create("go_detail").pageType("rent_detail")
                .cardType(cardType).enterFrom(enterFrom)
                .elementFrom(elementFrom).rank(String.valueOf(rank))
                .logPd(logPb).groupId(String.valueOf(houseId))
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .send();
    }




    @Override
    protected void onPause() {
        super.onPause();
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayPage("rent_detail", enterFrom, elementFrom, cardType,
                stayTime, String.valueOf(rank), logPb);
    }

    @Override
    protected DetailPageInfo createParams() {
        return new RentDetailConfig();
    }

    @Override
    public void showEmptyView() {
        recommendList.setVisibility(View.VISIBLE);
        contentShown = true;
        if (shouldCheckSubViews) {
            refreshSubViews();
        }
        nestedContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public void showOverView(HouseOverView houseOverView) {
        if (houseOverView == null || Lists.isEmpty(houseOverView.getHouseOverViewList())) {
            return;
        }

        Iterator<HouseOverView.HouseOverViewItem> iterator = houseOverView.getHouseOverViewList().iterator();
        while (iterator.hasNext()) {
            HouseOverView.HouseOverViewItem item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.getContent()) || TextUtils.isEmpty(item.getContent().trim())) {
                iterator.remove();
            }
        }
        if (Lists.isEmpty(houseOverView.getHouseOverViewList())) {
            return;
        }

        // The divider setting and addSubView happen only on creation; data and the report bundle
        // are refreshed on every call.
        if (!containsSubView(overviewSection)) {
            overviewSection = new HouseOverviewView(this);
            overviewSection.setDividerVisible(true);
            addSubView(overviewSection);
        }
        overviewSection.setData(houseOverView);
        overviewSection.setReportBundle(createReportBundle());
    }

    @Override
    public void showIllegal() {
        blankView.setEmptyBtnVisible(false);
        blankView.setIconResId(com.f100.housedetail.R.drawable.image_no_data);
        blankView.setDescribeInfo("该房源已下架");
        blankView.updatePageStatus(1);
        titleView.hideActions();
    }

    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        // Starts a file download of the cover image; the target only forwards to its super, so no
        // result is stored here.
        if (shareInfo.getCoverImage() != null) {
            GlideImageLoader.getInstance().downloadFile(
                    this, shareInfo.getCoverImage(),
                    new FileTarget() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            super.onResourceReady(resource, transition);
                        }
                    });
        }

        // isVideo greater than 0 marks the share as video. The share report bean is rebuilt at the
        // same time so both stay consistent for share().
        this.shareBean = new CommonShareBean(shareInfo.getCoverImage(), shareInfo.getTitle(),
                shareInfo.getDescription(), shareInfo.getShareUrl(), (shareInfo.getIsVideo() > 0));
        shareReportBean = new ShareReportBean("rent_detail", null, cardType, enterFrom, elementFrom, String.valueOf(rank), logPb,
                ReportGlobalData.getInstance().getOriginFrom(), ReportGlobalData.getInstance().getOriginSearchId(), "", null);

    }

    @Override
    public void showImShareInfo(ImShareInfo data) {
        if (data == null) {
            return;
        }
        String url = data.getShare_url();
        if (data.getAssociateInfo() != null && data.getAssociateInfo().getImInfo() != null) {
            // If parsing or adding the parameter fails, the error is printed and the original URL
            // is kept.
            try {
                Uri uri = UrlUtils.addParam(Uri.parse(url), "associate_info", data.getAssociateInfo().getImInfo().toJson());
                url = uri.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imShareBean = new CommonShareBean(data.getCover_image(), data.getTitle(), data.getDescription(), url, data.getIs_video() > 0);
    }

    @Override
    public void showHouseDetail(HouseDetailInfo houseDetailInfo) {
        if (!containsSubView(houseInfoSection)) {
            houseInfoSection = new PriceChangeView(this);
            addSubView(houseInfoSection);
        }
        houseInfoSection.bindPriceChange(houseDetailInfo, false);
    }

    @Override
    public void showDetailExtra(HouseDetailInfo houseDetailInfo) {
        // safeGet evaluates the whole getter chain, so a missing base extra or missing tips gives
        // null, which skips the section.
        HouseExtraInfo.TradeTips tradeTips = PositionUtils.safeGet(() -> houseDetailInfo.getBaseExtra().getTradeTips());
        if (tradeTips == null) {
            return;
        }
        if (!containsSubView(tradeTipsSection)) {
            tradeTipsSection = new com.f100.main.detail.headerview.rent.TradeTipsView(this);
            // When the tips section is first added, the base-info section above it gets a 5-unit
            // bottom margin; later calls leave that margin alone.
            if (keyValueSection != null) {
                keyValueSection.setMarginBottom(5);
            }
            addSubView(tradeTipsSection);
        }

        // Tapping the tips opens a feedback dialog. Its answer is posted with type 3 and key
        // "safety_tips", sending 1 when checked and 2 when not, along with the share URL, or an
        // empty string when there is none.
        tradeTipsSection.bindData(tradeTips, v -> ReportDialogHelper.showFeedbackDialog(tradeTipsSection.getDialogContentView(),
                tradeTips.getDialogInfo(),
                isCheck -> ((DetailApi) RetrofitUtil.createSsService(DetailApi.class)).feedbackDetailTips(
                        ReportDialogHelper.buildFeedbackJson(
                                houseId, 3, "safety_tips", isCheck ? 1 : 2)),
                createReportBundle(), tradeTipsSection.getName(), String.valueOf(houseId), 3, houseDetailInfo.getShareInfo() == null ? "" : houseDetailInfo.getShareInfo().getShareUrl()));
    }

    @Override
    public IDetailSubView createBannerView(List<BannerData> list, boolean useGallery) {
        super.createBannerView(list, useGallery);
        bannerView.setPageType("rent_detail");
        bannerView.setEnterFrom(enterFrom);
        bannerView.setGroupId(String.valueOf(houseId));
        bannerView.setLogPb(logPb);
        bannerView.setUseBottomWhiteGradient(true);
        bannerView.bindSelectionSets(new ItemReportListener() {
            @Override
            public void onItemReport(String uniKey, int pos, String galleryType) {
                // In gallery mode the small-picture show report is skipped; otherwise each image
                // exposure is reported with its key.
                if (useGallery) {
                    return;
                }
                ReportHelper.reportPictureShow("rent_detail", String.valueOf(houseId), uniKey, "small", logPb,
                        null);
            }
        }, reportedElements, exposedElements);
        return bannerView;
    }

    @Override
    public void showNeighborRentList(RentListModel neighborRentList, long neighborhoodId) {
        if (neighborRentList == null || Lists.isEmpty(neighborRentList.getPrimaryItems())) {
            return;
        }
        // 第一个房源的logpb
        final String firstHouseLogPb = ((RentFeedItemModel) neighborRentList.getPrimaryItems().get(0)).getLogPb();

        if (!containsSubView(sameNeighbourhoodSection)) {
            //添加一个分隔View
            DetailSpaceView spaceView = new DetailSpaceView(this);
            addSubView(spaceView);

            sameNeighbourhoodSection = new com.f100.main.detail.headerview.rent.SameNeighborhoodView<>(this);
            sameNeighbourhoodSection.setVisibleList(visibleList);
            sameNeighbourhoodSection.hideDivider();
            addSubView(sameNeighbourhoodSection);
        }

        sameNeighbourhoodSection.bindHouses(neighborRentList.getItems(), neighborRentList.getTotal(), neighborRentList.isHasMore());
        sameNeighbourhoodSection.setEnterFrom("rent_detail");

        sameNeighbourhoodSection.setViewMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the fixed title when no neighbourhood name is known.
                String neighborhoodName = "同小区房源";
                if (houseData != null && houseData.getNeighbourhoodInfo() != null) {
                    neighborhoodName = houseData.getNeighbourhoodInfo().getName();
                }

                ReportHelper.reportClickLoadMore("same_neighborhood", "rent_detail",
                        String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance()
                        , ReportGlobalData.getInstance().getIconType()
                        , ReportGlobalData.getInstance().getOperationName()
                        , ReportGlobalData.getInstance().getMaintabSearch(), firstHouseLogPb);

                // Opens the neighbourhood list for this neighbourhood id, carrying the first
                // house's logPb.
                DetailBaseActivity.openNeighborhoodListScheme(RentDetailActivity.this, neighborhoodName, HouseBaseInfo.RENT_HOUSE,
                        neighborhoodId, houseId, houseId, "rent_detail", firstHouseLogPb, "same_neighborhood_list",
                        "same_neighborhood", "94349538428");
            }
        });

        sameNeighbourhoodSection.setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public boolean isItemVisible(View view) {
                // An item counts as visible when its left edge in window coordinates is left of
                // the screen width; for example, an item at x=1200 on a 1080-wide screen is not
                // reported.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                return location[0] < RentDetailActivity.this.screenWidth;
            }

            @Override
            public void onItemShow(int position, String houseId, String logPb, String searchId, String imprId) {
                // The house show is reported with type "slide" and the item's position as its
                // rank.
                ReportHelper.reportHouseShow("rent", "slide", houseId, "rent_detail",
                        "same_neighborhood", String.valueOf(position), logPb, searchId, imprId);
            }
        });
    }

    @Override
    public void share() {
        share(this, shareBean, imShareBean, shareReportBean);
    }

    @Override
    public void showOffSale() {
        offSaleView.setVisibility(View.VISIBLE);
        offSaleView.setText("该房源已下架");
    }

    @Override
    public void showDealed() {
        offSaleView.setVisibility(View.VISIBLE);
        offSaleView.setText("该房源已出租");
    }

    @Override
    public boolean isViewAlive() {
        if (titleView != null)
            return titleView.isSubscribed();
        return false;
    }

    @Override
    public com.bytedance.apm.trace.a.b getPageTracer() {
        if (MonitorToutiao.getFpsSwitchStatus()){
            return new com.bytedance.apm.trace.a.b("rent_detail");
        } else {
            return null;
        }
    }

    @Override
    public void showFacilities(List<RentFacilityItem> facilityInfo) {

        if (Lists.isEmpty(facilityInfo)) {
            return;
        }
        Iterator<RentFacilityItem> iterator = facilityInfo.iterator();
        while (iterator.hasNext()) {
            RentFacilityItem item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getIconUrl())) {
                iterator.remove();
            }
        }
        if (Lists.isEmpty(facilityInfo)) {
            return;
        }
        if (!containsSubView(facilitiesSection)) {
            facilitiesSection = new com.f100.main.detail.headerview.rent.RentFacilitiesView(getContext());
            addSubView(facilitiesSection);
        }
        facilitiesSection.setData(facilityInfo);
    }

    @Override
    public void showBaseInfo(List<KeyValue> keyValueList) {
        if (!NeighborhoodInfoView.filterInvalid(keyValueList)) {
            return;
        }
        if (!containsSubView(keyValueSection)) {
            keyValueSection = new NeighborhoodInfoView(this);
            addSubView(keyValueSection);
        }
        keyValueSection.setData(keyValueList);

        if (containsSubView(detailInfoSection) &&
                containsSubView(keyValueSection)) {
            detailInfoSection.setBottomMargin(11);
        }
    }

    @Override
    public void showCoreInfo(List<KeyValue> coreInfo) {
        if (!containsSubView(detailInfoSection)) {
            detailInfoSection = new com.f100.main.detail.headerview.rent.RentCoreInfoView(this);
            addSubView(detailInfoSection);
        }
        detailInfoSection.setData(coreInfo);
    }

    @Override
    public void setHeaderVisible(boolean fromFollowForm) {
        if (houseData == null) {
            return;
        }
        if (isViewAlive()) {
            ReportHelper.reportClickDeleteFollow("rent_detail", logPb);
        } else {
            if (!fromFollowForm) {
                ReportHelper.reportClickFollow("rent_detail", logPb, cardType,
                        enterFrom, elementFrom, String.valueOf(rank));
            }
        }
        // Offline, a user tap shows a no-network toast and stops, while a call from the follow
        // form continues without the toast.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !fromFollowForm) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        // Subscribed listings go through navigateToPage and others through navigateToPageWithFlag,
        // which also passes the form flag; both pass the group id and 3, 3.
        if (isViewAlive()) {
            getPresenter().navigateToPage(houseData.getGroupId(), 3, 3);
        } else {
            getPresenter().navigateToPageWithFlag(houseData.getGroupId(), 3, 3, fromFollowForm);
        }
    }

    @Override
    public void showTitle(String title, List<Tag> tags) {
        if (!containsSubView(tagsSection)) {
            tagsSection = new HouseTitleView2(this);
            addSubView(tagsSection);
        }
        tagsSection.setTitleAndTags(title, tags);
    }

}
