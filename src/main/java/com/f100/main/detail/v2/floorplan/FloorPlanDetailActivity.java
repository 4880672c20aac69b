/*
 * Shows the detail page of one floor plan on top of the shared detail base activity. The presenter
 * loads a FloorplanInfo, and the base class then calls the create*View factories to build the
 * photo banner, title, discount, summary and recommendation sections, which addSubView stacks into
 * the header. Banner taps and message-bus events open the gallery or the album list, and both of
 * those need the realtor contact held by the subscribe view. Most callbacks send analytics events
 * built from the shared report fields (enterFrom, elementFrom, rank, logPb, cardType).
 * openFloorPlanDetail is the entry point, and its KEY_FLOOR_PLAN_ID extra is read back in
 * readIntentExtras.
 */
package com.f100.main.detail.v2.floorplan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.apm.trace.a.b;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.floorplan_detail.model.BaseExtra;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.floorplan_detail.model.RecommendItem;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivityV2;
import com.f100.main.detail.headerview.NewDetailBannerSubView;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.headerview.callback.ItemReportListener;
import com.f100.main.detail.headerview.newhouse.DiscountInfoView;
import com.f100.main.detail.headerview.newhouse.itemview.DiscountDataProvider;
import com.f100.main.detail.headerview.preview.HousePhotoAlbumActivity;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodInfoView;
import com.f100.main.detail.headerview.subview.DetailSubViewContainer;
import com.f100.main.detail.headerview.subview.FloorPlanPriceRowView;
import com.f100.main.detail.headerview.subview.FloorPlanTitleView;
import com.f100.main.detail.headerview.subview.RecommendFloorPlanView;
import com.f100.main.detail.helper.MapRouter;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.v2.neew.GroupInfo;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.search.config.model.Option;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.target.FileTarget;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.log.LogReporter;
import com.ss.android.uilib.banner.BannerData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorPlanDetailActivity extends DetailBaseActivity<FloorplanPresenter, FloorplanInfo> implements FloorplanView {

    /**
     * Kept across data refreshes so that createBottomSectionView can reuse the same view while it
     * is still in the header. showToast also uses it to schedule the recommendation item reports.
     */
    public RecommendFloorPlanView recommendView;
    /**
     * Comes from the KEY_FLOOR_PLAN_ID extra and is -1 when that extra is missing. Reports and the
     * discount bundle use it as the group id, while houseId, passed alongside it, identifies the
     * parent house.
     */
    public long floorPlanId;
    /**
     * Stays null until showShareInfo runs. share() and both gallery bundles pass whatever value is
     * current, so calls made before share info arrives carry null.
     */
    protected ShareReportBean shareReportBean;
    /**
     * Created lazily on the first intercepted phone call and reused for every later call.
     */
    public CallConfirmPicker phoneCallDialog;
    /**
     * Built only in showShareInfo; until then share() passes null for it.
     */
    private CommonShareBean shareBean;
    /**
     * Set by createPhotoAlbumView. addSubView compares header entries against it by identity to
     * detect a header that holds only the banner.
     */
    private NewDetailBannerSubView bannerSubView;

    /**
     * Handed to each RecommendFloorPlanView this activity creates, so a recreated recommendation
     * view gets the same map instance.
     */
    private SparseArray<String> visibleStates = new SparseArray<>();

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void addSubView(IDetailSubView subview) {
        //只有图片时，后加的view用负的上边距向上顶
        if (headerView.getSubViewList().size() == 1 &&
                headerView.getSubViewList().get(0) == bannerSubView) {
            ViewGroup.LayoutParams params = subview.getView().getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams;
            // The existing params are reused when they already carry margins. Otherwise new
            // MATCH_PARENT by WRAP_CONTENT margin params are installed, so there is a topMargin
            // field to set.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                layoutParams = (ViewGroup.MarginLayoutParams) params;
            } else {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                subview.getView().setLayoutParams(layoutParams);
            }
            // The margin is 30dp converted to pixels and negated. For example, at 3x density the
            // next section is pulled up 90px over the bottom of the banner.
            layoutParams.topMargin = -UIUtils.dip2Pixel(this, 30);
        }
        super.addSubView(subview);
    }

    @Override
    public void showBannerData(List banners, BannerData data, int position, boolean isTouchDown) {
        if (data instanceof DetailBannerVRInfo) {
            // When offline, only a toast is shown: the VR page is not opened and no click is
            // reported.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                SafeToast.makeText(getContext(), com.f100.housedetail.R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }

            String clickUrl = ((DetailBannerVRInfo) data).getClickUlr();
            try {
                JSONObject reportParams = new JSONObject();
                reportParams.put("enter_from", getPageType());
                reportParams.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                reportParams.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
                reportParams.put("log_pb", logPb);
                // The '&' separator needs clickUrl to already carry a query string. If building
                // the JSON throws, the URL is opened without report_params.
                clickUrl += ("&report_params=" + Uri.encode(reportParams.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Report.create("click_options")
                    .pageType(getPageType())
                    .enterFrom(enterFrom)
                    .clickPosition("house_vr_icon")
                    .send();

            SmartRouter.buildRoute(getContext(), "//vr_web_activity")
                    .withParam("KEY_URL", clickUrl)
                    .withParam("key_hide_bar", true)
                    .open();
        } else {
            // The tapped position becomes the gallery start index. This direct call still passes
            // through the lastActivityId guard in startGalleryActivity.
            PhotoCountEvent event = new PhotoCountEvent();
            event.count = position;
            startGalleryActivity(event);
        }
    }

    @Override
    protected DetailPageInfo createParams() {
        return new FloorPlanPageConfig();
    }

    /**
     * Returns null when the subscribe view has not been bound yet.
     */
    private Contact getRealtorContact() {
        if (subscribeView != null) {
            return subscribeView.getmContact();
        }

        return null;
    }

    @Override
    public void share() {
        // Uses the share beans from the last showShareInfo call, which are null before share info
        // has loaded.
        share(this, shareBean, null, shareReportBean);
    }

    @Override
    public b getPageTracer() {
        // A tracer tagged floor_plan_detail is created only when the FPS monitor switch is on;
        // otherwise the result is null.
        if (MonitorToutiao.getFpsSwitchStatus()) {
            return new b("floor_plan_detail");
        }
        return null;
    }

    @Override
    public boolean isViewAlive() {
        // Returns the title view's subscribed state, or false before titleView exists. The class
        // uses this as the follow status: it becomes the isFollowed flag for recommendation pages
        // and the gallery bundles, and it drives setHeaderVisible.
        if (titleView != null) {
            return titleView.isSubscribed();
        }
        return false;
    }

    @Override
    protected void bindSubscribeView() {
        super.bindSubscribeView();
        // Interception is installed only when the settings config enables the call confirm dialog.
        // The host shows a CallConfirmPicker, reports popup_show, and on each result forwards the
        // choice to the listener from subscribeView and then reports popup_click.
        if (AppData.getInstance().getSettingsConfig().showCallConfirmDialog()) {
            this.subscribeView.setPhoneCallInterceptor(new CallConfirmPicker.PickerHost() {
                @Override
                public void setResultListener(CallConfirmPicker.ResultListener listener) {
                    if (phoneCallDialog == null) {
                        phoneCallDialog = new CallConfirmPicker();
                    }
                    phoneCallDialog.showPicker(FloorPlanDetailActivity.this, new CallConfirmPicker.ResultListener() {
                        @Override
                        public void onResult(boolean isConfirmed, Option price, Option multihouse) {
                            // The listener may be null, in which case the choice is only reported.
                            if (listener != null) {
                                listener.onResult(isConfirmed, price, multihouse);
                            }

                            // click_position is always "confirm", whatever isConfirmed is. A
                            // missing price or house model option is sent as "be_null".
                            PositionUtils.runSafely(() -> Report.create("popup_click")
                                    .pageType(getPageType())
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .enterFrom("detail_button")
                                    .elementFrom(elementFrom)
                                    .logPd(logPb)
                                    .groupId(String.valueOf(floorPlanId))
                                    .put("popup_name", "电话线索验证弹窗")
                                    .put("price_type", price == null ? "be_null" : price.getText())
                                    .put("house_model_type", multihouse == null ? "be_null" : multihouse.getText())
                                    .put("click_position", "confirm").send());
                        }
                    });
                    PositionUtils.runSafely(() -> Report
                            .create("popup_show")
                            .pageType(getPageType())
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom("detail_button")
                            .elementFrom(elementFrom)
                            .logPd(logPb)
                            .groupId(String.valueOf(floorPlanId))
                            .put("popup_name", "电话线索验证弹窗").send());
                }
            });
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent. Nothing rejects it, so reports would then
        // carry "-1" as the group id.
        floorPlanId = intent.getLongExtra("KEY_FLOOR_PLAN_ID", -1);
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.f100.android.R.layout.floor_plan_detail_activity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stay time is the current time minus resumeTime. For example, a page resumed at 10000
        // ms and paused at 25000 ms reports 15000.
        long dis = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayPage("house_model_detail", enterFrom, elementFrom, cardType, dis,
                String.valueOf(rank), logPb);
    }

    @Override
    protected void onDetailReady() {
        // Sends go_detail once the detail data is ready, with floorPlanId as the group id and the
        // origin fields taken from the global report data.
        Report.create("go_detail")
                .pageType("house_model_detail")
                .cardType(cardType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .logPd(logPb)
                .groupId(String.valueOf(floorPlanId))
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .send();
    }

    @Override
    public void refreshData() {
        // Sends only the click_im_message event, with with_tips taken from hasUnreadMessage(). No
        // data is reloaded here.
        Report.create("click_im_message")
                .pageType("house_model_detail")
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .cardType("left_pic")
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .logPd(logPb)
                .put("with_tips", hasUnreadMessage())
                .send();
    }

    @Override
    protected FloorplanPresenter createPresenter(Context context) {
        return new FloorplanPresenter(context);
    }

    @Override
    public IDetailSubView createDetailSectionView(FloorplanInfo floorplanInfo) {
        // A new title view is built and bound on every call, each with a fresh report bundle.
        FloorPlanTitleView titleView = new FloorPlanTitleView(this);
        titleView.bindData(floorplanInfo, createReportBundle());
        return titleView;
    }

    @Override
    public void showToast(String elementType) {
        // Reports the element show for the given type. When the type is "related" and a
        // recommendation view exists, it also makes that view schedule its own item reports.
        ReportHelper.reportElementShow(elementType, "house_model_detail",
                logPb, String.valueOf(rank), enterFrom);

        if ("related".equals(elementType) && recommendView != null) {
            recommendView.scheduleReport();
        }
    }

    @Override
    public IDetailSubView createBottomSectionView(FloorplanInfo floorplanInfo) {
        // With no recommendations, no bottom section is returned.
        if (Lists.isEmpty(floorplanInfo.getRecommend())) {
            return null;
        }

        // A new view is built only when recommendView is not among the header's subviews.
        // Otherwise the existing one is rebound with the new data, and its listeners are replaced.
        if (!containsSubView(recommendView)) {
            recommendView = new RecommendFloorPlanView(this);
            recommendView.setVisibleList(visibleStates);
        }
        recommendView.setData(floorplanInfo);
        recommendView.setOnItemClickListener(new RecommendFloorPlanView.OnItemClickListener() {
            @Override
            public void onItemClick(RecommendItem item, int position) {
                try {
                    // Item ids arrive as strings. A parse failure, or any error while opening, is
                    // swallowed and this page stays open, but the go_detail report below is still
                    // sent.
                    long id = Long.parseLong(item.getId());
                    // Opens the tapped floor plan with this page's follow state and houseId, using
                    // the tapped index as the rank. finish() then closes this page, so browsing
                    // recommendations replaces pages instead of stacking them.
                    openFloorPlanDetail(getContext(), id, isViewAlive(),
                            houseId, position, "house_model_detail",
                            "related", "slide", item.getLogPb(), null);
                    finish();
                } catch (Throwable ignored) {

                }
                ReportHelper.reportGoDetail("house_model_detail",
                        "house_model_detail",
                        "related",
                        "slide",
                        String.valueOf(position),
                        item.getLogPb());
            }
        });

        recommendView.setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public boolean isItemVisible(View view) {
                // An item counts as visible when its left edge, in window coordinates, lies left
                // of screenWidth. For example, with screenWidth 1080 an item at x=1100 is not
                // shown yet and one at x=1000 is.
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                return loc[0] < screenWidth;
            }

            @Override
            public void onItemShow(int rank, String cardType, String groupId, String imprId, String logPb) {
                // Each shown recommendation is reported as a house_model impression in the related
                // slide list.
                ReportHelper.reportHouseShow("house_model",
                        "slide",
                        cardType,
                        "house_model_detail",
                        "related",
                        String.valueOf(rank),
                        groupId,
                        imprId,
                        logPb);
            }
        });

        return recommendView;
    }

    @Override
    public void setHeaderVisible(boolean showTitle) {
        // Does nothing until houseData has loaded. A followed page reports a delete-follow click;
        // an unfollowed page reports a follow click only when showTitle is false.
        if (houseData == null) {
            return;
        }
        if (isViewAlive()) {
            ReportHelper.reportClickDeleteFollow("house_model_detail", logPb);
        } else if (!showTitle) {
            ReportHelper.reportClickFollow(
                    "house_model_detail",
                    logPb,
                    cardType,
                    enterFrom,
                    elementFrom,
                    String.valueOf(rank));
        }
        // Being offline blocks the request with a toast only when showTitle is false. With
        // showTitle true, the request still reaches the presenter.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !showTitle) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        // Followed pages call navigateToPage and unfollowed ones call navigateToPageWithFlag with
        // showTitle. Both use houseId, not floorPlanId.
        if (isViewAlive()) {
            ((FloorplanPresenter) getPresenter()).navigateToPage(houseId, 1, 1);
        } else {
            ((FloorplanPresenter) getPresenter()).navigateToPageWithFlag(houseId, 1, 1, showTitle);
        }
    }

    @Override
    public IDetailSubView createFeatureView(FloorplanInfo data) {
        // Without any discount entries the feature section is left out.
        if (data == null || Lists.isEmpty(data.discountInfoList)) {
            return null;
        }

        DiscountInfoView featureView = new DiscountInfoView(this);
        // Sets 16dp horizontal and 20dp top padding and keeps the view's existing bottom padding.
        featureView.getView().setPadding((int) UIUtils.dip2Px(getContext(), 16),
                (int) UIUtils.dip2Px(getContext(), 20),
                (int) UIUtils.dip2Px(getContext(), 16),
                featureView.getView().getPaddingBottom());
        HouseReportBundle bundle = createReportBundle();
        // The report bundle carries floorPlanId as its house id, while the data provider's
        // getGroupId below returns houseId.
        bundle.setHouseId(floorPlanId + "");
        featureView.setReportBundle(bundle);
        featureView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int actionCode, int errorCode) {
                // Dialog dismiss codes go to setSize, whose body in this class is empty.
                FloorPlanDetailActivity.this.setSize(actionCode, errorCode);
            }
        });
        featureView.bindData(new DiscountDataProvider() {
            @Override
            public ArrayList<AgencyInfo> getAgencyList() {
                // Agency and discount lists are read from the captured data each time the view
                // asks for them.
                return data.chooseAgencyInfoList;
            }

            @Override
            public List<NewHouseDiscountInfo> getDiscountList() {
                return data.discountInfoList;
            }

            @Override
            public String getGroupId() {
                return houseId + "";
            }

            @Override
            public int getCount() {
                return 8;
            }

            @Override
            public NewHouseDetailInfo.SocialGroup getSocialGroup() {
                return null;
            }
        }, false);

        return featureView;
    }

    @Override
    public IDetailSubView createSummaryView(FloorplanInfo data) {
        // Both base info and baseExtra are required. If either is missing the whole summary is
        // dropped, so the two inner checks below are already satisfied.
        if (Lists.isEmpty(data.getBaseInfo()) || data.baseExtra == null) {
            return null;
        }

        DetailSubViewContainer container = new DetailSubViewContainer(getContext());
        if (!Lists.isEmpty(data.getBaseInfo())) {
            // The info rows are configured with this page's rank, enterFrom and logPb before the
            // data is set, and the margins are cleared so the rows line up inside the container.
            NeighborhoodInfoView neighborhoodInfoView = new NeighborhoodInfoView(this);
            neighborhoodInfoView.setRank(rank);
            neighborhoodInfoView.setEnterFrom(enterFrom);
            neighborhoodInfoView.setLogPb(logPb);
            neighborhoodInfoView.setData(data);
            neighborhoodInfoView.setMarginHorizontal(0);
            neighborhoodInfoView.setDefaultDividerVisible(true);
            container.addSubView(neighborhoodInfoView);
        }

        if (data.baseExtra != null) {
            // Adds a row only when court info exists. Tapping it reports go_detail with page type
            // new_detail and opens court.open_url.
            if (data.baseExtra.court != null) {
                FloorPlanPriceRowView priceRowView = new FloorPlanPriceRowView(this);
                priceRowView.setData(data.baseExtra.court.title,
                        data.baseExtra.court.content,
                        v -> {
                            Report.create("go_detail")
                                    .elementFrom("house_info")
                                    .enterFrom(getPageType())
                                    .pageType("new_detail")
                                    .send();
                            // open_url is read from data when the tap happens, not when the row is
                            // built.
                            AppUtil.startAdsAppActivity(getContext(), data.baseExtra.court.open_url);
                        });
                container.addSubView(priceRowView);
            }

            final BaseExtra.Address address = data.baseExtra.address;
            // Adds a map row only when an address exists. Tapping it reports enter_map using the
            // origin search id as the search id and then opens the map.
            if (address != null) {
                FloorPlanPriceRowView priceRowView = new FloorPlanPriceRowView(this);
                priceRowView.setData(address.title,
                        address.content,
                        v -> {
                            HouseReportBundle reportData = createReportBundle();
                            Report
                                    .create("enter_map")
                                    .logPd(reportData.getLogPb())
                                    .originSearchId(reportData.getOriginSearchId())
                                    .clickType("map")
                                    .enterFrom(getPageType())
                                    .elementFrom("house_info")
                                    .originFrom(reportData.getOriginFrom())
                                    .pageType("map_detail")
                                    .groupId(floorPlanId + "")
                                    .searchId(reportData.getOriginSearchId())
                                    .send();
                            // Latitude and longitude come from the gaodeLat and gaodeLng strings,
                            // parsed to float. The address content is used as the place title, and
                            // floorPlanId as the group id.
                            MapRouter.openMapLocation(
                                    this,
                                    PositionUtils.parseSafely(() -> Float.parseFloat(address.gaodeLat)),
                                    PositionUtils.parseSafely(() -> Float.parseFloat(address.gaodeLng)),
                                    address.content,
                                    floorPlanId + "",
                                    logPb,
                                    getPageType(),
                                    "house_info");
                        });
                container.addSubView(priceRowView);
            }
        }

        return container;
    }


    /**
     * Receives the dismiss codes of the discount dialog from createFeatureView; the body is empty.
     */
    @Override
    public void setSize(int actionCode, int errorCode) {
    }

    @Override
    public void showContact(Contact contact) {
        // After the base class shows the contact, the realtor click listener is replaced. Item
        // clicks report click_im with realtor rank "0" and position "detail_button", and
        // onRealtorClick has an empty body.
        super.showContact(contact);
        this.subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
            @Override
            public String onRealtorItemClick(SubscribeView view, Contact contact, String realtorPosition) {
                Report.create("click_im")
                        .pageType("house_model_detail")
                        .cardType(cardType)
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .logPd(logPb)
                        .rank(String.valueOf(rank))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", "0")
                        .put("realtor_position", "detail_button")
                        .realtorLogPb(contact.getRealtorLogPb())
                        .associateInfo(AssociateInfoUtils.toReportParams(contact.getAssociateInfo()))
                        .send();
                // The returned value is the same string that FloorPlanPageConfig gives as the page
                // URL and name.
                return "app_floorplan";
            }

            @Override
            public void onRealtorClick(SubscribeView view, Contact contact) {

            }
        });
    }

    @Subscriber
    public void startGalleryActivity(PhotoCountEvent event) {
        //打开图集时屏蔽离屏view的其他 bus 事件
        if (!lastActivityId.equals(this.toString())) {
            return;
        }
        // Without a photo album no gallery opens.
        if (houseData.photoAlbum == null) {
            return;
        } else {
            Contact contact = subscribeView.getmContact();
            // A missing contact stops the gallery and is logged under New_House_Gallery.
            if (contact == null) {
                LogReporter.report("contact is null", "New_House_Gallery");
                return;
            }

            // The realtor fields come from getRealtorContact, which reads the same subscribeView
            // contact checked above. event.count becomes the starting photo index.
            BundleData bundleData =
                    new BundleData(
                            getContext().hashCode(),
                            getRealtorContact().getRealtorName(),
                            getRealtorContact().getRealtorAgencyName(),
                            getRealtorContact().getRealtorAvatarUrl(),
                            getRealtorContact().getShowRealtorInfo(),
                            getRealtorContact().getBusinessLicense(),
                            getRealtorContact().getCertificateUrl(),
                            getRealtorContact().getChatOpenurl(),
                            getRealtorContact().getChatButtonText(),
                            getRealtorContact().getMainPageInfo(),
                            getRealtorContact().getCallButtonText(),
                            getRealtorContact().getRealtorId(),
                            getRealtorContact().getPhone(),
                            subscribeView.getPageType(),
                            String.valueOf(houseId),
                            subscribeView.getHouseType(),
                            logPb,
                            cardType,
                            enterFrom,
                            elementFrom,
                            rank,
                            event.count,
                            isViewAlive(),
                            null,
                            null,
                            shareReportBean);

            bundleData.setAssociateInfo(houseData.getImageAssociateInfo());
            bundleData.setEnablePhone(getRealtorContact().isEnablePhone());
            bundleData.setTelPage(39);
            bundleData.setTargetType(1);
            bundleData.setFormPage(38);
            bundleData.setImPage(36);
            // Associate info for images, VR and video comes from the photo album. The
            // more-pictures button is closed because this is a floor plan page.
            bundleData.setAssociateInfo(houseData.photoAlbum.imageAssociateInfo);
            bundleData.setVrAssociateInfo(houseData.photoAlbum.vrAssociateInfo);
            bundleData.setVideoAssociateInfo(houseData.photoAlbum.videoAssociateInfo);
            bundleData.setEnablePhone(contact.isEnablePhone());
            //户型页不显示更多图片按钮
            bundleData.closeMorePicBtn = true;
            // The gallery receives the bundle, the album and the agency list from the loaded house
            // data.
            HouseDetailGalleryActivityV2.start(getContext(),
                    bundleData,
                    houseData.photoAlbum,
                    houseData.getChooseAgencyInfoList());
        }
    }

    /**
     * 跳转相册列表页
     */
    @Subscriber
    public void startGalleryListActivity(ValueHolder holder) {
        //打开图集 列表时屏蔽离屏view的其他 bus 事件
        if (!lastActivityId.equals(this.toString())) {
            return;
        }
        // Groups are built from the photo album. When there are none, no page opens and no
        // picture_gallery event is sent.
        ArrayList<GroupInfo> groups = PhotoAlbumHelper.buildGroupInfos(houseData.photoAlbum);
        if (groups.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, HousePhotoAlbumActivity.class);
        intent.putExtra("extra_group_info", groups);
        intent.putExtra("group_id", String.valueOf(houseId));
        intent.putExtra("page_type", getPageType());
        intent.putExtra("log_pb", logPb);

        Contact contact = subscribeView.getmContact();
        // Without a contact the album list still opens, just without the extra_key_bundle realtor
        // bundle. The start index is 0 here because the list has no tapped photo.
        if (contact != null) {
            BundleData bundleData =
                    new BundleData(
                            getContext().hashCode(),
                            getRealtorContact().getRealtorName(),
                            getRealtorContact().getRealtorAgencyName(),
                            getRealtorContact().getRealtorAvatarUrl(),
                            getRealtorContact().getShowRealtorInfo(),
                            getRealtorContact().getBusinessLicense(),
                            getRealtorContact().getCertificateUrl(),
                            getRealtorContact().getChatOpenurl(),
                            getRealtorContact().getChatButtonText(),
                            getRealtorContact().getMainPageInfo(),
                            getRealtorContact().getCallButtonText(),
                            getRealtorContact().getRealtorId(),
                            getRealtorContact().getPhone(),
                            subscribeView.getPageType(),
                            String.valueOf(houseId),
                            subscribeView.getHouseType(),
                            logPb,
                            cardType,
                            enterFrom,
                            elementFrom,
                            rank,
                            0,
                            isViewAlive(),
                            null,
                            null,
                            shareReportBean);
            bundleData.setTargetType(1);
            bundleData.setAssociateInfo(houseData.photoAlbum.albumAssociateInfo);
            bundleData.setEnablePhone(contact.isEnablePhone());
            intent.putExtra("extra_key_bundle", bundleData);
        }

        // The report is sent after the activity starts. Its element_from comes from the bus
        // event's holder value, and its search id is taken from logPb.
        startActivity(intent);
        Report.create("picture_gallery")
                .pageType(getPageType())
                .elementFrom(holder.value)
                .groupId(String.valueOf(houseId))
                .logPd(logPb)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .searchId(ReportConverter.getSearchIdFromLogPb(logPb))
                .send();
    }

    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        // A null shareInfo leaves both share beans as they were, which is null if share info never
        // arrived.
        if (shareInfo == null) {
            return;
        }
        if (shareInfo.getCoverImage() != null) {
            // The cover file is loaded through Glide with a target that only calls super. The
            // share bean below is built from getCoverImage itself, not from the loaded file.
            GlideImageLoader.getInstance().loadFile(this, shareInfo.getCoverImage(), new FileTarget() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    super.onResourceReady(resource, transition);
                }
            });
        }
        shareBean =
                new CommonShareBean(
                        shareInfo.getCoverImage(),
                        shareInfo.getTitle(),
                        shareInfo.getDescription(),
                        shareInfo.getShareUrl(),
                        shareInfo.getIsVideo() > 0 ? true : false);

        // Takes a snapshot of the report fields at the time share info arrives. Later changes to
        // those fields do not reach this bean.
        shareReportBean =
                new ShareReportBean(
                        "house_model_detail",
                        null,
                        cardType,
                        enterFrom,
                        elementFrom,
                        String.valueOf(rank),
                        logPb,
                        ReportGlobalData.getInstance().getOriginFrom(),
                        ReportGlobalData.getInstance().getOriginSearchId(),
                        "",
                        null);
    }

    @Override
    public IDetailSubView createPhotoAlbumView(PhotoAlbum photoAlbum, PhotoAlbum photoAlbum2) {
        // The first album fills the auto-scrolling banner, and the photo count shown comes from
        // the second album. The view is kept in bannerSubView so that addSubView can pull the next
        // section up over it.
        bannerSubView = new NewDetailBannerSubView(this);
        bannerSubView.setAutoScroll(true);
        bannerSubView.showAlbum(photoAlbum,
                PhotoAlbumHelper.countPhotos(photoAlbum2),
                false);
        bannerSubView.setPageType("house_model_detail");
        bannerSubView.setEnterFrom(enterFrom);
        bannerSubView.setGroupId(String.valueOf(houseId));
        bannerSubView.setLogPb(logPb);
        bannerSubView.setPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(BannerData data, int position, boolean gallery) {
                // Every banner tap goes through showBannerData with a null banner list.
                FloorPlanDetailActivity.this.showBannerData(null, data, position, true);
            }
        });

        bannerSubView.bindSelectionSets(new ItemReportListener() {
            @Override
            public void onItemReport(String groupId, int rank, String imprId) {
                // Each item report becomes a picture_show event: the groupId argument is sent as
                // picture_id and imprId as picture_type, tagged with floorPlanId as the group id.
                Report.create("picture_show")
                        .pageType("house_model_detail")
                        .groupId(String.valueOf(floorPlanId))
                        .put("picture_id", groupId)
                        .put("picture_type", imprId)
                        .put("show_type", "small")
                        .logPd(logPb)
                        .elementType("large_picture_preview")
                        .searchId(ReportConverter.getSearchIdFromLogPb(logPb))
                        .enterFrom(enterFrom)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .eventTrackingId("110859")
                        .send();
            }
        }, reportedElements, exposedElements);
        return bannerSubView;
    }

    public static void openFloorPlanDetail(Context context, long floorPlanId,
                                           boolean isFollowed,
                                           long houseId,
                                           int rank,
                                           String enterForm,
                                           String elementFrom,
                                           String cardType,
                                           String logPb,
                                           ArrayList<AgencyInfo> list) {
        // Builds the intent that starts a new instance of this page. rank is stored under INDEX
        // and enterForm under ENTER_FROM. list may be null, as in the recommendation tap, and is
        // passed through as the agency_list extra.
        Intent intent = new Intent(context, FloorPlanDetailActivity.class);
        intent.putExtra("KEY_FLOOR_PLAN_ID", floorPlanId);
        intent.putExtra("KEY_HOUSE_ID", houseId);
        intent.putExtra("KEY_SUBSCRIBE_STATUS", isFollowed);
        intent.putExtra("INDEX", rank);
        intent.putExtra("ENTER_FROM", enterForm);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("KEY_LOG_PB", logPb);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putParcelableArrayListExtra("agency_list", (ArrayList) list);

        context.startActivity(intent);
    }

    @Override
    public IDetailSubView createBannerView(List<BannerData> banners, boolean panorama) {
        return null;
    }
}
