/*
 * Builds and drives the detail page for a new-house listing. The base detail activity asks it for
 * each section view, such as floor plans, realtors, timeline, discounts, map and photo album,
 * built from the NewHouseDetailInfo in houseData. It wires each view's taps to navigation, phone
 * calls, IM pages and analytics reports. Many section views are kept in fields and reused while
 * containsSubView reports them as attached, so their data and listeners are set again on each
 * rebuild. After detail data is bound, a social group lookup fills the group chat button, and one
 * shared CallConfirmPicker can sit in front of phone calls.
 */
package com.f100.main.detail.v2.neew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Lists;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.router.SmartRouter;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.fugc.aggrlist.data.CellParser;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.DetailSubViewContainer;
import com.f100.main.detail.building.BuildingInfoActivity;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.dynamic.NewHouseDynamicListActivity;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.floor_plan.FloorPlanListActivity;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivityV2;
import com.f100.main.detail.headerview.NewDetailBannerSubView;
import com.f100.main.detail.headerview.SubViewContainer;
import com.f100.main.detail.headerview.BannerTagView;
import com.f100.main.detail.headerview.callback.HeaderView;
import com.f100.main.detail.headerview.map.MapSubView;
import com.f100.main.detail.headerview.map.StaticMapHouseAroundView2;
import com.f100.main.detail.headerview.newhouse.BuildingInfoView;
import com.f100.main.detail.headerview.newhouse.DiscountInfoView;
import com.f100.main.detail.headerview.newhouse.DistrictRankListView;
import com.f100.main.detail.headerview.newhouse.EstateDynamicView;
import com.f100.main.detail.headerview.newhouse.NeighborhoodRecommendView;
import com.f100.main.detail.headerview.newhouse.NewHouseBaseInfoSubView;
import com.f100.main.detail.headerview.newhouse.NewHouseStructureSubView;
import com.f100.main.detail.headerview.newhouse.NewHouseTitleView;
import com.f100.main.detail.headerview.newhouse.NpsEvaluateCard;
import com.f100.main.detail.headerview.newhouse.RecommendRealtorView;
import com.f100.main.detail.headerview.newhouse.SubscribeNoticeView;
import com.f100.main.detail.headerview.newhouse.itemview.DiscountDataProvider;
import com.f100.main.detail.headerview.newhouse.itemview.DiscountItemView;
import com.f100.main.detail.headerview.newhouse.strategy.NeighborStrategyView;
import com.f100.main.detail.headerview.preview.HousePhotoAlbumActivity;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.headerview.secondhandhouse.RealtorCellInfo;
import com.f100.main.detail.headerview.secondhandhouse.RealtorEvaluateView;
import com.f100.main.detail.helper.GsonUtils;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.SubscribeNoticeHelper;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.common.HouseRealtorContentInfo;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neew.RecommendRealtorListModel;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.f100.main.detail.model.old.ImShareInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.v2.HouseSubStatusView;
import com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity;
import com.f100.main.detail.viewhelper.NewDetailGroupChatButton;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.report.model.ReportSearchDetailBean;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.UriUtils;
import com.f100.main.view.navigation.DetailNavigationView;
import com.f100.main.view.navigation.TabAnchor;
import com.f100.schema.SchemaUtil;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.article.base.feature.model.FeedRealtor;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house._new.CoreInfo;
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem;
import com.ss.android.article.base.feature.model.house._new.Floorplan;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.article.base.utils.rx_utils.RxSchedulers;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RealtorActions;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.flutter_api.FlutterSchemaUtils;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.target.FileDownloadTarget;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.models.CommunityModel;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.AppUtil;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.RetrofitUtil;
import com.ss.android.util.exception.ExceptionReporter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fixes the base activity's presenter type to NewHouseDetailPresenter and its data type to
 * NewHouseDetailInfo. houseData and getPresenter() are cast to these types throughout, so the two
 * generic arguments must stay in step with the presenter that newPresenter returns.
 */
public class NewDetailActivity extends DetailBaseActivity<NewHouseDetailPresenter, NewHouseDetailInfo> implements
        NewHouseDetailView {

    /**
     * Set on the first window focus change and never cleared, so the startup duration is measured
     * at most once per activity instance.
     */
    private boolean windowFocusReported;
    // 电话拨打回调结果
    private int phoneCallCode;
    /**
     * Written together with phoneCallCode by the phone callback that bindSubscribeView installs on
     * the subscribe view.
     */
    private int phoneCallSubCode;
    private PhoneCallHelper phoneCallHelper;

    private CommonShareBean shareBean; //分享
    private CommonShareBean imShareBean; //分享（im）
    protected ShareReportBean shareReport;

    /**
     * Handed to the floor plan view through setVisibleList only when that view is first created.
     * Reused views keep the same map object, so visibility state carries over when the section is
     * rebuilt.
     */
    private SparseArray<String> structureVisibleMap = new SparseArray<>();
    /**
     * Passed to the related-courts view on creation in the same way as structureVisibleMap, so it
     * also survives rebuilds of that section.
     */
    private SparseArray<String> relatedVisibleMap = new SparseArray<>();

    /**
     * Kept so refreshNotices can push the presenter's two subscription flags into the view after
     * it has been built by createAgencyView.
     */
    public SubscribeNoticeView subscribeSubView;
    private NewHouseBaseInfoSubView courtInfoSubView;
    private NewHouseTitleView coreInfoSubView;
    private NewHouseStructureSubView structureSubView;
    /**
     * Taken from the bound detail info in bindDetailInfo. fetchSocialGroup writes the fetched
     * group info into this same object, so the instance held by the detail info changes as well.
     */
    public NewHouseDetailInfo.SocialGroup socialGroup;
    /**
     * Created lazily by the social group response and filled through chained setters before it is
     * given to groupChatButton. Later responses reuse and overwrite the same instance.
     */
    public NewDetailGroupChatButton.GroupChatInfo groupChatParams;
    /**
     * String form of the detail info id, set in bindDetailInfo. It is used as the group id in
     * call-confirm popup reports and as the chat source id.
     */
    public String houseId2;
    private NeighborhoodRecommendView relatedHouseSubView;
    private NeighborStrategyView strategySubView;
    private NpsEvaluateCard questionnaireSubView;
    private RealtorEvaluateView realtorEvaluateSubView;
    private HeaderView bannerSubView;
    private RecommendRealtorView recommendRealtorSubView;
    private EstateDynamicView timelineSubView;
    private DiscountInfoView discountSubView;
    private BannerTagView topBannerSubView;
    private DetailNavigationView tabViewHelper;
    /**
     * Written whenever a discount item is tapped, so it holds the subtitle of the most recently
     * tapped discount. It stays null until the first tap.
     */
    public String dialogSuccessSubTitle;
    /**
     * Created on first use by any of the three phone-call paths (the subscribe button, recommended
     * realtors and realtor evaluations), then shared by all of them for the rest of the activity's
     * life.
     */
    public CallConfirmPicker callConfirmDialog;

    /**
     * Records which realtor-evaluation cell indexes have already sent an element-show report. The
     * capacity of 5 is only an initial size and grows as needed.
     */
    private SparseArray<Boolean> evaluateShownMap = new SparseArray<>(5);
    private Handler handler = new Handler();
    /**
     * Records which recommended-realtor positions have already sent a realtor-show report, so
     * scrolling back over an item does not report it twice.
     */
    private SparseArray<Boolean> realtorShownMap = new SparseArray<>(5);

    /**
     * Retrofit service with a single GET endpoint. It sends the social group id as the
     * social_group_id query parameter and returns the community model wrapped in an
     * ApiResponseModel.
     */
    interface api{
        @GET("/f100/ugc/social_group_basic_info")
        Call<ApiResponseModel<CommunityModel>> fetchCommunityBasic(@Query("social_group_id") String socialGroupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes to bindDetailInfo, which calls super.bindSubView directly. Calling this.bindSubView
     * from there instead would loop back here without end.
     */
    @Override
    public void bindSubView(NewHouseDetailInfo info) {
        bindDetailInfo((NewHouseDetailInfo) info);
    }

    /**
     * Extends the base contact binding with this page's realtor-click reporting on the bottom
     * subscribe bar.
     */
    @Override
    public void showContact(Contact contact) {
        super.showContact(contact);
        // Passes true only when the detail data has no social group, so the subscribe view's
        // telephone-dialog toast depends on whether a social group exists.
        subscribeView.setmCanTelephoneDialogShowToast(
                ((NewHouseDetailInfo) houseData).getSocialGroup() ==
                        null);
        // Set after super.showContact, so this listener replaces any realtor listener the base
        // class put on the subscribe view.
        subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
            @Override
            public String onRealtorItemClick(
                    SubscribeView subscribeView,
                    Contact contact,
                    String clickType) {
                // Reports the IM click from the bottom bar. The realtor rank is always "0" and the
                // position is always "detail_button", which tells it apart from the list-based IM
                // reports elsewhere on this page.
                Report.create("click_im")
                        .pageType("new_detail")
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
                        .associateInfo(AssociateInfoUtils.toReportParams(
                                contact.getAssociateInfo()))
                        .send();
                return "app_court";
            }

            @Override
            public void onRealtorClick(
                    SubscribeView subscribeView,
                    Contact contact) {

            }
        });
    }

    @Override
    public void onEvent(String eventType, Object v) {
        super.onEvent(eventType, v);
        // Handles two synthetic exposure event types. Payloads of the wrong class are silently
        // ignored, as is any position or index that has already been reported.
        if ("fake_element_type_realtor_show".equals(eventType)) {
            if (!(v instanceof RecommendRealtorView.RealtorItemView)) {
                return;
            }
            RecommendRealtorView.RealtorItemView realtorItemView = (RecommendRealtorView.RealtorItemView) v;
            // A SparseArray returns null for an absent key, so a non-null value means this
            // position has already been reported. For example, position 2 is reported once and
            // every later show at position 2 returns here.
            if (realtorShownMap.get(realtorItemView.getPosition()) != null) {
                return;
            }
            Contact contact = realtorItemView.getContact();
            if (contact == null) {
                return;
            }
            // The chat flag is "1" when the contact has a non-empty chat open URL and "0" when it
            // does not. The position is marked as reported before the report is sent.
            String hasChatUrl = TextUtils.isEmpty(contact.getChatOpenurl()) ? "0" : "1";
            realtorShownMap.put(realtorItemView.getPosition(), true);
            ReportHelper.reportRealtorShow(enterFrom, "new_detail_related", "new_detail",
                    String.valueOf(rank),
                    contact.getRealtorId(), String.valueOf(realtorItemView.getPosition()),
                    "detail_related", logPb, hasChatUrl, "1", contact.getRealtorLogPb(),
                    "be_null");
        } else if ("fake_element_type_realtor_evaluate".equals(eventType)) {
            if (!(v instanceof RealtorCellInfo)) {
                return;
            }
            RealtorCellInfo cellInfo = (RealtorCellInfo) v;
            int index = cellInfo.getIndex();
            // A negative index is never recorded or reported, so cells without a valid index
            // cannot fill the dedupe map.
            if (index < 0) {
                return;
            }
            if (evaluateShownMap.get(cellInfo.getIndex()) != null) {
                return;
            }
            evaluateShownMap.put(index, true);
            ReportHelper.reportElementShowRgcContent(enterFrom,
                    ReportGlobalData.getInstance().getOriginFrom(), "new_detail", logPb,
                    cellInfo.getCellLogPb(), index, String.valueOf(houseId),
                    cellInfo.getRealtorId());
        }
    }

    /**
     * Handles a tap on a banner page. VR entries open a web route with report parameters added to
     * the URL, and any other entry opens the photo gallery at the tapped position. Nothing happens
     * until detail data exists.
     */
    @Override
    public void showBannerData(List list, BannerData imageInfo, int position, boolean broadcast) {
        if (houseData == null) {
            return;
        }

        if (imageInfo instanceof DetailBannerVRInfo) {
            // The VR page needs the network, so when none is available this branch shows the
            // network error toast and returns without reporting or navigating.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                SafeToast.makeText(getContext(), com.f100.housedetail.R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String url = ((DetailBannerVRInfo) imageInfo).getClickUlr();
            try {
                JSONObject jo = new JSONObject();
                jo.put("enter_from", getPageType());
                jo.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                jo.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
                jo.put("log_pb", logPb);
                // Adds the encoded JSON as one more query parameter. For example, "u?x=1" becomes
                // "u?x=1&report_params=" followed by the URI-encoded JSON. If building the JSON
                // fails, the URL stays as the server sent it.
                url += "&report_params=" + Uri.encode(jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Report.create("click_options")
                    .pageType(getPageType())
                    .enterFrom(enterFrom)
                    .clickPosition("house_vr_icon")
                    .send();
            // The route opens with the bar hidden, and the click_options report has already been
            // sent by this point.
            SmartRouter.buildRoute(getContext(), "//vr_web_activity").withParam("KEY_URL", url).withParam("key_hide_bar",
                    true).open();
        } else {
            // Any banner entry that is not VR is assumed to be a BaseDetailBannerImageInfo. Its
            // position and picture URL become a PhotoCountEvent that is passed straight to
            // startGalleryActivity rather than posted on the bus.
            BaseDetailBannerImageInfo realImageInfo = (BaseDetailBannerImageInfo) imageInfo;
            PhotoCountEvent event = new PhotoCountEvent();
            event.count = position;
            event.origin = realImageInfo.getPicUrl();
            startGalleryActivity(event);
        }
    }

    /**
     * Returns null when there are no floor plans. Otherwise it reuses or creates the structure
     * view, then sets its three listeners and its data on every call. Only the visible-map binding
     * happens once, at creation.
     */
    @Override
    public IDetailSubView createFloorplanView(Floorplan floorplan) {
        if (floorplan != null && !Lists.isEmpty(floorplan.getFloorplanList())) {
            // Reuse depends on containsSubView. A view that is no longer in the container is
            // replaced by a new one, which gets the same structureVisibleMap.
            if (!containsSubView(structureSubView)) {
                structureSubView = new NewHouseStructureSubView(this);
                structureSubView.setVisibleList(structureVisibleMap);
            }

            structureSubView.setOnViewMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The load-more report is wrapped in try/catch so a reporting failure cannot
                    // stop the floor plan list from opening afterwards.
                    try {
                        ReportHelper.reportClickLoadMore("house_model", "new_detail",
                                String.valueOf(houseId),
                                ReportGlobalData.getInstance().getMaintabEntrance(),
                                ReportGlobalData.getInstance().getIconType(),
                                ReportGlobalData.getInstance().getOperationName(),
                                ReportGlobalData.getInstance().getMaintabSearch(), logPb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FloorPlanListActivity.start(NewDetailActivity.this, houseId, isViewAlive(),
                            logPb, cardType, getPageType(), "house_model", rank);
                }
            });
            structureSubView.setOnItemClickListener(new NewHouseStructureSubView.OnFloorplanItemListener() {
                @Override
                public void onFloorplanClick(FloorpanListItem item, int position) {
                    // The item id is parsed with Long.parseLong inside the try. A non-numeric id
                    // throws before navigation, so neither the detail page nor the go_detail
                    // report happens for that item.
                    try {
                        FloorPlanDetailActivity.openFloorPlanDetail(NewDetailActivity.this,
                                Long.parseLong(item.getId()),
                                isViewAlive(),
                                houseId,
                                rank,
                                "new_detail",
                                "house_model",
                                "slide", item.getLogPb(), ((NewHouseDetailInfo) houseData).getChooseAgencyInfoList());
                        ReportHelper.reportGoDetail("house_model_detail", "new_detail",
                                "house_model",
                                "slide", String.valueOf(rank), item.getLogPb());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Fires on a tap of the item's IM button and opens the IM page for it.
                @Override
                public void onFloorplanExpose(FloorpanListItem item, int position) {
                    AssociateInfo.IMInfo info = AssociateInfoUtils.getImInfo(item.getAssociateInfo());
                    AdsUrlBuilder builder = AdsUrlBuilder.from(item.getImOpenUrl())
                            .pageType("new_detail").imInfo(info)
                            .logPb(createReportBundle().getLogPb());
                    AppUtil.startAdsAppActivity(getContext(), builder.build());
                    Report.create("click_im")
                            .enterFrom(enterFrom)
                            .pageType("new_detail")
                            .elementFrom(elementFrom)
                            .realtorId(PositionUtils.safeGetString(() -> getContact().getRealtorId()))
                            .rank(String.valueOf(rank))
                            .put("house_model_rank", position)
                            .put("realtor_rank", 0)
                            .put("realtor_type", 0)
                            .put("is_login", AccountHelper.getInstance().isLogin())
                            .put("realtor_position", "house_model")
                            .logPd(item.getLogPb())
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .associateInfo(AssociateInfoUtils.toReportParams(item.getAssociateInfo()))
                            .send();
                }
            });
            structureSubView.setSlideScrollCallback(new SlideScrollCallback() {
                @Override
                public boolean isItemVisible(View v) {
                    // An item counts as visible while its left edge in window coordinates is left
                    // of screenWidth. With screenWidth 1080, x = 500 is visible and x = 1100 is
                    // not. A negative x, partly scrolled off to the left, still counts as visible.
                    int[] loc = new int[2];
                    v.getLocationInWindow(loc);
                    return !(loc[0] >= screenWidth);
                }

                @Override
                public void onItemShow(final int realPosition, String id, String logPb,
                        String querySearchId,
                        String imprId) {
                    ReportHelper.reportHouseShow("house_model", "slide", id,
                            "new_detail",
                            "house_model",
                            String.valueOf(realPosition),
                            logPb,
                            querySearchId,
                            imprId);
                }
            });
            // Data is set after the listeners, so any callbacks that setData triggers already see
            // this page's handlers.
            structureSubView.setData(floorplan);
            return structureSubView;
        }
        return null;
    }

    /**
     * Builds a new strategy view on every call rather than reusing the field's view. The field is
     * kept so showToast can ask it to report a card show later.
     */
    @Override
    public IDetailSubView createStrategyView(StrategyWrapper wrapper) {
        if (wrapper != null && !Lists.isEmpty(wrapper.getStrategyList())) {
            strategySubView = new NeighborStrategyView(this);
            strategySubView.setReportParams(enterFrom,
                    ReportGlobalData.getInstance().getOriginFrom(), getPageType(), "" + houseId);

            strategySubView.setData(wrapper);
            return strategySubView;
        }
        return null;
    }

    /**
     * Delegates to createViewInRect with a rect whose only nonzero side is the bottom, 15dp
     * converted to pixels for the current display.
     */
    @Override
    public IDetailSubView createTextView(String t) {
        return createViewInRect(t,
                new Rect(0, 0, 0, UIUtils.dip2Pixel(getContext(), 15)));
    }

    /**
     * Does nothing until bindViews has created the navigation view. Otherwise it ties the tabs to
     * the scroll view, installs the click reporter and then sets the tabs.
     */
    @Override
    public void showSectionList(List<TabAnchor> tabAnchors) {
        if (tabViewHelper == null) {
            return;
        }
        tabViewHelper.bindScrollView(nestedScrollView);
        tabViewHelper.setActionListener((position, tabKey, type) -> {
            String eventType = "";
            // Maps the action type to an event name: 3 gives "default" and 1 gives "click". Type 2
            // returns before any report is sent. Any other type is reported with an empty enter
            // type.
            if (type == 3) {
                eventType = "default";
            }
            if (type == 1) {
                eventType = "click";
            }
            if (type == 2) {
                return null;
            }
            Report.create("click_tab")
                    .pageType(getPageType())
                    .enterType(eventType)
                    .tabName(tabKey)
                    .eventTrackingId("107645")
                    .send();
            return null;
        });

        tabViewHelper.setTabs(tabAnchors);
    }

    /**
     * Stores the share data that share() later passes on. Until this runs, shareBean and
     * shareReport stay null.
     */
    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        if (shareInfo.getCoverImage() != null) {
            // Starts a Glide download of the cover image into a file. The target only forwards to
            // its superclass, so this call only fetches the file.
            GlideImageLoader.getInstance().downloadFile(this, shareInfo.getCoverImage(),
                    new FileDownloadTarget() {
                        @Override
                        public void onResourceReady(@NonNull File resource,
                                @Nullable Transition<? super File> transition) {
                            super.onResourceReady(resource, transition);
                        }
                    });
        }
        // The video flag is true for any getIsVideo value above zero, so 0 and negative values
        // both mean not a video.
        shareBean = new CommonShareBean(
                shareInfo.getCoverImage(),
                shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getShareUrl(),
                shareInfo.getIsVideo() > 0);
        shareReport =
                new ShareReportBean("new_detail", null, cardType, enterFrom, elementFrom,
                        String.valueOf(rank), logPb,
                        ReportGlobalData.getInstance().getOriginFrom(),
                        ReportGlobalData.getInstance().getOriginSearchId(), "", null);
    }

    /**
     * Builds the IM share bean. When IM associate info is present, it is added to the share URL as
     * an associate_info query parameter.
     */
    @Override
    public void showImShareInfo(ImShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        String url = shareInfo.getShare_url();
        if (shareInfo.getAssociateInfo() != null
                && shareInfo.getAssociateInfo().getImInfo() != null) {
            try {
                // If parsing or adding the parameter throws, url keeps the original share URL and
                // the bean is still built from it.
                url =
                        UriUtils.addParam(Uri.parse(url), "associate_info",
                                shareInfo.getAssociateInfo().getImInfo().toJson())
                                .toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imShareBean = new CommonShareBean(
                shareInfo.getCover_image(),
                shareInfo.getTitle(), shareInfo.getDescription(), url,
                shareInfo.getIs_video() > 0);
    }

    /**
     * Reads the contact straight from the subscribe view, so it returns whatever the view holds
     * right now, including null before showContact has run.
     */
    public Contact getContact() {
        return subscribeView.getmContact();
    }

    @Override
    protected DetailPageInfo createParams() {
        return new NewDetailConfig();
    }

    @Override
    protected DetailSubViewContainer createDetailSubView() {
        return new SubViewContainer(this);
    }

    /**
     * Delegates to newPresenter, which is protected and not final, so a subclass can supply a
     * different presenter.
     */
    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    @Override
    public void share() {
        share(this, shareBean, imShareBean, shareReport);
    }

    /**
     * The presenter gets the base class's scrollBinder along with the context.
     */
    protected NewHouseDetailPresenter newPresenter(Context context) {
        return new NewHouseDetailPresenter(context,scrollBinder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup time falls inside the
        // traced page startup.
        PageStartupSpeedTracer.instance().startTracing("pss_new_house_detail");
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the off-sale view with a fixed sold-out message. It does not change the subscribe
     * button itself.
     */
    @Override
    public void refreshSubscribeButton() {
        offSaleView.setVisibility(View.VISIBLE);
        offSaleView.setText("该房源已售罄");
    }

    /**
     * Returns a new tracer keyed by "new_house_detail" only when the FPS switch is on, and null
     * otherwise.
     */
    @Override
    public com.bytedance.apm.trace.a.b getPageTracer() {
        if (MonitorToutiao.getFpsSwitchStatus()) {
            return new com.bytedance.apm.trace.a.b("new_house_detail");
        }
        return null;
    }

    /**
     * Returns the title view's subscribed state, and false while titleView is null. Callers pass
     * this value on as the subscribed flag to floor plan, building, timeline and gallery pages,
     * and setHeaderVisible uses it to choose between follow and unfollow.
     */
    @Override
    public boolean isViewAlive() {
        if (titleView != null) {
            return titleView.isSubscribed();
        }
        return false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // The navigation tabs are created and added to titleView only after super.bindViews has
        // run. showSectionList and onDestroy both check this field for null.
        tabViewHelper = new DetailNavigationView(this, true);
        titleView.addNavSubView(tabViewHelper);
    }

    /**
     * Reveals the recommend list and marks the content as shown. Sub views are refreshed only when
     * shouldCheckSubViews is set, and the content then takes focus before its descendants.
     */
    @Override
    public void showEmptyView() {
        recommendList.setVisibility(View.VISIBLE);
        contentShown = true;
        if (shouldCheckSubViews) {
            refreshSubViews();
        }
        nestedContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Releases what this page attached: the tab scroll binding, the pause listener and the realtor
     * evaluation view's work. Each step is skipped when its object was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabViewHelper != null) {
            tabViewHelper.unbindScrollView(nestedScrollView);
        }
        if (phoneCallHelper != null) {
            phoneCallHelper.removePauseListener();
        }
        if (realtorEvaluateSubView != null) {
            realtorEvaluateSubView.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stay time is the time since the last resume. For example, resumeTime 10000 and a
        // pause at 25000 give 15000 ms. It is reported on every pause, so a page resumed and
        // paused twice sends two reports.
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayPage("new_detail",
                enterFrom,
                elementFrom,
                cardType,
                stayTime,
                String.valueOf(rank),
                logPb);

        // 移除拨打电话的监听
        if (subscribeView != null && subscribeView.getPhoneCallHelper() != null) {
            // The phone listener is removed on each pause. Both the subscribe view and its helper
            // can be null and are checked first.
            subscribeView.getPhoneCallHelper().unRegisterPhoneListener();
        }
    }

    /**
     * Adds phone-call result capture to the base subscribe binding. When the app settings ask for
     * it, it also puts the call-confirm picker in front of calls from the subscribe button.
     */
    @Override
    protected void bindSubscribeView() {
        super.bindSubscribeView();
        if (subscribeView == null) {
            return;
        }
        // Records the latest call result codes. Each callback overwrites the previous pair.
        subscribeView.setOnPhoneCallback((code, subCode) -> {
            phoneCallCode = code;
            phoneCallSubCode = subCode;
        });
        if (AppData.getInstance().getAppSettings().showCallConfirmDialog()) {
            // The interceptor receives a listener that must be called with the picker's result for
            // the call flow to go on. The dialog is created on first use and then reused.
            subscribeView.setPhoneCallInterceptor(listener -> {
                if (callConfirmDialog == null) {
                    callConfirmDialog = new CallConfirmPicker();
                }
                callConfirmDialog.showPicker(NewDetailActivity.this,
                        (showPop, price, pricePosition) -> {
                            // The result goes to the interceptor's listener before popup_click is
                            // reported. On this path popup_click is sent for every picker result,
                            // while the recommended-realtor and evaluation paths report it only
                            // when showPop is true. Null selections are reported as "be_null".
                            if (listener != null) {
                                listener.onResult(showPop, price, pricePosition);
                            }
                            Report.create("popup_click")
                                    .pageType("new_detail")
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .enterFrom("detail_button")
                                    .elementFrom(elementFrom)
                                    .logPd(logPb)
                                    .groupId(houseId2)
                                    .put("popup_name", "电话线索验证弹窗")
                                    .put("price_type", price == null ? "be_null" : price.getText())
                                    .put("house_model_type",
                                            pricePosition == null ? "be_null" : pricePosition.getText())
                                    .put("click_position", "confirm")
                                    .send();

                        });
                // popup_show is sent right after showPicker is called, not when the picker becomes
                // visible.
                Report.create("popup_show")
                        .pageType("new_detail")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom("detail_button")
                        .elementFrom(NewDetailActivity.this.elementFrom)
                        .logPd(logPb)
                        .groupId(houseId2)
                        .put("popup_name", "电话线索验证弹窗")
                        .send();
            });
        }
    }

    /**
     * Sends go_detail once the base class signals the detail is ready. It uses the activity's own
     * originFrom field, while the origin search id comes from global report data.
     */
    @Override
    protected void onDetailReady() {
        Report.create("go_detail")
                .pageType("new_detail")
                .cardType(cardType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .logPd(logPb)
                .groupId(String.valueOf(houseId))
                .originFrom(originFrom)
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .send();
    }

    /**
     * Reports a click_im_message event whose with_tips value comes from hasUnreadMessage at the
     * time of the call. The card type is always "left_pic".
     */
    @Override
    public void refreshData() {
        Report.create("click_im_message")
                .pageType("new_detail")
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .cardType("left_pic")
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .originFrom(ReportGlobalData.getInstance().getOriginFrom()).
                logPd(logPb).put("with_tips", hasUnreadMessage()).send();
    }

    /**
     * Notice two maps to the open-subscription flag and notice one to the price-change flag. This
     * matches the types 2 and 1 that createAgencyView writes through SubscribeNoticeHelper.
     */
    @Override
    public void refreshNotices() {
        if (subscribeSubView != null) {
            subscribeSubView.setOpenSubscribed(((NewHouseDetailPresenter)getPresenter()).isNoticeTwoSubscribed());
            subscribeSubView.setPriceChangeSubscribed(((NewHouseDetailPresenter)getPresenter()).isNoticeOneSubscribed());
        }
    }

    /**
     * Fetches social group info, rebuilds the group chat params from it and hands them to the group
     * chat button.
     */
    private void fetchSocialGroup(String socialGroupId) {
        // A service instance is created on each call. The request is enqueued, so the result
        // arrives later through the callback.
        api api = RetrofitUtil.createSsService(api.class);
        Call<ApiResponseModel<CommunityModel>> call =
                api.fetchCommunityBasic(socialGroupId);
        call.enqueue(new Callback<ApiResponseModel<CommunityModel>>() {
            @Override
            public void onResponse(
                    Call<ApiResponseModel<CommunityModel>> call,
                    SsResponse<ApiResponseModel<CommunityModel>> response) {
                // A missing response, body or data, or any status other than 0, leaves the social
                // group and the chat button unchanged. Failures are ignored entirely.
                if (response == null || response.body() == null || response.body().getData() == null
                        || response.body().getStatus() != 0) {
                    return;
                }

                // Covers the case where the detail info had no social group object. The new object
                // is held only in this field.
                if (socialGroup == null) {
                    socialGroup = new NewHouseDetailInfo.SocialGroup();
                }

                socialGroup.setSocialGroupInfo(response.body().getData());

                if (groupChatParams == null) {
                    groupChatParams = new NewDetailGroupChatButton.GroupChatInfo();
                }

                // The chat info is built from the fetched group's id, name, user auth and chat
                // status. The title comes from the social group's link title and the source id
                // from houseId2.
                groupChatParams.setGroupId(
                        String.valueOf(socialGroup.getSocialGroupInfo().getGroupId()))
                        .setChatTitle(socialGroup.getSocialGroupInfo().getName())
                        .setTitle(socialGroup.getLinkTitle())
                        .setUserAuthType(socialGroup.getSocialGroupInfo().getUserAuth())
                        .setSourceId(houseId2)
                        .applyChatStatus(socialGroup.getSocialGroupInfo().getChatStatus());
                groupChatButton.setGroupChatInfo(groupChatParams);

            }

            @Override
            public void onFailure(
                    Call<ApiResponseModel<CommunityModel>> call,
                    Throwable throwable) {

            }
        });
    }

    /**
     * Reuses or creates the base-info view, then sets its data, its log_pb and a view-more
     * callback on every call.
     */
    @Override
    public IDetailSubView createBannerView(NewHouseDetailInfo info) {
        if (!containsSubView(courtInfoSubView)) {
            courtInfoSubView = new NewHouseBaseInfoSubView(this);
        }
        courtInfoSubView.setData(info);
        courtInfoSubView.setLogPb(logPb);
        courtInfoSubView.setViewMoreCallback(() -> {
            // The court info page opens only when core info exists. The click report on the next
            // steps is sent either way.
            if (info.getCoreInfo() != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("court_id", info.getId());
                    JSONObject reportParams = new JSONObject();
                    // The enter_from sent to the next page is this page's page_type from
                    // DataCenter, and element_from is always "house_info". If any put throws, the
                    // JSON built so far is still sent.
                    reportParams.put("enter_from",
                            DataCenter.of(getContext()).getString("page_type"));
                    reportParams.put("origin_from",
                            DataCenter.of(getContext()).getString("origin_from"));
                    reportParams.put("element_from", "house_info");
                    reportParams.put("log_pb", info.getLogPb());
                    jo.put("report_params", reportParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens a Flutter route for the court info page, with the JSON string as its
                // argument.
                AppUtil.startAdsAppActivity(NewDetailActivity.this,
                        FlutterSchemaUtils.getFlutterSchema("/new_house_court_info", jo.toString()));
            }
            ReportHelper.reportClickHouseInfo(
                    "new_detail", String.valueOf(houseId), logPb, String.valueOf(rank));
        });
        return courtInfoSubView;
    }

    /**
     * Returns null when there are no district ranks. Otherwise it builds a new rank list view with
     * click and exposure handlers.
     */
    @Override
    public IDetailSubView createExtraInfoView(NewHouseDetailInfo info) {
        if (info == null || info.getDistrictRank() == null || info.getDistrictRank().size() <= 0) {
            return null;
        }

        DistrictRankListView view = new DistrictRankListView(this, null);
        view.setOnRankClickListener(
                rank -> {
                    if (rank == null || TextUtils.isEmpty(rank.getOpen_url())) {
                        return null;
                    }
                    // The global origin_from is changed to "new_detail_list" before the parameters
                    // are read, so the next page receives that value. The global stays changed
                    // after this click.
                    ReportGlobalData.getInstance().setOriginFrom("new_detail_list");
                    Map<String, String> reportParams = new HashMap<>();
                    reportParams.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    reportParams.put("enter_from", getPageType());
                    AppUtil.startAdsAppActivity(getContext(),
                            SchemaUtil
                                    .appendQueryParams(rank.getOpen_url(), reportParams)
                                    .toString());
                    return null;
                });

        // Each exposed rank sends element_show with that rank's own report params merged in. A
        // null rank sends nothing.
        view.setOnRankExposedListener(rank -> {
            if (rank != null) {
                Report
                        .create("element_show")
                        .originFrom("new_detail_list")
                        .enterFrom(enterFrom)
                        .pageType(getPageType())
                        .putJson(rank.getReport_params())
                        .send();
            }
            return null;
        });

        view.setDistrictRanks(info.getDistrictRank());

        return view;
    }

    /**
     * Returns null when there are no recommended realtors. Otherwise it reuses or creates the
     * realtor list and sets its tap and view-more handlers.
     */
    @Override
    public IDetailSubView createEventsView(NewHouseDetailInfo detailInfo) {
        if (Lists.isEmpty(detailInfo.getRecommendRealtors())) {
            return null;
        }
        if (!containsSubView(recommendRealtorSubView)) {
            recommendRealtorSubView = new RecommendRealtorView(this);
        }
        recommendRealtorSubView.setOnTapListener(
                new RecommendRealtorView.OnRealtorClickListener() {
                    @Override
                    public void onRealtorClick(
                            RecommendRealtorView.RealtorItemView item,
                            int type, int rank) {
                        Contact contact = item.getContact();
                        if (contact == null) {
                            return;
                        }

                        // Before any action, the contact's associate info is replaced with the
                        // list-level recommended-realtors associate info, so calls and chats from
                        // this list all carry it.
                        contact.setAssociateInfo(detailInfo.getRecommendRealtorsAssociateInfo());

                        // Type 3 starts a phone call, type 2 previews certificates and type 4
                        // opens the IM chat. Other types do nothing.
                        if (3 == type) {
                            // With call confirmation on, the call happens only from the picker
                            // callback when showPop is true. With it off, the call is placed at
                            // once with a null params JSON.
                            if (AppData.getInstance().getAppSettings().showCallConfirmDialog()) {
                                if (callConfirmDialog == null) {
                                    callConfirmDialog = new CallConfirmPicker();
                                }
                                Report.create("popup_show")
                                        .pageType("new_detail")
                                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                        .enterFrom("detail_related")
                                        .logPd(logPb)
                                        .groupId(houseId2)
                                        .put("popup_name", "电话线索验证弹窗")
                                        .send();
                                callConfirmDialog.showPicker(
                                        NewDetailActivity.this,
                                        (showPop, price, pricePosition) -> {
                                            // The report bundle marks the position as
                                            // "detail_related" and the rank as the item's rank
                                            // within the list, which shadows the page-level rank
                                            // field here.
                                            if (showPop) {
                                                Report.create("popup_click")
                                                        .pageType("new_detail")
                                                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                                        .enterFrom("detail_related")
                                                        .logPd(logPb)
                                                        .groupId(houseId2)
                                                        .put("popup_name", "电话线索验证弹窗")
                                                        .put("price_type",
                                                                price == null ? "be_null" : price.getText())
                                                        .put("house_model_type",
                                                                pricePosition == null
                                                                        ? "be_null"
                                                                        : pricePosition.getText())
                                                        .send();
                                                HouseReportBundle bundle = createReportBundle();
                                                bundle.setRealtorPosition("detail_related");
                                                bundle.setRealtorRank(String.valueOf(rank));
                                                RealtorActions.callPhone(
                                                        item,
                                                        contact,
                                                        String.valueOf(houseId),
                                                        1,
                                                        bundle, "app_newhouse_realtor", "38", "1",
                                                        CallConfirmPicker.buildParamsJson(NewDetailActivity.this, price,
                                                                pricePosition));
                                            }
                                        });
                            } else {
                                // Same call as the confirmed path, but with no picker result to
                                // pass, so the last argument is null.
                                HouseReportBundle bundle = createReportBundle();
                                bundle.setRealtorPosition("detail_related");
                                bundle.setRealtorRank(String.valueOf(rank));
                                RealtorActions.callPhone(
                                        item,
                                        contact,
                                        String.valueOf(houseId),
                                        1,
                                        bundle, "app_newhouse_realtor", "38", "1", null);
                            }
                        }
                        if (2 == type) {
                            previewCertificates(contact);
                        }
                        if (4 == type) {
                            AdsUrlBuilder builder =
                                    AdsUrlBuilder.from(contact.getChatOpenurl())
                                            .imInfo(AssociateInfoUtils.getImInfo(
                                                    detailInfo.getRecommendRealtorsAssociateInfo()))
                                            .pageType("new_detail")
                                            .logPb(logPb);
                            AppUtil.startAdsAppActivity(getContext(), builder.build());

                            // rank inside this listener is the item rank, so the page rank is read
                            // explicitly through NewDetailActivity.this.rank. The item rank is
                            // sent as realtor_rank.
                            Report.create("click_im")
                                    .pageType("new_detail")
                                    .cardType("left_pic")
                                    .enterFrom(enterFrom)
                                    .elementFrom(elementFrom)
                                    .logPd(logPb)
                                    .rank(String.valueOf(NewDetailActivity.this.rank))
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .originSearchId(
                                            ReportGlobalData.getInstance().getOriginSearchId())
                                    .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                                    .put("realtor_id", contact.getRealtorId())
                                    .put("realtor_rank", String.valueOf(rank))
                                    .put("realtor_position", "detail_related")
                                    .realtorLogPb(contact.getRealtorLogPb())
                                    .associateInfo(AssociateInfoUtils.toReportParams(
                                            detailInfo.getRecommendRealtorsAssociateInfo()))
                                    .send();
                        }
                    }
                });
        recommendRealtorSubView.setViewMoreCallback(new RecommendRealtorView.ViewMoreListener() {
            @Override
            public void onViewMore() {
                // The Flutter arguments are built on an IO thread and the page opens on the main
                // thread. bindToLifecycle drops the result if the activity's lifecycle ends first.
                // The arguments carry report params plus the full recommended-realtors list
                // serialized to JSON.
                Observable.create((ObservableEmitter<String> emitter) -> {
                    JsonObject params = new JsonObject();
                    HashMap<String, String> reportParams = new HashMap<>();
                    reportParams.put("enter_from", getPageType());
                    reportParams.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    reportParams.put("element_from", "new_detail_related");
                    reportParams.put("element_type", "be_null");
                    params.addProperty("report_params", GsonUtils.toJson(reportParams));
                    params.addProperty("recommended_realtors_info",
                            GsonUtils.toJson(
                                    new RecommendRealtorListModel(1,
                                            String.valueOf(houseId),
                                            null, detailInfo.getRecommendRealtorsAssociateInfo(), logPb,
                                            "优质顾问",
                                            detailInfo.getRecommendRealtors())));
                    emitter.onNext(params.toString());
                    emitter.onComplete();
                })
                        .compose(RxSchedulers.ioToMain())
                        .compose(bindToLifecycle())
                        .subscribe(params -> AppUtil.startAdsAppActivity(NewDetailActivity.this,
                                FlutterSchemaUtils.getFlutterSchema("/recommended_realtors_list",
                                        (String) params)));
            }
        });
        recommendRealtorSubView.setData(detailInfo);
        return recommendRealtorSubView;
    }

    /**
     * Returns null when there is no building info or its item list is empty. Otherwise it builds a
     * new building view on each call.
     */
    @Override
    public IDetailSubView createBuildingView(NewHouseDetailInfo info) {
        if (info.buildingInfo == null || Lists.isEmpty(info.buildingInfo.items)) {
            return null;
        }
        BuildingInfoView view = new BuildingInfoView(this);
        view.bindData(info.buildingInfo, createReportBundle());
        view.setEventCallback(new BuildingInfoView.EventCallback() {
            @Override
            public void onEventClick(String id, String type) {
                Report.create("click_options")
                        .pageType("new_detail")
                        .cardType("left_pic")
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .elementType("building")
                        .clickPosition(type)
                        .logPd(logPb)
                        .rank(String.valueOf(rank))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .send();

                // The building page gets its own report bundle with page type "building_detail",
                // element_from "building", rank "0" and this page as enter_from. It does not use
                // createReportBundle.
                HouseReportBundle reportBundle = new HouseReportBundle();
                reportBundle.setPageType("building_detail");
                reportBundle.setHouseId(String.valueOf(houseId));
                reportBundle.setHouseType(String.valueOf(subscribeView.getHouseType()));
                reportBundle.setLogPb(logPb);
                reportBundle.setEnterFrom(getPageType());
                reportBundle.setCardType("be_null");
                reportBundle.setElementFrom("building");
                reportBundle.setRank("0");
                BuildingInfoActivity.launch(getContext(), houseId, id,
                        reportBundle, isViewAlive(), ((NewHouseDetailInfo) houseData).getChooseAgencyInfoList());
            }
        });
        return view;
    }

    /**
     * Returns null when there is no questionnaire or it is locally shielded. Otherwise it reuses
     * or creates the card and binds the questionnaire with a fresh report bundle.
     */
    @Override
    public IDetailSubView createQuestionnaireView(NewHouseDetailInfo info) {
        if (info == null || info.getQuestionnaire() == null
                || info.getQuestionnaire().isLocalShield()) {
            return null;
        }
        if (!containsSubView(questionnaireSubView)) {
            questionnaireSubView = new NpsEvaluateCard(this);
        }
        questionnaireSubView.bindQuestionnaire(info.getQuestionnaire(), createReportBundle());
        return questionnaireSubView;
    }

    /**
     * Runs the base binding first, then stores the social group and the string id, and starts the
     * group lookup only when group info with an id is present.
     */
    public void bindDetailInfo(NewHouseDetailInfo info) {
        super.bindSubView(info);
        socialGroup = info.getSocialGroup();
        houseId2 = info.getId();
        // fetchSocialGroup is asynchronous, so the chat button is updated after this method
        // returns, once the response arrives.
        if (socialGroup != null && socialGroup.getSocialGroupInfo() != null) {
            fetchSocialGroup(String.valueOf(socialGroup.getSocialGroupInfo().getGroupId()));
        }
    }

    /**
     * Reports the startup duration from creation to the first focus change, but only when it is
     * 1000 ms or less. For example, focus at createTime + 800 sends 800, while createTime + 1500
     * sends nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (windowFocusReported) {
            return;
        }
        windowFocusReported = true;
        long diffTime = System.currentTimeMillis() - createTime;
        // The flag is set before the time check, so a slow first focus also ends all later
        // attempts. Reporting errors are swallowed.
        if (diffTime > 1000) {
            return;
        }
        try {
            JSONObject bootExt = new JSONObject();
            bootExt.put("duration", diffTime);
            MonitorUtils.monitorStatusAndDuration("boot_duration_new", 1, bootExt, null);
        } catch (Throwable e) {
            //  do nothing
        }
    }

    /**
     * Builds a Contact from a feed realtor and returns null for a null realtor. The id is always
     * set.
     */
    public Contact toContact(FeedRealtor realtor) {
        if (realtor == null) {
            return null;
        }
        Contact contact = new Contact();
        contact.setRealtorId(String.valueOf(realtor.realtorId));
        // The log_pb cast to JsonObject comes first inside the try. If it throws, the associate
        // info and chat URL are skipped, and a contact holding only the id is returned.
        try {
            contact.setRealtorLogPb((JsonObject) realtor.realtorLogPb);
            contact.setAssociateInfo(realtor.associateInfo);
            contact.setChatOpenurl(realtor.chatOpenUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * Reuses or creates the notice view and sets its data, agency list, callbacks and report
     * fields. It ends with refreshNotices so the switches match the presenter's stored state.
     */
    @Override
    public IDetailSubView createAgencyView(NewHouseDetailInfo info) {
        if (!containsSubView(subscribeSubView)) {
            subscribeSubView = new SubscribeNoticeView(this);
        }
        subscribeSubView.setData(info);
        subscribeSubView.setAgencyInfoList(info.getChooseAgencyInfoList());
        subscribeSubView.setSubmitCallback(new SubscribeNoticeView.SubscribeCallback() {
            @Override
            public void onPriceSubscribeChanged(boolean subscribe) {
                // Notice type 1 is price change. The helper call runs on an IO thread, and the
                // view's switch is updated on the main thread only after it completes.
                Observable.create(emitter -> {
                    if (subscribe) {
                        SubscribeNoticeHelper.getInstance().addSubscribeNotice(1, houseId);
                    } else {
                        SubscribeNoticeHelper.getInstance().deleteSubscribeNotice(1, houseId);
                    }
                    emitter.onComplete();
                }).compose(RxSchedulers.ioToMain())
                        .compose(bindToLifecycle()).doOnComplete(() -> {
                    // A toast is shown only on unsubscribe. Subscribing updates the switch without
                    // a message.
                    if (!subscribe) {
                        ToastUtils.showToast(NewDetailActivity.this, "取消订阅成功");
                    }
                    subscribeSubView.setPriceChangeSubscribed(subscribe);
                }).subscribe();
            }

            @Override
            public void onOpenSubscribeChanged(boolean subscribe) {
                Observable.create(emitter -> {
                    if (subscribe) {
                        SubscribeNoticeHelper.getInstance().addSubscribeNotice(2, houseId);
                    } else {
                        SubscribeNoticeHelper.getInstance().deleteSubscribeNotice(2, houseId);
                    }
                    emitter.onComplete();
                }).compose(RxSchedulers.ioToMain())
                        .compose(bindToLifecycle()).doOnComplete(() -> {
                    if (!subscribe) {
                        ToastUtils.showToast(NewDetailActivity.this, "取消订阅成功");
                    }
                    subscribeSubView.setOpenSubscribed(subscribe);
                }).subscribe();
            }

            @Override
            public void onFormResult(int width, int height) {
                NewDetailActivity.this.setSize(width, height);
            }
        });
        // These report fields are set on every call, so a reused view picks up the current logPb,
        // card type, enter and element sources and rank.
        subscribeSubView.setPageType("new_detail");
        subscribeSubView.setGroupId(String.valueOf(houseId));
        subscribeSubView.setLogPb(logPb);
        subscribeSubView.setCardType(cardType);
        subscribeSubView.setEnterFrom(enterFrom);
        subscribeSubView.setElementFrom(elementFrom);
        subscribeSubView.setRank(rank);
        refreshNotices();
        return subscribeSubView;
    }

    @Override
    public IDetailSubView createNewsView(NewHouseDetailInfo info) {
        if (info.getTimeLine() != null && info.getTimeLine().getList() != null
                && !info.getTimeLine().getList().isEmpty()) {
            if (!containsSubView(timelineSubView)) {
                timelineSubView = new EstateDynamicView(this);
            }
            timelineSubView.setData(info);
            // Opens the dynamic list at the tapped position and passes the current contact and
            // timeline along. Page type and report values are read from DataCenter rather than
            // from fields.
            timelineSubView.setViewMoreCallback(position -> {
                NewHouseDetailInfo.TimeLine timeLine = info.getTimeLine();
                NewHouseDynamicListActivity.start(this, houseId, isViewAlive(), rank,
                        DataCenter.of(getContext()).getString("page_type"),
                        "house_history", cardType, logPb, getContact(), timeLine, position);
                // Every field of this report is read again from DataCenter at click time, so it
                // reflects DataCenter's current values and not those captured when the view was
                // built.
                Report.create("click_house_history")
                        .pageType(DataCenter.of(getContext()).getString("page_type"))
                        .groupId(DataCenter.of(getContext()).getString("group_id"))
                        .logPd(DataCenter.of(getContext()).getString("log_pb"))
                        .elementType("house_history")
                        .rank(DataCenter.of(getContext()).getString("rank"))
                        .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                        .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                        .send();
            });
            return timelineSubView;
        }
        return null;
    }

    /**
     * Returns null when there are no discounts. Otherwise it reuses or creates the discount view
     * and sets its listeners and data on every call.
     */
    @Override
    public IDetailSubView createPromotionView(NewHouseDetailInfo detailInfo) {

        if (detailInfo == null || Lists.isEmpty(detailInfo.getDiscountInfoList())) {
            return null;
        }

        if (!containsSubView(discountSubView)) {
            discountSubView = new DiscountInfoView(this);
            // The report bundle is set only when the view is created, so a reused view keeps the
            // bundle from its first build.
            discountSubView.setReportBundle(createReportBundle());
        }
        discountSubView.setClickCallback(new DiscountItemView.DiscountClickListener() {
            @Override
            public void onDiscountClick(NewHouseDiscountInfo info) {
                NewDetailActivity.this.dialogSuccessSubTitle =
                        info.getDialogSuccessSubTitle();
            }
        });
        discountSubView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int width, int height) {
                NewDetailActivity.this.setSize(width, height);
            }
        });
        // The provider reports a count of 1 and reads the group id, agency list, social group and
        // discounts from detailInfo.
        discountSubView.bindData(new DiscountDataProvider() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public String getGroupId() {
                return String.valueOf(houseId);
            }

            @Override
            public ArrayList<AgencyInfo> getAgencyList() {
                return detailInfo.getChooseAgencyInfoList();
            }

            @Override
            public NewHouseDetailInfo.SocialGroup getSocialGroup() {
                return detailInfo.getSocialGroup();
            }

            @Override
            public List<NewHouseDiscountInfo> getDiscountList() {
                return detailInfo.getDiscountInfoList();
            }
        }, true);
        return discountSubView;
    }

    /**
     * Used as an element-exposure hook keyed by a section name. It sends the matching show report
     * and then asks the floor plan or related-courts view to check which items are visible.
     */
    @Override
    public void showToast(String title) {
        // The strategy branch returns early, so a "neighborhood_strategy" title skips the generic
        // report and the visibility checks below.
        if ("neighborhood_strategy".equals(title)) {
            ReportHelper.reportElementShowStrategy(enterFrom,
                    ReportGlobalData.getInstance().getOriginFrom(),
                    "new_detail",
                    String.valueOf(((NewHouseDetailInfo) houseData).getGroupId()),
                    logPb,
                    String.valueOf((rank)));
            strategySubView.reportCardShow(0);
            return;
        }

        // Reporting is wrapped in try/catch, so a failed report still lets the visibility checks
        // after it run.
        try {
            if ("realtor_evaluate".equals(title)) {
                ReportHelper.reportElementShowRgcCard(enterFrom,
                        ReportGlobalData.getInstance().getOriginFrom(), "new_detail",
                        String.valueOf(houseId), logPb, rank);
            } else {
                // Skips only a repeated "related" show. A "related" title with a "related" key
                // already in reportedViews is not reported, while any other title, such as
                // "house_model", always is.
                if (!reportedViews.containsKey("related") || !"related".equals(title)) {
                    ReportHelper.reportElementShow(title, "new_detail",
                            logPb, String.valueOf(rank), enterFrom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("house_model".equals(title)) {
            structureSubView.postCheckVisibleItems();
        }

        if ("related".equals(title)) {
            relatedHouseSubView.postCheckVisibility();
        }
    }

    /**
     * Parses the server's realtor-evaluation cells into FeedCells and returns null when none
     * parse. Otherwise it binds them with a title, an optional list URL and contact and consult
     * handlers.
     */
    @Override
    public IDetailSubView createRealtorView(HouseRealtorContentInfo houseRealtorContentInfo) {
        if (houseRealtorContentInfo == null || houseRealtorContentInfo.getContent() == null
                || Lists.isEmpty(houseRealtorContentInfo.getContent().getCells())) {
            return null;
        }
        // The field is assigned before parsing, so onDestroy stops this view even when the method
        // later returns null.
        realtorEvaluateSubView = new RealtorEvaluateView(this);
        realtorEvaluateSubView.setEventParams(houseId,
                ReportGlobalData.getInstance().getOriginFrom(), enterFrom, "new_detail");
        ArrayList<FeedCell> cells = new ArrayList<>();
        for (int i = 0; i < houseRealtorContentInfo.getContent().getCells().size(); i++) {
            String cell = houseRealtorContentInfo.getContent().getCells().get(i);
            if (!TextUtils.isEmpty(cell)) {
                try {
                    JSONObject cellJSON = new JSONObject(cell);
                    // A missing cell_type becomes -1 before it is handed to the parser. Cells that
                    // fail to parse, or that parse to null, are dropped without notice.
                    int cellType = cellJSON.optInt("cell_type", -1);
                    long behotTime =
                            cellJSON.optLong("behot_time");
                    FeedCell c = CellParser.Companion.parseCell(cellType, cellJSON, "", behotTime, null, null);
                    if (c != null) {
                        cells.add(c);
                    }
                } catch (Exception ignored) {

                }
            }
        }
        if (cells.size() == 0) {
            return null;
        }
        String listOpenUrl = houseRealtorContentInfo.getContent().getListOpenUrl();
        // Parameters are appended with a leading "&", so the list URL is expected to already carry
        // a query string. Values are URI-encoded before they are appended.
        if (!TextUtils.isEmpty(listOpenUrl)) {
            listOpenUrl += "&enter_from=new_detail&origin_from="
                    + Uri.encode(ReportGlobalData.getInstance().getOriginFrom())
                    + "&log_pb=" + Uri.encode(logPb) + "&element_from=realtor_evaluate";
        }
        // The see-all flag is set only for a count of 0 or 1. Otherwise the view keeps its
        // default.
        if (houseRealtorContentInfo.getContent().getCount() <= 1) {
            realtorEvaluateSubView.setSeeAllVisible(true);
        }
        // The header is the title followed by the count in parentheses, so title "T" with count 3
        // shows "T (3)".
        realtorEvaluateSubView.bindData(
                houseRealtorContentInfo.getTitle() + " ("
                        + houseRealtorContentInfo.getContent().getCount() + ")",
                listOpenUrl, cells);
        // Places a phone call to the realtor of an evaluation cell. With call confirmation on, it
        // goes through the shared picker first. The rank is the cell's position, and the call
        // source, page and endpoint come from the realtor's phone associate info.
        realtorEvaluateSubView.setContactClickListener((view, realtor, cell) -> {
            if (AppData.getInstance().getAppSettings().showCallConfirmDialog()) {
                if (callConfirmDialog == null) {
                    callConfirmDialog = new CallConfirmPicker();
                }
                Report.create("popup_show")
                        .pageType("new_detail")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom("detail_related")
                        .logPd(logPb)
                        .groupId(houseId2)
                        .put("popup_name", "电话线索验证弹窗")
                        .send();
                callConfirmDialog.showPicker(
                        NewDetailActivity.this,
                        (showPop, price, pricePosition) -> {
                            if (showPop) {
                                Report
                                        .create("popup_click")
                                        .pageType("new_detail")
                                        .originFrom(
                                                ReportGlobalData.getInstance().getOriginFrom())
                                        .enterFrom("detail_related")
                                        .logPd(logPb)
                                        .groupId(houseId2)
                                        .put("popup_name", "电话线索验证弹窗")
                                        .put("price_type",
                                                price == null ? "be_null" : price.getText())
                                        .put("house_model_type",
                                                pricePosition == null
                                                        ? "be_null"
                                                        : pricePosition.getText())
                                        .send();
                                Contact contact = toContact(realtor);
                                HouseReportBundle bundle = createReportBundle();
                                bundle.setRealtorPosition("realtor_evaluate");
                                bundle.setRealtorRank(String.valueOf(cell.getPosition()));
                                // The call is placed only when the realtor and its associate info
                                // exist. Otherwise the tap ends with nothing further, even after
                                // the popup reports.
                                if (realtor != null && realtor.associateInfo != null) {
                                    RealtorActions.callPhone(
                                            view,
                                            contact,
                                            String.valueOf(houseId),
                                            1,
                                            bundle,
                                            realtor.associateInfo.getPhoneInfo().getFrom(),
                                            String.valueOf(
                                                    realtor.associateInfo.getPhoneInfo()
                                                            .getPage()),
                                            String.valueOf(
                                                    realtor.associateInfo.getPhoneInfo()
                                                            .getEndpoint()),
                                            CallConfirmPicker.buildParamsJson(NewDetailActivity.this,
                                                    price, pricePosition),
                                            cell.getFromGid());
                                }
                            }
                        });
            } else {
                Contact contact = toContact(realtor);
                HouseReportBundle bundle = createReportBundle();
                bundle.setRealtorPosition("realtor_evaluate");
                bundle.setRealtorRank(String.valueOf(cell.getPosition()));
                if (realtor != null && realtor.associateInfo != null) {
                    RealtorActions.callPhone(
                            view,
                            contact,
                            String.valueOf(houseId),
                            1,
                            bundle,
                            realtor.associateInfo.getPhoneInfo().getFrom(),
                            String.valueOf(
                                    realtor.associateInfo.getPhoneInfo().getPage()),
                            String.valueOf(
                                    realtor.associateInfo.getPhoneInfo().getEndpoint()), null,
                            cell.getFromGid()
                    );
                }
            }
            return null;
        });
        // Opens the realtor's chat only when a chat URL is present. The URL is decoded with
        // decodeUrl before IM and report parameters are added, and the IM click is reported with
        // the cell position as realtor_rank.
        realtorEvaluateSubView.setConsultClickListener((view, realtor, cell) -> {
            Contact contact = toContact(realtor);
            if (!TextUtils.isEmpty(contact.getChatOpenurl())) {
                AdsUrlBuilder builder = AdsUrlBuilder
                        .from(decodeUrl(contact.getChatOpenurl()))
                        .imInfo(AssociateInfoUtils.getImInfo(realtor.associateInfo))
                        .pageType("new_detail")
                        .logPb(logPb);
                AppUtil.startAdsAppActivity(getContext(), builder.build());

                Report.create("click_im")
                        .pageType("new_detail")
                        .cardType("left_pic")
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .logPd(logPb)
                        .rank(String.valueOf(NewDetailActivity.this.rank))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", String.valueOf(cell.getPosition()))
                        .put("realtor_position", "realtor_evaluate")
                        .put("from_gid", cell == null ? "" : (cell.getFromGid()))
                        .realtorLogPb(contact.getRealtorLogPb())
                        .associateInfo(AssociateInfoUtils.toReportParams(realtor.associateInfo))
                        .send();
            }
            return null;
        });
        return realtorEvaluateSubView;
    }

    /**
     * Handles the follow toggle. If subscribed, it reports an unfollow and calls navigateToPage.
     * If not, it calls navigateToPageWithFlag with the visible flag. Nothing happens before detail
     * data exists.
     */
    @Override
    public void setHeaderVisible(boolean visible) {
        if (houseData == null) {
            return;
        }
        // Reports are sent before the network check, so a follow attempt with no network is still
        // reported and then stopped by the toast.
        if (isViewAlive()) {
            ReportHelper.reportClickDeleteFollow("new_detail", logPb);
        } else {
            if (!visible) {
                ReportHelper.reportClickFollow("new_detail", logPb, cardType, enterFrom, elementFrom,
                        String.valueOf(rank));
            }
        }

        // The network check applies only when visible is false. With visible true the request goes
        // ahead even offline.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !visible) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }

        if (isViewAlive()) {
            ((NewHouseDetailPresenter) getPresenter()).navigateToPage(
                    ((NewHouseDetailInfo) houseData).getGroupId(), 1, 1);
        } else {
            ((NewHouseDetailPresenter) getPresenter()).navigateToPageWithFlag(
                    ((NewHouseDetailInfo) houseData).getGroupId(), 1, 1,
                    visible);
        }
    }

    /**
     * Bus subscriber, also called directly by showBannerData. It opens the gallery at the event's
     * position with the current contact's data. Nothing happens without a photo album, and a
     * missing contact is reported and stops the call.
     */
    @Subscriber
    public void startGalleryActivity(PhotoCountEvent event) {
        // Only the instance whose toString equals lastActivityId handles the event, so other
        // detail activities that get the same event ignore it.
        if (!lastActivityId.equals(this.toString())) {
            return;
        }
        if (((NewHouseDetailInfo) houseData).photoAlbum != null) {
            final Contact contact = subscribeView.getmContact();
            if (contact == null) {
                ExceptionReporter.report("contact is null", "New_House_Gallery");
                return;
            }
            // The event's count is the starting gallery position. The subscribed flag comes from
            // isViewAlive, and both share beans go along so the gallery can share.
            BundleData bundle = new BundleData(getContext().hashCode(),
                    contact.getRealtorName(), contact.getRealtorAgencyName(),
                    contact.getRealtorAvatarUrl(),
                    contact.getShowRealtorInfo(), contact.getBusinessLicense(),
                    contact.getCertificateUrl(),
                    contact.getChatOpenurl(), contact.getChatButtonText(),
                    contact.getMainPageInfo(),
                    contact.getCallButtonText(), contact.getRealtorId(), contact.getPhone(),
                    subscribeView.getPageType(),
                    String.valueOf(houseId), subscribeView.getHouseType(), logPb, cardType,
                    enterFrom,
                    elementFrom, rank, event.count, isViewAlive(),
                    imShareBean, shareBean, shareReport);
            // Fixed page and target values for the gallery's phone, form and IM actions, followed
            // by the album-level associate infos for images, VR and video.
            bundle.setTelPage(39);
            bundle.setTargetType(1);
            bundle.setFormPage(38);
            bundle.setImPage(36);
            bundle.setAssociateInfo(((NewHouseDetailInfo) houseData).getImageGroupAssociateInfo());
            bundle.setVrAssociateInfo(((NewHouseDetailInfo) houseData).photoAlbum.vrAssociateInfo);
            bundle.setVideoAssociateInfo(((NewHouseDetailInfo) houseData).photoAlbum.videoAssociateInfo);
            bundle.setEnablePhone(contact.isEnablePhone());
            bundle.selectUrl = event.origin;
            HouseDetailGalleryActivityV2
                    .start(getContext(),
                            bundle,
                            ((NewHouseDetailInfo) houseData).photoAlbum, ((NewHouseDetailInfo) houseData).getChooseAgencyInfoList());
        }
    }

    /**
     * Bus subscriber that opens the photo album list. It stops when the activity id does not match
     * or when the album yields no groups.
     */
    @Subscriber
    public void startGalleryListActivity(ValueHolder valueHolder) {
        if (!lastActivityId.equals(this.toString())) {
            return;
        }
        // buildGroupInfos derives the tab groups from the photo album held in houseData.
        final ArrayList<GroupInfo> groupInfos =
                PhotoAlbumHelper.buildGroupInfos(((NewHouseDetailInfo) houseData).photoAlbum);
        if (groupInfos.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, HousePhotoAlbumActivity.class);
        // The group info list goes to the album activity as a parcelable list (GroupInfo is
        // Parcelable, not Serializable).
        intent.putParcelableArrayListExtra("extra_group_info", groupInfos);
        intent.putExtra("group_id", String.valueOf(houseId));
        intent.putExtra("page_type", getPageType());
        intent.putExtra("log_pb", logPb);
        // Realtor data is added only when a contact exists, so the album page can open without it.
        // valueHolder.value is used as the element source, and the subscribed flag is read through
        // PositionUtils.safeGetBoolean.
        Contact contact = subscribeView.getmContact();
        if (contact != null) {
            BundleData bundleData = new BundleData(getContext().hashCode(),
                    contact.getRealtorName(), contact.getRealtorAgencyName(),
                    contact.getRealtorAvatarUrl(),
                    contact.getShowRealtorInfo(), contact.getBusinessLicense(),
                    contact.getCertificateUrl(),
                    contact.getChatOpenurl(), contact.getChatButtonText(),
                    contact.getMainPageInfo(),
                    contact.getCallButtonText(), contact.getRealtorId(), contact.getPhone(),
                    subscribeView.getPageType(),
                    String.valueOf(houseId), subscribeView.getHouseType(), logPb, cardType,
                    enterFrom,
                    valueHolder.value, rank, 0,
                    PositionUtils.safeGetBoolean(() -> titleView.isSubscribed()),
                    imShareBean, shareBean, shareReport);
            bundleData.setTargetType(1);
            bundleData.setAssociateInfo(((NewHouseDetailInfo) houseData).photoAlbum.albumAssociateInfo);
            bundleData.setEnablePhone(contact.isEnablePhone());
            intent.putExtra("extra_key_bundle", bundleData);
        }
        startActivity(intent);
        // The picture_gallery report is sent after startActivity. Its search id is taken from
        // logPb through ReportConverter.
        Report.create("picture_gallery")
                .pageType(getPageType())
                .elementFrom(valueHolder.value)
                .groupId(String.valueOf(houseId))
                .logPd(logPb)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .searchId(ReportConverter.getSearchIdFromLogPb(
                        logPb))
                .send();
    }

    /**
     * Reuses or creates the top banner view and fills it with the top banner's business tag, its
     * advantage text and a fixed icon.
     */
    @Override
    public IDetailSubView createHeaderView(NewHouseDetailInfo info) {
        if (!containsSubView(topBannerSubView)) {
            topBannerSubView = new BannerTagView(this);
        }
        topBannerSubView.setData(info.getTopBanner().getBusinessTag(),
                info.getTopBanner().getAdvantage(), com.f100.android.R.drawable.detail_title_vouch_icon);
        return topBannerSubView;
    }

    /**
     * Reuses or creates the related-courts view. The visible map is attached only at creation,
     * while the data, scroll callback and log_pb are set on every call.
     */
    @Override
    public IDetailSubView createRelatedCourtsView(NewHouseInfoList infos) {
        if (!containsSubView(relatedHouseSubView)) {
            relatedHouseSubView = new NeighborhoodRecommendView(this);
            // 周边楼盘绑定视图
            relatedHouseSubView.setVisibleList(relatedVisibleMap);
        }
        relatedHouseSubView.setData(infos);
        relatedHouseSubView.setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public boolean isItemVisible(View view) {
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                // Same visibility rule as the floor plan slider: an item is visible while its left
                // edge in the window is left of screenWidth.
                return !(loc[0] >= screenWidth);
            }

            @Override
            public void onItemShow(final int realPosition, String id, String logPb, String querySearchId,
                    String imprId) {
                try {
                    Report.create("house_show")
                            .houseType("new")
                            .cardType("slide")
                            .groupId(id)
                            .pageType("new_detail")
                            .elementType("search_related")
                            .rank(String.valueOf(realPosition))
                            .logPd(logPb)
                            .put("impr_id", imprId)
                            .searchId(querySearchId)
                            .originSearchId(
                                    ReportGlobalData.getInstance().getOriginSearchId())
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom(enterFrom)
                            .eventTrackingId("107649")
                            .send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The view's log_pb is taken from the first related item.
        relatedHouseSubView.setLogPb(infos.getItems().get(0).getLogPb());
        return relatedHouseSubView;
    }

    /**
     * Reuses or creates the title view and binds the core info and tags on every call.
     */
    @Override
    public IDetailSubView createCoreInfoView(CoreInfo info, List<Tag> tags) {
        if (!containsSubView(coreInfoSubView)) {
            coreInfoSubView = new NewHouseTitleView(this);
        }

        coreInfoSubView.bindData(info, tags);
        return coreInfoSubView;
    }

    /**
     * Builds a new banner view on every call, with auto scroll off. Page taps go to showBannerData
     * with a null list and broadcast set to true.
     */
    @Override
    public IDetailSubView createPhotoAlbumView(PhotoAlbum albumData, PhotoAlbum albumDataRaw) {
        bannerSubView = new NewDetailBannerSubView(this);
        bannerSubView.setAutoScroll(false);
        // The album shown is albumData, while the photo count comes from albumDataRaw, so the
        // displayed total can differ from the number of pages shown.
        bannerSubView.showAlbum(albumData,
                PhotoAlbumHelper.countPhotos(albumDataRaw), true);
        bannerSubView.setPageType("new_detail");
        bannerSubView.setEnterFrom(enterFrom);
        bannerSubView.setGroupId(String.valueOf(houseId));
        bannerSubView.setLogPb(logPb);
        bannerSubView.setPageClickListener((data, position, vr) -> showBannerData(null, data, position, true));
        // Each selected picture sends picture_show with the picture's id and type. The
        // reportedElements and exposedElements collections are passed in with the callback.
        bannerSubView.bindSelectionSets((pictureId, picturePosition, pictureType) -> {
            Report
                    .create("picture_show")
                    .pageType("new_detail")
                    .groupId(String.valueOf(houseId))
                    .put("picture_id", pictureId)
                    .put("picture_type", pictureType)
                    .put("show_type", "small")
                    .logPd(logPb)
                    .elementType("large_picture_preview")
                    .searchId(ReportConverter.getSearchIdFromLogPb(logPb))
                    .enterFrom(enterFrom)
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .originSearchId(
                            ReportGlobalData.getInstance().getOriginSearchId())
                    .eventTrackingId("110859")
                    .send();
        }, reportedElements, exposedElements);

        return bannerSubView;
    }

    /**
     * Builds the map section with a static house-around view inside, gives it report extras and
     * fixed clue page values, and binds it to the scroll binder. The panorama flag is true only
     * when core info exists and reports a panorama.
     */
    @Override
    public IDetailSubView createMapView(GaodeStaticMapImage staticMap, float lat,
            float lng, String title, String schema, String testId) {
        mapView = new MapSubView(this);
        StaticMapHouseAroundView2 staticMapHouseAroundView = new StaticMapHouseAroundView2(this);
        Bundle reportExtras = new Bundle();
        reportExtras.putString("page_type", "new_detail");
        reportExtras.putString("enter_from", "new_detail");
        reportExtras.putString("log_pb", logPb);
        reportExtras.putInt("rank", rank);
        staticMapHouseAroundView.setReportExtras(reportExtras);
        staticMapHouseAroundView.setCluePage(37);
        staticMapHouseAroundView.setCluePageType("app_newhouse_askneighbourhood");
        mapView.setContent(staticMapHouseAroundView);

        // The snap binding happens before updateMap, so the map is already tied to the page scroll
        // when its content loads.
        staticMapHouseAroundView.bindSnapMapView(this,scrollBinder);
        staticMapHouseAroundView.updateMap(title, schema, testId, lat, lng, staticMap, false,
                (((NewHouseDetailInfo) houseData).getCoreInfo() != null) && ((NewHouseDetailInfo) houseData).getCoreInfo().isPanorama());
        // Surrounding info and the current contact are bound only when detail data exists.
        if (houseData != null) {
            staticMapHouseAroundView.bindHouseInfo(
                    ((NewHouseDetailInfo) houseData).getSurroundingInfo(),
                    createReportBundle(), subscribeView.getmContact());
        }
        staticMapHouseAroundView.setTitle("位置及周边配套");
        return mapView;
    }

    /**
     * Static launcher that puts every argument into the intent under fixed keys, which the base
     * activity reads. The group id travels as a long under KEY_HOUSE_ID.
     */
    public static void openDetail(Context context, long groupId, int index, String enterFrom, String elementFrom,
            String cardType, String logPb, String sourcePage, ReportSearchDetailBean reportSearchDetailBean) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra("KEY_HOUSE_ID", groupId);
        intent.putExtra("INDEX", index);
        intent.putExtra("ENTER_FROM", enterFrom);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("KEY_LOG_PB", logPb);
        intent.putExtra("KEY_SOURCE_PAGE", sourcePage);
        intent.putExtra("KEY_REPORT_SEARCH_PARAMS", reportSearchDetailBean);
        context.startActivity(intent);
    }

    /**
     * Always returns null, so no house list section is built by this method.
     */
    public IDetailSubView createHouseListView(List list, boolean idFlag) {
        return null;
    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return com.f100.android.R.layout.new_house_detail_activity;
    }

}
