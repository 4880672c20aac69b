/*
 * Drives the second-hand house detail screen: it reads launch extras, asks OldDetailPresenter to
 * load the listing, and receives the result through the OldDetailView bind callbacks, most of
 * which create their module view on first use, append it with addModuleView and refresh it on
 * later calls. The report fields read from the intent (rank, enterFrom, elementFrom, cardType,
 * logPb, searchDetail) are stamped onto every module, share bean and analytics event.
 * readIntentExtras therefore has to run before applyReportParams and loadDetail, the order
 * restoreData keeps. saveData clears the modules and restoreData rebuilds them by reloading with
 * the restore flag set.
 */
package com.f100.main.detail.v2.old;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.article.common.monitor.MonitorSwitch;
import com.bytedance.article.common.monitor.PageMonitor;
import com.bytedance.common.utility.CollectionUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.f100.main.agency.AgencyHelper;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.callback.ItemShowCallback;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.feedback.FeedbackHelper;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivity;
import com.f100.main.detail.headerview.HeaderBannerView;
import com.f100.main.detail.headerview.SubscribeCardView;
import com.f100.main.detail.headerview.secondhandhouse.BuySuggestionView;
import com.f100.main.detail.headerview.secondhandhouse.DetectiveInfoView;
import com.f100.main.detail.headerview.secondhandhouse.DetectiveTipsView;
import com.f100.main.detail.headerview.secondhandhouse.ExtraInfoView;
import com.f100.main.detail.headerview.secondhandhouse.HouseContentView;
import com.f100.main.detail.headerview.secondhandhouse.HouseCoreView;
import com.f100.main.detail.headerview.secondhandhouse.HouseInfoView;
import com.f100.main.detail.headerview.secondhandhouse.HouseOverviewView;
import com.f100.main.detail.headerview.secondhandhouse.HouseSummaryView;
import com.f100.main.detail.headerview.secondhandhouse.HouseTagsView;
import com.f100.main.detail.headerview.secondhandhouse.KeyValueView;
import com.f100.main.detail.headerview.secondhandhouse.NearbyNeighborhoodView;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodFeedView;
import com.f100.main.detail.headerview.secondhandhouse.NeighborhoodInfoView;
import com.f100.main.detail.headerview.secondhandhouse.OfficialInfoView;
import com.f100.main.detail.headerview.secondhandhouse.RankingView;
import com.f100.main.detail.headerview.secondhandhouse.RealtorListView;
import com.f100.main.detail.headerview.secondhandhouse.RelatedHouseHeaderView;
import com.f100.main.detail.headerview.secondhandhouse.SameNeighborhoodView;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.model.old.AuctionInfo;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.detail.model.old.HouseOverView;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.RankingItem;
import com.f100.main.detail.neighborhood.NeighborhoodEvaluationActivity;
import com.f100.main.detail.neighborhoods_around.RelatedNeighborhoodListActivity;
import com.f100.main.detail.v2.BaseDetailActivity;
import com.f100.main.detail.v2.DetailRepository;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.recommend.adapter.SeeMoreViewHolder;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.HouseListSeeMoreData;
import com.f100.main.realtor.RealtorUrlHelper;
import com.f100.main.report.ReportUtils;
import com.f100.main.report.model.ReportSearchDetailBean;
import com.f100.main.serverapi.F100Api;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.FPhoneCallHelper;
import com.f100.main.util.HouseFollowHelper;
import com.f100.main.util.JsonUtils;
import com.f100.main.util.UriHelper;
import com.f100.main.view.MapPreviewView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountManager;
import com.ss.android.article.base.feature.model.house.ImpressionItem;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.module.IMapViewDepend;
import com.ss.android.article.common.module.IRNDepend;
import com.ss.android.article.common.module.manager.ModuleManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.PluginHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.UriUtils;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.ILocationNearbyView;
import com.ss.android.image.Image;
import com.ss.android.image.glide.ImageLoader;
import com.ss.android.image.glide.target.FileTarget;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.LazyValue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route-addressable detail activity for one second-hand listing; the generic parameters tie it to
 * OldDetailPresenter as presenter and HouseDetailInfo as the detailData type used throughout.
 */
@RouteUri
public class OldDetailActivityB extends BaseDetailActivity<OldDetailPresenter, HouseDetailInfo> implements OldDetailView {

    /**
     * Created lazily by showSubscribeCard and refreshed again in refreshModules.
     */
    private SubscribeCardView subscribeCard;
    private RealtorListView realtorListView;
    /**
     * Only read by updateBottomMargins; its bottom margin depends on which info modules sit above
     * it.
     */
    private HouseSummaryView bottomMarginView;
    private KeyValueView keyValueView;
    private DetectiveTipsView detectiveView;
    private DetectiveInfoView detectiveInfoView;
    private HouseInfoView houseInfoView;
    private HouseTagsView tagsView;
    private ExtraInfoView extraInfoView;
    private HouseOverviewView houseOverView;
    private NeighborhoodInfoView neighborhoodView;
    private NearbyNeighborhoodView nearbyNeighborhoodView;
    private SameNeighborhoodView sameNeighborhoodView;
    /**
     * Search context from the launch intent; when present, its search id and rank override the
     * plain rank on several views, and when null, "be_null" and 0 are reported instead.
     */
    private ReportSearchDetailBean searchDetail = null;
    private OfficialInfoView officialInfoView;
    private BuySuggestionView buySuggestionView;
    private HouseCoreView houseCoreView;
    private RelatedHouseHeaderView relatedHouseView;
    private NeighborhoodFeedView neighborhoodFeedView;
    private RankingView rankingView;
    /**
     * Id of the listing shown; -1 when the launch intent carries no KEY_HOUSE_ID.
     */
    private long houseId;
    private String realtorId;
    private String unencryptedRealtorId;
    /**
     * Position of the listing in the list it was opened from; defaults to 0 and is reported as a
     * string in most events.
     */
    private int rank;
    private String enterFrom;
    private String elementFrom;
    private String cardType;
    protected ShareReportBean shareReportBean;
    /**
     * Raw log_pb JSON string passed through to reports; bindRealtors and bindRankings parse it to
     * pull out search_id and impr_id.
     */
    private String logPb;
    /**
     * Counts realtor call attempts that have not yet been reported; incremented per tap and
     * decremented in the call callback so each attempt produces at most one click-call report.
     */
    private int callCount;
    /**
     * Result of the most recent onCall callback, reset to false when a virtual number fetch
     * starts, and reported as 1 or 0 in call and permission-dialog events.
     */
    private boolean lastCallConnected;
    /**
     * True when the intent extra KEY_SEND_GO_DETAIL_IN_DETAIL is greater than 0; initData then
     * sends the go-detail report from this screen.
     */
    private boolean sendGoDetailInDetail;
    private FPhoneCallHelper phoneCallHelper;
    private Set<ImpressionItem> exposedItems = new LinkedHashSet<>();
    /**
     * Cached by buildReportCallback so every feedback dialog and overview module shares one
     * instance.
     */
    private HouseOverviewView.ReportCallback reportExtrasSupplier;
    /**
     * Built in bindShareInfo and bindImShareInfo; both stay null until those binders have run with
     * non-null input.
     */
    private CommonShareBean shareBean;
    private CommonShareBean imShareBean;
    /**
     * Marks realtor list positions whose show event has already been reported, so scrolling back
     * over a realtor does not report it twice.
     */
    private SparseArray<Boolean> realtorShownMap = new SparseArray<>(5);

    // A positive result means the module data has been handled elsewhere.
    public int interceptModule(int module, Object cellRef, long neighborhoodId) {
        // Returning 0 lets bindSameNeighborhoodHouses (module 0), bindNearbyNeighborhoods (module
        // 1) and bindRelatedHouses (module 2) build their own views; an override that returns a
        // positive value makes each of them stop early.
        return 0;
    }

    /**
     * Copies launch extras into fields. Missing extras leave houseId at -1, rank at 0 and the
     * strings and searchDetail null, so later report code sees those defaults rather than failing
     * here.
     */
    private void readIntentExtras() {
        houseId = getIntent().getLongExtra("KEY_HOUSE_ID", -1);
        realtorId = getIntent().getStringExtra("KEY_REALTOR_ID");
        unencryptedRealtorId = getIntent().getStringExtra("KEY_REALTOR_ID_UNENCRYPTED");
        rank = getIntent().getIntExtra("INDEX", 0);
        enterFrom = getIntent().getStringExtra("ENTER_FROM");
        elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
        cardType = getIntent().getStringExtra("CARD_TYPE");
        searchDetail = getIntent().getParcelableExtra("KEY_REPORT_SEARCH_PARAMS");
        logPb = getIntent().getStringExtra("KEY_LOG_PB");
        sendGoDetailInDetail = getIntent().getIntExtra("KEY_SEND_GO_DETAIL_IN_DETAIL", 0) > 0;
    }

    /**
     * Pushes the page identity and report fields onto the shared subscribeView; house type 2 is
     * the same value this class passes for second-hand listings in follow, feedback and
     * neighborhood calls.
     */
    private void applyReportParams() {
        subscribeView.setPageType("old_detail");
        subscribeView.setHouseInfo(String.valueOf(houseId), 2);
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);
        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(rank);
        subscribeView.setClueFormEnterFrom("app_oldhouse");
        subscribeView.setClueTelEnterFrom("app_oldhouse");
    }

    /**
     * Only acts once keyValueView exists; bindCoreInfo calls it right after creating that view so
     * its rank, source and log_pb are set before it is added.
     */
    protected void applyFieldsParams() {
        if (keyValueView != null) {
            keyValueView.setRank(rank);
            keyValueView.setEnterFrom(enterFrom);
            keyValueView.setLogPb(logPb);
        }
    }

    /**
     * Chooses spacing from which modules are present. If the bottom view is present but none of
     * the key-value, house-info or extra views are, it gets margin 20 and the rest is skipped.
     * Example: key-value, extra and house-info all present gives house-info padding 11 and
     * key-value margin 5; only key-value and house-info gives padding 11 and margin 15; only
     * house-info gives padding 20 followed by a relayout.
     */
    private void updateBottomMargins() {
        if (isViewAdded(bottomMarginView)) {
            if (isViewAdded(keyValueView) || isViewAdded(houseInfoView) || isViewAdded(extraInfoView)) {
                bottomMarginView.setBottomMargin(10);
            } else {
                bottomMarginView.setBottomMargin(20);
                return;
            }
        }
        if (isViewAdded(keyValueView) || isViewAdded(extraInfoView)) {
            if (isViewAdded(houseInfoView)) {
                houseInfoView.setBottomPadding(11);
            }
            if (isViewAdded(extraInfoView)) {
                if (isViewAdded(keyValueView)) {
                    keyValueView.setMarginBottom(5);
                }
            } else if (isViewAdded(keyValueView)) {
                keyValueView.setMarginBottom(15);
            }
        } else {
            if (isViewAdded(houseInfoView)) {
                houseInfoView.setBottomPadding(20);
                houseInfoView.refreshLayout();
            }
        }
    }

    /**
     * Returns the neighborhood id as a long, or -1 when detail data or its neighborhood info is
     * missing or the id string does not parse, for example "abc".
     */
    private long parseNeighborhoodId() {
        try {
            if (detailData != null && detailData.getNeighbourhoodInfo() != null) {
                String groudId = detailData.getNeighbourhoodInfo().getNeighborhoodId();
                return Long.parseLong(groudId);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return -1;
    }

    /**
     * Built once and cached. The lambda reads detailData when it is invoked, not when it is built,
     * so it reports the latest data: the whole model is serialized to JSON, the "house_image"
     * entry is dropped, and an empty string is returned when data is null or the JSON cannot be
     * parsed.
     */
    private HouseOverviewView.ReportCallback buildReportCallback() {
        if (reportExtrasSupplier == null) {
            reportExtrasSupplier = () -> {
                if (detailData != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(JsonUtils.toJson(detailData));
                        jsonObject.remove("house_image");
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (jsonObject != null) {
                        return jsonObject.toString();
                    }
                }
                return "";
            };
        }
        return reportExtrasSupplier;
    }

    @Override
    public void reportShareClick() {
        String element = "old_detail";
        String logPb = this.logPb;
        ReportUtils.reportClickShare(element, enterFrom, elementFrom, String.valueOf(rank), logPb);
    }

    /**
     * isLike marks a follow that was not a direct user tap, as autoFollow passes true. Such calls
     * skip the click-follow report and bypass the network check, so the presenter request is sent
     * even when offline.
     */
    @Override
    public void toggleFollow(boolean isLike) {
        if (detailData == null) {
            return;
        }

        // Reports are chosen before the request: an existing follow logs a delete-follow click,
        // and a manual follow logs a follow click.
        if (isFollowed()) {
            ReportHelper.reportClickDeleteFollow("old_detail", logPb);
        } else if (!isLike) {
            ReportHelper.reportClickFollow("old_detail", logPb, cardType,
                    enterFrom, elementFrom, String.valueOf(rank));
        }

        // The follow state is read again from the view tag, so the request matches the state that
        // decided the report above.
        if (NetworkUtils.isNetworkAvailable(getContext()) || isLike) {
            if (isFollowed()) {
                ((OldDetailPresenter) getPresenter()).unfollow(detailData.getGroupId(), 2, 2);
            } else {
                ((OldDetailPresenter) getPresenter()).follow(detailData.getGroupId(), 2, 2, isLike);
            }
        } else {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
        }
    }

    @Override
    public void autoFollow() {
        // Follows only when not already followed; used after a successful subscribe-card submit.
        if (isFollowed()) {
            return;
        }
        toggleFollow(true);
    }

    @Override
    public void share() {
        // Hands over whatever beans the bind callbacks have produced so far, including the IM
        // share bean used by the share dialog.
        showShareDialog(this, shareBean, imShareBean,
                shareReportBean);
    }

    @Override
    public boolean isFollowed() {
        // The follow state lives in followView's tag; a missing view, a missing tag or a
        // non-Boolean tag all count as not followed.
        if (followView == null) {
            return false;
        }
        if (followView.getTag() == null || !(followView.getTag() instanceof Boolean)) {
            return false;
        } else {
            return (boolean) followView.getTag();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Extras must be read after the base setup and before the go-detail report, which uses
        // enterFrom, elementFrom, cardType, rank and logPb.
        readIntentExtras();

        if (sendGoDetailInDetail) {
            ReportHelper.reportGoDetail("old_detail",
                    enterFrom, elementFrom, cardType, String.valueOf(rank), logPb);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The pause listener lets the call helper check whether this activity is paused while a
        // call is being set up.
        phoneCallHelper = new FPhoneCallHelper(this, new PhoneCallHelper.ActivityPauseListener() {
            @Override
            public boolean isOnPause() {
                return OldDetailActivityB.this.isPaused;
            }
        });
    }

    @Override
    public void showSubscribeCard() {
        // Builds the card only once; later calls do nothing while it is still added.
        if (!isViewAdded(subscribeCard)) {
            subscribeCard = new SubscribeCardView(this);
            subscribeCard.setHouseInfo("" + houseId, "app_oldhouse_subscription");

            // Full width with 20dp left, right and bottom margins and no top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) UIUtils.dip2Px(this, 20.0f), 0,
                    (int) UIUtils.dip2Px(this, 20.0f),
                    (int) UIUtils.dip2Px(this, 20.0f));
            subscribeCard.setLayoutParams(params);
            subscribeCard.setSubmitCallback(new SubscribeCardView.SubmitCallback() {
                @Override
                public void onSubmitSuccess() {
                    // A successful subscription also follows the listing, without the follow-click
                    // report.
                    autoFollow();
                }

                @Override
                public void onScroll(int offsetY) {
                    // Lets the card scroll the page, for example to keep its form in view.
                    scrollView.scrollBy(0, offsetY);
                }

                @Override
                public void onSubmitClick() {
                    ReportHelper.reportCallInformClick("old_detail", logPb, cardType, enterFrom, elementFrom, String.valueOf(rank), "card",
                            AgencyHelper.toAgencyListJson(detailData == null ? null : ((HouseDetailInfo) detailData).getChooseAgencyInfoList()), null);
                }

                @Override
                public void onShow() {
                    ReportHelper.reportCallInformShow("old_detail", logPb, cardType, enterFrom, elementFrom, String.valueOf(rank), "card");
                }
            });

            addModuleView(subscribeCard);
        }
    }

    @Override
    public void showContent() {
        // Sets isContentShown and calls onContentAndDataReady now only if the data is already
        // marked ready.
        contentContainer.setVisibility(View.VISIBLE);
        isContentShown = true;
        if (isDataReady) {
            onContentAndDataReady();
        }
        // Restores descendant focus for the root, letting children take focus again once content
        // is visible.
        rootContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public void refreshModules() {
        super.refreshModules();
        // The card is rebuilt only by showSubscribeCard, so here an existing card is just
        // refreshed.
        if (subscribeCard != null) {
            subscribeCard.refresh();
        }
    }

    @Override
    public void showNoHouse() {
        emptyView.setErrorState(4);
        followView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showHouseSold() {
        // Shows a fixed notice that the listing has been sold.
        statusTipView.setVisibility(View.VISIBLE);
        statusTipView.setText("该房源已成交");
    }

    @Override
    public void showHouseOffShelf() {
        // Shows a fixed notice that the listing has been taken off the shelf.
        statusTipView.setVisibility(View.VISIBLE);
        statusTipView.setText("该房源已下架");
    }


    /**
     * Prepares the related-houses list (at most five items), then loads the detail with the
     * restore flag false; nothing happens once the page is destroyed.
     */
    protected void initRelatedHouses() {
        if (isPageDestroyed()) {
            return;
        }

        relatedHouseHelper.attach(relatedHouseContainer);
        relatedHouseHelper.setMaxCount(5);
        relatedHouseHelper.setItemShowCallback(new ItemShowCallback() {

            @Override
            public void onItemShow(String logType, int i, String neighborhoodId, String groupId, String sourceOrigin) {
                // Each related item that becomes visible is reported with its position as the
                // rank.
                ReportHelper.reportHouseShow("old", "left_pic",
                        logType, "old_detail", "related", String.valueOf(i), neighborhoodId, groupId, sourceOrigin);
            }
        });

        // applyReportParams comes before loadDetail so the subscribe view carries the report
        // fields before the presenter starts binding data.
        if (getIntent() != null) {
            applyReportParams();

            ((OldDetailPresenter) getPresenter()).loadDetail(houseId, realtorId, unencryptedRealtorId, false);
        }
    }

    /**
     * Delegates to createDetailPresenter, which subclasses may override.
     */
    @NonNull
    protected MvpPresenter createPresenter(Context context) {
        return createDetailPresenter(context);
    }

    @Override
    public void restoreData() {
        Logger.e("OldDetailActivityB", "restoreData mHasSaveData = " + hasSavedData);
        super.restoreData();

        if (!hasSavedData) {
            return;
        }
        neighborhoodFeedView = null;

        hasSavedData = false;
        Logger.e("OldDetailActivityB", "restoreData after mHasSaveData = " + hasSavedData);
        if (getIntent() != null) {
            Logger.e("OldDetailActivityB", "restoreData do-->");
            readIntentExtras();
            applyReportParams();
            ((OldDetailPresenter) getPresenter()).loadDetail(houseId, realtorId, unencryptedRealtorId, true);
        }
    }

    @Override
    public void saveData() {
        Logger.e("OldDetailActivityB", "saveData mHasSaveData = " + hasSavedData);
        super.saveData();
        clearModules();
        if (impressionManager != null) {
            impressionManager.flush();
        }

        if (relatedHouseHelper != null) {
            relatedHouseHelper.clear();
        }
    }

    @Override
    public void bindContact(final Contact contact) {
        // After the base binding, installs a realtor listener on the subscribe view that reports
        // an IM click at position "0" from "detail_button".
        super.bindContact(contact);
        if (subscribeView != null) {
            subscribeView.setRealtorClickListener(new SubscribeView.OnRealtorClickListener() {
                @Override
                public String getRealtorEnterFrom(SubscribeView view, Contact contact, String realtorPageOrigin) {
                    ReportHelper.reportClickIm("old_detail", cardType, null,
                            enterFrom, elementFrom, logPb, String.valueOf(rank),
                            ReportGlobalData.getInstance().getOriginFrom(),
                            ReportGlobalData.getInstance().getOriginSearchId(),
                            AccountManager.getInstance().isLogin() ? "1" : "0", "", contact.getRealtorId(),
                            "0",
                            "detail_button");

                    String traceIm;
                    // Maps the page origin to a tracking tag: new_detail gives app_court,
                    // rent_detail gives app_rent, old_detail gives app_oldhouse, and any other
                    // origin gives an empty string.
                    switch (realtorPageOrigin) {
                        case "new_detail":
                            traceIm = "app_court";
                            break;
                        case "rent_detail":
                            traceIm = "app_rent";
                            break;
                        case "old_detail":
                            traceIm = "app_oldhouse";
                            break;
                        default:
                            traceIm = "";
                            break;
                    }
                    return traceIm;
                }

                @Override
                public void onRealtorClick(SubscribeView view, Contact contact) {
                    // Opens the realtor page with the same origin, position and subscribe flag
                    // that preloadRealtorPage uses, so a preloaded page matches the one opened.
                    goRealtorDetail(contact, "old_detail_button", "detail_button", "0", true);
                }
            });
        }
    }

    @Override
    public void bindHouseCore(HouseDetailInfo.HouseCore houseCore) {
        // A null core section is ignored; an existing view is updated in place.
        if (houseCore == null) {
            return;
        }

        if (!isViewAdded(houseCoreView)) {
            houseCoreView = new HouseCoreView(this);
            houseCoreView.setData(houseCore);
            addModuleView(houseCoreView);
        }
        houseCoreView.setData(houseCore);
    }

    @Override
    public void bindOfficialInfo(HouseExtraInfo.OfficialInfo info) {
        if (info == null) {
            return;
        }

        // When the official section is first added, the key-value module above it is given a 5
        // bottom margin.
        if (!isViewAdded(officialInfoView)) {
            officialInfoView = new OfficialInfoView(getContext());
            if (keyValueView != null) {
                keyValueView.setMarginBottom(5);
            }
            addModuleView(officialInfoView);
        }

        // Tapping the section opens a feedback dialog; the lambda builds the agency feedback body
        // and, on disagreement, adds feed_back 2 before posting it through the API service.
        officialInfoView.bind(info, v -> {
            FeedbackHelper.showFeedbackDialog(activityContext, officialInfoView.getDialogContentView(), info.getDialogInfo(),
                    isAgree -> {
                        JsonObject param = FeedbackHelper.buildAgencyFeedback(info, houseId);
                        if (!isAgree) {
                            param.addProperty("feed_back", 2);
                        }
                        F100Api api = RetrofitUtils.createService("https://api.example", F100Api.class);
                        return api.feedbackAgency(param);
                    }, buildReportCallback(), enterFrom, "old_detail", logPb,
                    elementFrom, rank + "", officialInfoView.getName());
        });
    }

    @Override
    public void bindHouseOverView(HouseOverView houseOverView) {
        if (houseOverView == null) {
            return;
        }

        // An empty or missing item list shows nothing.
        if (CollectionUtils.isEmpty(houseOverView.getHouseOverViewList())) {
            return;
        }

        // Removes items that are null, empty or only whitespace, changing the caller's list in
        // place; if none remain, no view is added.
        Iterator<HouseOverView.HouseOverViewItem> iterator = houseOverView.getHouseOverViewList().iterator();
        while (iterator.hasNext()) {
            HouseOverView.HouseOverViewItem item = iterator.next();
            if (item == null || (TextUtils.isEmpty(item.getContent()) || TextUtils.isEmpty(item.getContent().trim()))) {
                iterator.remove();
            }
        }
        if (CollectionUtils.isEmpty(houseOverView.getHouseOverViewList())) {
            return;
        }

        if (!isViewAdded(this.houseOverView)) {
            this.houseOverView = new HouseOverviewView(this);
            // Top and bottom spacing are on only when bindDetectiveInfo has not created
            // detectiveInfoView, and both are set again on every bind.
            this.houseOverView.setTopSpacingEnabled(detectiveInfoView == null);
            addModuleView(this.houseOverView);
        }

        this.houseOverView.setTopSpacingEnabled(detectiveInfoView == null);

        this.houseOverView.setBottomSpacingEnabled(detectiveInfoView == null);
        this.houseOverView.setData(houseOverView);
        // Search id and rank come from searchDetail only when the listing was opened from a
        // search.
        if (searchDetail != null) {
            this.houseOverView.setSearchId(searchDetail.mSearchId);
            this.houseOverView.setRank(searchDetail.rank);
        }
        if (detailData != null) {
            this.houseOverView.setGroupId(detailData.getId());
        }
        this.houseOverView.setLogPb(logPb);
        this.houseOverView.setPageType("old_detail");
        this.houseOverView.setIReportCallback(buildReportCallback());
    }

    @Override
    public void bindNeighborhoodInfo(HouseDetailInfo info) {
        // A fresh view is created and added on every call that has neighborhood info, unlike most
        // binders here, which reuse their view.
        if (info.getNeighbourhoodInfo() == null) {
            return;
        }
        neighborhoodView = new NeighborhoodInfoView(this);
        neighborhoodView.setLogPb(info.getLogPb());
        neighborhoodView.setRank(rank);
        if (searchDetail != null) {
            neighborhoodView.setSearchId(searchDetail.mSearchId);
            neighborhoodView.setRank(searchDetail.rank);
        }
        neighborhoodView.setEnterFrom("old_detail");
        neighborhoodView.setOnEvaluationClickListener(new NeighborhoodInfoView.OnEvaluationClickListener() {
            @Override
            public void onEvaluationClick(String categoryName) {
                try {
                    if (searchDetail != null) {
                        // Opens the evaluation page and reports it; without search context,
                        // "be_null" and rank 0 are passed. Any error while starting is only
                        // logged.
                        NeighborhoodEvaluationActivity.start(OldDetailActivityB.this,
                                String.valueOf(houseId), logPb,
                                searchDetail.mSearchId, searchDetail.rank, "old_detail", categoryName);
                        ReportHelper.reportEnterNeighborhoodEvaluation("old_detail",
                                String.valueOf(houseId), logPb, searchDetail.mSearchId, searchDetail.rank + "");
                    } else {
                        NeighborhoodEvaluationActivity.start(OldDetailActivityB.this,
                                String.valueOf(houseId), logPb,
                                "be_null", 0, "old_detail", categoryName);
                        ReportHelper.reportEnterNeighborhoodEvaluation("old_detail",
                                String.valueOf(houseId), logPb, "be_null", "0");
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });
        addModuleView(neighborhoodView);
        neighborhoodView.setData(info);
    }

    @Override
    public void bindDetectiveTips(HouseExtraInfo.Detective detective) {
        // Without detective data, the official section gets 20 bottom padding, as it is then the
        // last module in that group.
        if (detective == null) {
            if (isViewAdded(officialInfoView)) {
                officialInfoView.setPaddingBottom(20);
            }
            return;
        }

        // On first add, the key-value module above gets a 5 bottom margin.
        if (!isViewAdded(detectiveView)) {
            detectiveView = new DetectiveTipsView(getContext());
            if (isViewAdded(keyValueView)) {
                keyValueView.setMarginBottom(5);
            }
            addModuleView(detectiveView);
        }

        detectiveView.bind(detective, v -> {
            FeedbackHelper.showFeedbackDialog(activityContext, detectiveView.getDialogContentView(), detective.getDialogs(),
                    isAgree -> {
                        F100Api api = RetrofitUtils.createService("https://api.example", F100Api.class);
                        // Agreement is sent as 1 and disagreement as 2, for the "detective" tips
                        // of a house of type 2.
                        JsonObject postBody = FeedbackHelper.buildTipsFeedback(houseId, 2, "detective", isAgree ? 1 : 2);
                        return api.feedbackDetailTips(postBody);
                    }, buildReportCallback(), enterFrom, "old_detail",
                    logPb, elementFrom, rank + "", detectiveView.getName());
        });

    }

    @Override
    public void bindBaseInfo(List<KeyValue> coreInfo) {

    }

    @Override
    public void bindImShareInfo(HouseDetailInfo.ImShareInfo imShareInfo) {
        if (imShareInfo == null) {
            return;
        }
        // is_video greater than 0 marks the IM share as a video share.
        imShareBean = new CommonShareBean(
                imShareInfo.getCover_image(),
                imShareInfo.getTitle(),
                imShareInfo.getDescription(),
                imShareInfo.getShare_url(),
                imShareInfo.getIs_video() > 0);
    }

    @Override
    public void bindShareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        if (shareInfo.getCoverImage() != null) {
            // Pre-download the cover so it is ready when sharing.
            ImageLoader.getInstance().download(this, shareInfo.getCoverImage(), new FileTarget() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    super.onResourceReady(resource, transition);
                }
            });
        }
        shareBean = new CommonShareBean(
                shareInfo.getCoverImage(),
                shareInfo.getTitle(),
                shareInfo.getDescription(),
                shareInfo.getShareUrl(),
                shareInfo.getIsVideo() > 0);
        // The report bean captures the report fields at bind time, so it uses the values read from
        // the intent.
        shareReportBean = new ShareReportBean("old_detail", null, cardType, enterFrom, elementFrom,
                String.valueOf(rank), logPb,
                ReportGlobalData.getInstance().getOriginFrom(),
                ReportGlobalData.getInstance().getOriginSearchId());
    }

    @Override
    public void bindDisclaimer(Disclaimer disclaimer) {
        disclaimerView.setData(disclaimer);
    }

    @Override
    public void bindNeighborhoodMap(HouseDetailInfo info, boolean keepData) {
        if (info == null) {
            return;
        }
        if (info.getNeighbourhoodInfo() == null) {
            return;
        }
        // Coordinates are parsed as floats; a missing or malformed value throws, the exception is
        // caught, and no map is added.
        try {
            float lat = Float.parseFloat(info.getNeighbourhoodInfo().getGaodelat());
            float lng = Float.parseFloat(info.getNeighbourhoodInfo().getGaodeLng());
            String id = info.getId();
            String name = info.getNeighbourhoodInfo().getName();
            // Reuses the neighborhood view made by bindNeighborhoodInfo when it is present;
            // otherwise a bare one is created only to host the map.
            if (!isViewAdded(neighborhoodView)) {
                neighborhoodView = new NeighborhoodInfoView(getContext());
            }
            // The location view is attached once, tracked by its attached flag. When keepData is
            // true, as when restoring, its existing data is kept instead of being replaced. It is
            // resumed and given fresh report extras on every bind.
            if (locationNearbyView != null) {
                Bundle mapBundle = buildMapBundle(locationNearbyView, lat, lng, id, name, true, info.getEval());
                if (!locationNearbyView.isAttached()) {
                    if (!keepData) {
                        locationNearbyView.setData(mapBundle);
                    }
                    neighborhoodView.addMapView(locationNearbyView);
                    locationNearbyView.setAttached(true);
                }
                locationNearbyView.getLifeCycleDelegate().onResume();
                Bundle reportExtras = new Bundle();
                reportExtras.putString("page_type", "old_detail");
                reportExtras.putString("enter_from", "old_detail");
                reportExtras.putString("log_pb", logPb);
                reportExtras.putInt("rank", rank);
                locationNearbyView.setReportExtras(reportExtras);
                return;
            }
            // Without a location view, a MapPreviewView is created instead and loads its own data.
            MapPreviewView mapView = createMapView(this, lat, lng, id, name, true, info.getEval(), true);
            mapView.setPageType("old_detail");
            mapView.setEnterFrom("old_detail");
            mapView.setLogPb(logPb);
            mapView.setRank(rank);
            neighborhoodView.addMapView(mapView);
            mapView.initView();
            mapView.loadData();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void bindBuySuggestion(HouseDetailInfo houseDetailInfo) {
        // Needs a price-rank section with a buy suggestion whose content is non-empty; otherwise
        // nothing is shown.
        if (houseDetailInfo.getHousePriceRank() == null || houseDetailInfo.getHousePriceRank().getBuySuggestion() == null) {
            return;
        }

        if (TextUtils.isEmpty(houseDetailInfo.getHousePriceRank().getBuySuggestion().getContent())) {
            return;
        }
        if (!isViewAdded(buySuggestionView)) {
            buySuggestionView = new BuySuggestionView(getContext());
            addModuleView(buySuggestionView);
        }

        buySuggestionView.setData(houseDetailInfo.getHousePriceRank().getBuySuggestion());
    }

    @Override
    public void bindRealtors(List<Contact> realtorList) {
        // An empty or null realtor list adds nothing.
        if (CollectionUtils.isEmpty(realtorList)) {
            return;
        }

        if (!isViewAdded(realtorListView)) {
            realtorListView = new RealtorListView(this);
            addModuleView(realtorListView);

            // The listener is installed once, when the list view is first created; the switch on
            // type below handles the four tap kinds.
            realtorListView.setOnTapListener(new RealtorListView.OnTapListener() {
                @Override
                public void onTap(RealtorListView.RealtorItemView itemView, int type, int position) {
                    Contact contact = itemView.getContact();

                    if (contact == null) {
                        return;
                    }
                    // 3: phone call
                    if (3 == type) {
                        // Placing a call also follows the listing; the follow helper runs even
                        // when no call helper exists.
                        HouseFollowHelper.followOnCall(OldDetailActivityB.this, houseId, 2, 2, true);
                        if (phoneCallHelper == null) return;
                        String searchId = "", imprId = "";
                        // search_id and impr_id are taken from log_pb; empty or malformed log_pb
                        // leaves both as empty strings.
                        if (!TextUtils.isEmpty(logPb)) {
                            try {
                                JSONObject logpbJson = new JSONObject(logPb);
                                searchId = logpbJson.optString("search_id");
                                imprId = logpbJson.optString("impr_id");
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                        // Incremented before the call so that the later call callback can report
                        // this attempt exactly once.
                        callCount++;
                        phoneCallHelper.tryCallWithVirtualNum(contact.getPhone(), contact.getRealtorId(), String.valueOf(houseId),
                                2, searchId, imprId, "app_oldhouse_mulrealtor", new CallPhoneVirtualCallback() {
                                    @Override
                                    public void onNoPhoneNumber() {

                                    }

                                    @Override
                                    public void onStartFetchVirtual() {
                                        // The tapped row is disabled while a virtual number is
                                        // being fetched, which blocks repeat taps, and is
                                        // re-enabled in onFetchDone whatever the result.
                                        itemView.setEnabled(false);
                                        itemView.setClickable(false);
                                        lastCallConnected = false;
                                    }

                                    @Override
                                    public void onFetchDone(boolean success) {
                                        itemView.setEnabled(true);
                                        itemView.setClickable(true);
                                    }

                                    @Override
                                    public void onCall(boolean suc) {
                                        lastCallConnected = suc;
                                    }

                                    @Override
                                    public void call(boolean suc, boolean isVirtual) {
                                        // Reports only while an attempt is pending, then
                                        // decrements the count; a second callback for the same
                                        // attempt finds 0 and reports nothing.
                                        if (callCount > 0) {
                                            int realLastCallConnected = OldDetailActivityB.this.lastCallConnected ? 1 : 0;
                                            ReportHelper.reportClickCallWithItemId("old_detail", logPb, cardType, enterFrom,
                                                    elementFrom, String.valueOf(rank), String.valueOf(suc ? 1 : 0),
                                                    contact.getRealtorId(), String.valueOf(itemView.getPosition()),
                                                    "detail_related", String.valueOf(realLastCallConnected),
                                                    String.valueOf(isVirtual ? 1 : 0), null);
                                            callCount--;
                                        }
                                    }
                                }, new PermissionsResultAction() {
                                    @Override
                                    public void onCustomPermissionDialogShow() {
                                        super.onCustomPermissionDialogShow();
                                        // The permission dialog events report the last call's
                                        // connection result along with the realtor and row
                                        // position.
                                        int realLastCallConnected = lastCallConnected ? 1 : 0;
                                        ReportHelper.reportAuthShow(
                                                "old_detail", cardType, enterFrom,
                                                elementFrom,
                                                String.valueOf(rank), logPb, contact.getRealtorId(),
                                                String.valueOf(itemView.getPosition()),
                                                "detail_related", String.valueOf(realLastCallConnected));
                                    }

                                    @Override
                                    public void onCustomPermissionDialogConfirm() {
                                        super.onCustomPermissionDialogConfirm();
                                        int realLastCallConnected = lastCallConnected ? 1 : 0;
                                        ReportHelper.reportAuthClick(
                                                "old_detail", cardType, enterFrom,
                                                elementFrom,
                                                String.valueOf(rank), logPb, contact.getRealtorId(),
                                                String.valueOf(itemView.getPosition()),
                                                "detail_related", String.valueOf(realLastCallConnected),
                                                "confirm");
                                    }

                                    @Override
                                    public void onCustomPermissionDialogCancle() {
                                        super.onCustomPermissionDialogCancle();
                                        int realLastCallConnected = lastCallConnected ? 1 : 0;
                                        ReportHelper.reportAuthClick(
                                                "old_detail", cardType, enterFrom,
                                                elementFrom,
                                                String.valueOf(rank), logPb, contact.getRealtorId(),
                                                String.valueOf(itemView.getPosition()),
                                                "detail_related", String.valueOf(realLastCallConnected),
                                                "cancel");
                                    }
                                });
                    }
                    // 2: license dialog
                    if (2 == type) {
                        showLicenseImages(contact);
                    }
                    // 1: realtor detail
                    if (1 == type) {
                        goRealtorDetail(contact, "old_detail_related", "detail_related", position + "", false);
                    }
                    // 4: instant message
                    if (4 == type && !TextUtils.isEmpty(contact.getChatOpenurl())) {
                        // The chat URL is URL-decoded before the impression id, search id, log_pb
                        // and page type are appended for the single-chat page.
                        String chatOpenUrl = decodeUrlSafely(contact.getChatOpenurl());
                        String imprId = ReportConverter.getKeyFromLogPb(logPb,
                                "impr_id");
                        String searchId = ReportConverter.getKeyFromLogPb(logPb, "search_id");
                        String chatOpenUrlForOpenSingleChat = buildSingleChatUri(chatOpenUrl, imprId, searchId, logPb,
                                "app_oldhouse_mulrealtor");
                        AppUtil.startAdsAppActivity(getContext(), chatOpenUrlForOpenSingleChat);
                        ReportHelper.reportClickIm("old_detail", cardType, null,
                                enterFrom, elementFrom, logPb, String.valueOf(rank),
                                ReportGlobalData.getInstance().getOriginFrom(),
                                ReportGlobalData.getInstance().getOriginSearchId(),
                                AccountManager.getInstance().isLogin() ? "1" : "0", "", contact.getRealtorId(),
                                position + "",
                                "detail_related");
                    }
                }

                @Override
                public void onExpand(RealtorListView realtorsView, boolean isExpanded) {
                    // Only expanding the list is reported; collapsing is not.
                    if (isExpanded) {
                        ReportHelper.reportRealtorClickMore("old_detail",
                                String.valueOf(rank), logPb);
                    }
                }
            });
        }
        // Runs on every call, so a later list replaces the shown realtors.
        realtorListView.setData(realtorList);
    }

    /**
     * Puts impr_id, search_id, log_pb and page_type into a map and hands it to UriUtils for the
     * "open_single_chat" target; page_type takes the enterFrom argument.
     */
    public static String buildSingleChatUri(String im_open_url, String imprId, String searchId, String logPb, String enterFrom) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("impr_id", imprId);
        hashMap.put("search_id", searchId);
        hashMap.put("log_pb", logPb);
        hashMap.put("page_type", enterFrom);
        return UriUtils.appendUriWithMap(im_open_url, "open_single_chat", hashMap);
    }

    /**
     * Builds the realtor page URL from the contact, this listing and the global report data, then
     * opens it. userId is the login flag written as "true" or "false", and the go-realtor-detail
     * report is sent only when the URL does not contain "reactnative".
     */
    private void goRealtorDetail(Contact contact, String realtorPageOrigin, String enterDetailFrom, String clickPosition, boolean fromSubscribe) {
        if (contact == null) {
            return;
        }
        String agencyId = contact.getRealtorId();
        String groupId = String.valueOf(houseId);
        String currentPageOrigin = "old_detail";
        String removeStatus = ReportGlobalData.getInstance().getOriginFrom();
        String rank = String.valueOf(OldDetailActivityB.this.rank);
        String originSearchId = ReportGlobalData.getInstance().getOriginSearchId();
        String userId = String.valueOf(AccountManager.getInstance().isLogin());
        String suggestId = "";

        String url = RealtorUrlHelper.buildRealtorDetailUrl(agencyId,
                groupId,
                currentPageOrigin,
                realtorPageOrigin,
                removeStatus,
                logPb,
                rank,
                originSearchId,
                null,
                null,
                ReportUtils.getReportParams(contact.getMainPageInfo()),
                userId,
                suggestId,
                clickPosition,
                enterDetailFrom, fromSubscribe, true, RealtorUrlHelper.getPageKey(this));
        AppUtil.startAdsAppActivity(this, url);
        if (!url.contains("reactnative")) {
            ReportHelper.reportGoRealtorDetail("realtor_detail",
                    "old_detail",
                    realtorPageOrigin,
                    logPb,
                    rank,
                    ReportGlobalData.getInstance().getOriginFrom(),
                    ReportGlobalData.getInstance().getOriginSearchId(),
                    contact.getRealtorId());
        }
    }

    /**
     * Empty input gives an empty string, and an unsupported charset returns the input unchanged;
     * UTF-8 is the charset used.
     */
    private static String decodeUrlSafely(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String decodedUrl;
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
            decodedUrl = url;
        }
        return decodedUrl;
    }

    /**
     * Collects up to two images: the business license, then the practitioner info card, each only
     * when its URL is non-empty. The preview starts at index 0 with saving turned off.
     */
    private void showLicenseImages(Contact contact) {
        if (contact == null) {
            return;
        }
        ArrayList<Image> imageList = new ArrayList<>();

        if (!TextUtils.isEmpty(contact.getBusinessLicense())) {
            Image businessLicense = new Image();
            businessLicense.url = contact.getBusinessLicense();
            businessLicense.title = "营业执照";
            imageList.add(businessLicense);
        }

        if (!TextUtils.isEmpty(contact.getCertificateUrl())) {
            Image certificateUrl = new Image();
            certificateUrl.url = contact.getCertificateUrl();
            certificateUrl.title = "从业人员信息卡";
            imageList.add(certificateUrl);

        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_save", false);

        ThumbPreviewActivity.start(getContext(), imageList, 0, bundle);
    }

    @Override
    public void preloadRealtorPage(Contact mainContact) {
        // Looper.getQueue is available only from API 23, so older devices skip the preload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the same arguments as goRealtorDetail for the subscribe button, so the
            // preloaded page is the one a tap on that button opens.
            String url = RealtorUrlHelper.buildRealtorDetailUrl(mainContact.getRealtorId(),
                    String.valueOf(houseId),
                    "old_detail",
                    "old_detail_button",
                    ReportGlobalData.getInstance().getOriginFrom(),
                    logPb,
                    String.valueOf(rank),
                    ReportGlobalData.getInstance().getOriginSearchId(),
                    null,
                    null,
                    ReportUtils.getReportParams(mainContact.getMainPageInfo()),
                    String.valueOf(AccountManager.getInstance().isLogin()),
                    "",
                    "0",
                    "detail_button",
                    true,
                    true,
                    RealtorUrlHelper.getPageKey(this));
            // Waits until the main thread is idle, then preloads only if the React Native plugin
            // is active; returning false removes the handler after one run.
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    IRNDepend plugin = (IRNDepend) ModuleManager.getModule(IRNDepend.class);
                    if (plugin != null && PluginAttribute.LifeCycle.ACTIVED.getIndex() == PluginPackageManager.getPluginStatus("com.f100.android.reactnative")) {
                        plugin.preload(OldDetailActivityB.this, url);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void bindHouseInfo(HouseDetailInfo houseDetailInfo) {
        // Created once and rebound with fresh data on each call; searchDetail, when present,
        // supplies the search id and rank.
        if (!isViewAdded(houseInfoView)) {
            houseInfoView = new HouseInfoView(this);
            addModuleView(houseInfoView);
        }
        houseInfoView.bind(houseDetailInfo, true);
        if (searchDetail != null) {
            houseInfoView.setSearchId(searchDetail.mSearchId);
            houseInfoView.setRank(searchDetail.rank);
        }
        houseInfoView.setLogPb(logPb);
    }

    @Override
    public void bindTags(String title, List<Tag> tags) {
        // On first creation, data is set before the view is added; later calls only update it.
        if (!isViewAdded(tagsView)) {
            tagsView = new HouseTagsView(this);
            tagsView.setData(title, tags);
            addModuleView(tagsView);
        } else {
            tagsView.setData(title, tags);
        }
    }

    @Override
    public void bindCoreInfo(List<KeyValue> coreInfo, AuctionInfo auctionInfo) {
        // Invalid core info, as judged by KeyValueView.isValid, leaves the page unchanged, and
        // margins are not recalculated.
        if (!KeyValueView.isValid(coreInfo)) {
            return;
        }

        if (!isViewAdded(keyValueView)) {
            keyValueView = new KeyValueView(this);
            applyFieldsParams();
            addModuleView(keyValueView);
        }

        keyValueView.setData(coreInfo);
        // Margins are recalculated after each bind because the key-value view's presence changes
        // the spacing of its neighbours.
        updateBottomMargins();
    }

    @Override
    public void bindAuctionInfo(AuctionInfo auctionInfo) {

    }

    @Override
    public void bindDetectiveInfo(HouseExtraInfo.Detective detective) {
        // The official section gets 20 bottom padding whether or not detective data arrives.
        if (officialInfoView != null) {
            officialInfoView.setPaddingBottom(20);
        }
        if (detective == null) {
            return;
        }

        // Checks the field for null rather than isViewAdded, so once created the view is reused.
        if (detectiveInfoView == null) {
            detectiveInfoView = new DetectiveInfoView(getContext());
            addModuleView(detectiveInfoView);
        }

        detectiveInfoView.bind(detective,
                enterFrom, "old_detail", logPb, elementFrom, rank + "",
                buildReportCallback(), houseId);
    }

    @Override
    public void bindNearbyNeighborhoods(NeighborhoodList neighborHoodList, long groupId) {
        // Module 1 lets interceptModule take over nearby neighborhoods for the given group id.
        if (this.interceptModule(1, neighborHoodList, groupId) > 0) {
            return;
        }

        if (CollectionUtils.isEmpty(neighborHoodList.getItems())) {
            return;
        }

        if (!isViewAdded(nearbyNeighborhoodView)) {
            nearbyNeighborhoodView = new NearbyNeighborhoodView(this);
            nearbyNeighborhoodView.setVisibleList(nearbyNeighborhoodVisibleList);
            addModuleView(nearbyNeighborhoodView);
        }

        nearbyNeighborhoodView.setData(neighborHoodList);

        // The list's log_pb comes from its first item, or "be_null" when there are no items; the
        // click handler captures it in finalLogPb.
        String logPb = "be_null";
        if (CollectionUtils.isNotEmpty(neighborHoodList.getItems())) {
            logPb = ((NeighborhoodItemInfo) neighborHoodList.getItems().get(0)).getLogPb();
        }
        String finalLogPb = logPb;
        nearbyNeighborhoodView.setOnViewMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReportHelper.reportClickLoadMore("neighborhood_nearby", "old_detail",
                        String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(),
                        ReportGlobalData.getInstance().getIconType(),
                        ReportGlobalData.getInstance().getOperationName(),
                        ReportGlobalData.getInstance().getMaintabSearch(),
                        finalLogPb);

                // View-more reports a load-more click and opens the nearby neighborhood list for
                // this group id.
                RelatedNeighborhoodListActivity.start(OldDetailActivityB.this, groupId,
                        "old_detail",
                        finalLogPb,
                        "neighborhood_nearby_list",
                        "neighborhood_nearby"
                );
            }
        });
        nearbyNeighborhoodView.setHouseType(2);
        nearbyNeighborhoodView.setReportParams("old_detail", logPb);
        nearbyNeighborhoodView.setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public void onItemShow(int position, String groupId, String searchId, String originFrom, String logPb) {
                ReportHelper.reportHouseShow("neighborhood", "slide", groupId, "old_detail",
                        "neighborhood_nearby", String.valueOf(position), searchId, originFrom, logPb);
            }

            @Override
            public boolean isInScreen(View view) {
                // An item counts as on screen when its left edge in window coordinates is less
                // than the screen width, so any partly visible item counts.
                final int[] location = new int[2];
                view.getLocationInWindow(location);
                if (location[0] < screenWidth) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void bindSameNeighborhoodHouses(final HomepageSecondHandHouse beanList, final long houseId) {

        // Module 0 lets interceptModule take over same-neighborhood houses.
        if (this.interceptModule(0, beanList, houseId) > 0) {
            return;
        }

        if (!isViewAdded(sameNeighborhoodView)) {
            sameNeighborhoodView = new SameNeighborhoodView(this);
            sameNeighborhoodView.setVisibleList(sameNeighborhoodVisibleList);
            addModuleView(sameNeighborhoodView);
        }
        sameNeighborhoodView.setData(beanList);
        if (isViewAdded(neighborhoodFeedView)) {
            neighborhoodFeedView.setNeighborhoodId(houseId);
        }
        if (!isViewAdded(sameNeighborhoodView)) {
            return;
        }
        // log_pb comes from the first item, or "be_null" when the list is null or empty.
        String logPb = "be_null";
        if (beanList != null && CollectionUtils.isNotEmpty(beanList.getItems())) {
            logPb = ((SecondHouseFeedItem) beanList.getItems().get(0)).getLogPb();
        }
        String finalLogPb = logPb;
        sameNeighborhoodView.setViewMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title defaults to a fixed same-neighborhood label; with neighborhood info it
                // becomes the neighborhood name followed by the total in parentheses.
                String neighborName = "同小区房源";
                if (detailData != null && detailData.getNeighbourhoodInfo() != null) {
                    neighborName = detailData.getNeighbourhoodInfo().getName() + "(" + beanList.getTotal() + ")";
                }
                ReportHelper.reportClickLoadMore("same_neighborhood", "old_detail",
                        String.valueOf(OldDetailActivityB.this.houseId), ReportGlobalData.getInstance().getMaintabEntrance(),
                        ReportGlobalData.getInstance().getIconType(),
                        ReportGlobalData.getInstance().getOperationName(),
                        ReportGlobalData.getInstance().getMaintabSearch(),
                        finalLogPb);

                BaseDetailActivity.startRelatedList(OldDetailActivityB.this, neighborName,
                        HouseBaseInfo.OLD_HOUSE,
                        houseId, OldDetailActivityB.this.houseId, OldDetailActivityB.this.houseId,
                        "old_detail",
                        finalLogPb,
                        "same_neighborhood_list",
                        "same_neighborhood"
                );
            }
        });
        sameNeighborhoodView.setEnterFrom("old_detail");
        sameNeighborhoodView.setLogPb(logPb);

        sameNeighborhoodView.setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public void onItemShow(int position, String groupId, String searchId, String originFrom, String logPb) {
                ReportHelper.reportHouseShow("old", "slide", groupId, "old_detail",
                        "same_neighborhood", String.valueOf(position), searchId, originFrom, logPb);
            }

            @Override
            public boolean isInScreen(View view) {
                final int[] location = new int[2];
                view.getLocationInWindow(location);
                if (location[0] < screenWidth) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void bindRelatedHouses(HomepageSecondHandHouse beanList) {

        // Null or empty related data leaves the page unchanged.
        if (beanList == null) {
            return;
        }

        if (CollectionUtils.isEmpty(beanList.getItems())) {
            return;
        }

        // Module 2 is checked with the neighborhood id; when intercepted, an existing related view
        // is hidden rather than removed.
        if (this.interceptModule(2, beanList, parseNeighborhoodId()) > 0) {
            if (isViewAdded(relatedHouseView)) {
                relatedHouseView.setVisibility(View.GONE);
            }
            return;
        }

        if (!isViewAdded(relatedHouseView)) {
            relatedHouseView = new RelatedHouseHeaderView(this);
            relatedHouseView.setName("related");
            addModuleView(relatedHouseView);
        }
        relatedHouseView.setTitle("周边房源");
        // The list mixes listing items with a see-more entry appended last when more exist;
        // relatedHouseHelper was capped to five items in initRelatedHouses.
        List houseItemDataList = new ArrayList<>();
        houseItemDataList.addAll(beanList.getItems());
        String logPb = beanList.getLogPb();
        if (beanList.isHasMore()) {
            HouseListSeeMoreData seeMoreData = new HouseListSeeMoreData("查看更多", HouseBaseInfo.OLD_HOUSE,
                    new SeeMoreViewHolder.OnSeeMoreClickListener() {
                        public void onSeeMoreClick(View v, int style) {
                            ReportHelper.reportClickLoadMore("related", "old_detail",
                                    String.valueOf(houseId), ReportGlobalData.getInstance().getMaintabEntrance(),
                                    ReportGlobalData.getInstance().getIconType(),
                                    ReportGlobalData.getInstance().getOperationName(),
                                    ReportGlobalData.getInstance().getMaintabSearch(),
                                    logPb);
                            // The see-more list opens with group id 0 and log_pb "be_null", while
                            // the click report uses the list's own log_pb.
                            BaseDetailActivity.startRelatedList(OldDetailActivityB.this, "周边房源",
                                    HouseBaseInfo.OLD_HOUSE,
                                    0L, houseId, houseId,
                                    "old_detail",
                                    "be_null",
                                    "related_list",
                                    "related"
                            );
                        }
                    });
            houseItemDataList.add(seeMoreData);
        }

        relatedHouseHelper.setData(houseItemDataList);
    }

    @Override
    public void bindContent(HouseDetailInfo houseDetailInfo) {
        // A new content view is added on every call.
        HouseContentView contentView = new HouseContentView(this);
        contentView.setData(houseDetailInfo);
        addModuleView(contentView);

    }

    @Override
    public void bindRankings(List<RankingItem> list) {
        if (!RankingView.isValid(list)) {
            return;
        }

        if (!isViewAdded(rankingView)) {
            rankingView = new RankingView(this);
            addModuleView(rankingView);
        }

        // The click listener is replaced on every bind, so it always uses the current report
        // fields.
        rankingView.setOnItemClickListener(new RankingView.OnItemClickListener() {
            @Override
            public void onItemClick(RankingView.ItemHolder holder, RankingItem item) {
                if (TextUtils.isEmpty(item.getOpenUrl())) {
                    return;
                }
                // Only open URLs that carry a non-empty url query parameter are handled.
                final Uri uri = Uri.parse(item.getOpenUrl());
                String url = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Report params are built as JSON; log_pb is put as a parsed object, or as null
                // when it is empty or malformed.
                JSONObject reportParams = new JSONObject();
                try {
                    reportParams.put("enter_from", "old_detail");
                    reportParams.put("element_from", "ranking_list");
                    reportParams.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    JSONObject logPb = null;
                    try {
                        if (!TextUtils.isEmpty(OldDetailActivityB.this.logPb)) {
                            logPb = new JSONObject(OldDetailActivityB.this.logPb);
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    reportParams.put("log_pb", logPb);
                    reportParams.put("group_id", houseId);
                    reportParams.put("rank", rank);
                    reportParams.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // The report params are appended to the inner url, using & when it already has a ?
                // and ? otherwise, then the inner url is encoded and written back along with
                // hide_nav_bottom_line=1. If the rewrite gives null, the original open URL is
                // used.
                Uri uriNew = UriHelper.replaceQueryParameter(uri, "url", Uri.encode(url + String.format("%sreport_params=%s", url.contains("?") ? "&" : "?", Uri.encode(reportParams.toString()))));
                uriNew = UriHelper.replaceQueryParameter(uriNew, "hide_nav_bottom_line", "1");
                String newUrl = item.getOpenUrl();
                if (uriNew != null) {
                    newUrl = uriNew.toString();
                }

                AppUtil.startAdsAppActivity(OldDetailActivityB.this, newUrl);
            }
        });

        rankingView.setData(list);
    }

    @Override
    public void onElementShow(String element) {
        // Every element show is reported; the three named elements also trigger their own item or
        // comfort reports.
        ReportHelper.reportElementShow(element, "old_detail", logPb, String.valueOf(rank));
        if ("same_neighborhood".equals(element)) {
            sameNeighborhoodView.reportItemsShow();
        }
        if ("neighborhood_nearby".equals(element)) {
            nearbyNeighborhoodView.reportItemsShow();
        }
        if ("neighborhood_comfort".equals(element)) {
            // Comfort rank falls back to "0" without search context.
            ReportHelper.reportComfortShow("old_detail", searchDetail != null ? String.valueOf(searchDetail.rank) : "0", logPb);
        }
    }

    @Override
    public void onElementShow(String element, Object data) {
        // A neighborhood-detail show is reported as a no-picture item at position 0.
        if ("neighborhood_detail".equals(element) && data instanceof HouseDetailInfo.NeighbourhoodInfo) {
            HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo = (HouseDetailInfo.NeighbourhoodInfo) data;
            ReportHelper.reportHouseShow("old", "no_pic",
                    neighbourhoodInfo.getNeighborhoodId(), "old_detail", "neighborhood_detail",
                    String.valueOf(0), neighbourhoodInfo.getLogPb(), neighbourhoodInfo.getSearchId(), neighbourhoodInfo.getImprId());
        }

        // Realtor rows report themselves through this pseudo element; realtorShownMap keeps one
        // report per position, and the position is marked only once a contact is present.
        if ("fake_element_type_realtor_show".equals(element)) {
            if (!(data instanceof RealtorListView.RealtorItemView)) {
                return;
            }
            RealtorListView.RealtorItemView item = (RealtorListView.RealtorItemView) data;
            if (realtorShownMap.get(item.getPosition()) != null) {
                return;
            }
            Contact contact = item.getContact();
            if (contact == null) {
                return;
            }
            // hasIm is "1" when the realtor has a chat URL.
            String hasIm = "0";
            if (!TextUtils.isEmpty(contact.getChatOpenurl())) {
                hasIm = "1";
            }
            realtorShownMap.put(item.getPosition(), true);

            ReportHelper.reportRealtorShow("old_detail_related",
                    "old_detail",
                    String.valueOf(rank),
                    contact.getRealtorId(),
                    String.valueOf(item.getPosition()),
                    "detail_related",
                    logPb,
                    hasIm,
                    "1");

        }
    }

    @Override
    public void onBannerClick(List<BannerData> banners, BannerData currentBanner, int currentIndex, boolean isRealtorImg) {
        // Nothing opens without banners or loaded detail data.
        if (CollectionUtils.isEmpty(banners)) {
            return;
        }
        if (detailData == null) {
            return;
        }

        try {
            if (isRealtorImg) {
                // A realtor image opens the gallery with the realtor, share and report data
                // gathered into BundleData.
                Contact contact = subscribeView.getmContact();
                if (contact == null) {
                    return;
                }
                BundleData bundleData = new BundleData(
                        contact.getRealtorName(),
                        contact.getRealtorAgencyName(),
                        contact.getRealtorAvatarUrl(),
                        contact.getShowRealtorInfo(),
                        contact.getBusinessLicense(),
                        contact.getCertificateUrl(),
                        contact.getChatOpenurl(),
                        contact.getChatButtonText(),
                        contact.getMainPageInfo(),
                        contact.getCallButtonText(),
                        contact.getRealtorId(),
                        contact.getPhone(),
                        subscribeView.getPageType(),
                        String.valueOf(houseId),
                        subscribeView.getHouseType(),
                        logPb,
                        cardType,
                        enterFrom,
                        elementFrom,
                        rank,
                        currentIndex,
                        LazyValue.of((LazyValue.Provider) () -> (Boolean) followView.getTag()),
                        imShareBean,
                        shareBean,
                        shareReportBean
                );

                HouseDetailGalleryActivity.start(getContext(), bundleData, (ArrayList) banners, ((HouseDetailInfo) detailData).getChooseAgencyInfoList());
            } else {
                // Other banners open a plain thumbnail preview at the tapped index.
                ThumbPreviewActivity.start(getContext(), headerBannerView.toGalleryData(banners), currentIndex, false,
                        subscribeView.getPageType(), String.valueOf(houseId), logPb);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void bindHeaderImages(List<BannerData> images, boolean isInflated) {
        // The banner view must exist and use style B before the base class binds the images into
        // it.
        if (!isViewAdded(headerBannerView)) {
            headerBannerView = new HeaderBannerView(this);
            addModuleView(headerBannerView);
        }
        headerBannerView.setUseStyleB(true);
        super.bindHeaderImages(images, isInflated);
        headerBannerView.setPageType("old_detail");
        headerBannerView.setEnterFrom(enterFrom);
        headerBannerView.setGroupId(String.valueOf(houseId));
        headerBannerView.setLogPb(logPb);
        headerBannerView.setOnImageShowListener(new HeaderBannerView.OnImageShowListener() {
            @Override
            public void onImageShow(String url, int position) {
                // Picture-show reports are suppressed when isInflated is set.
                if (isInflated) {
                    return;
                }
                ReportHelper.reportPictureShow("old_detail",
                        String.valueOf(houseId), url, "small", logPb);
            }
        }, bannerWidth, bannerHeight);
    }

    @NonNull
    protected OldDetailPresenter createDetailPresenter(Context context) {
        // Each presenter gets its own DetailRepository before it is returned.
        OldDetailPresenter presenter = new OldDetailPresenter(context);
        presenter.setRepository(new DetailRepository());
        return presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports time since enterTime on every pause, plus a search stay report when the page was
        // opened from a search.
        long duration = System.currentTimeMillis() - enterTime;
        ReportHelper.reportStayPage("old_detail", enterFrom, elementFrom, cardType, duration, String.valueOf(rank), logPb);
        if (searchDetail != null) {
            ReportHelper.reportStayPageSearch("old", String.valueOf(houseId), searchDetail.mSearchId, searchDetail.mEnterQuery, searchDetail.mSearchQuery,
                    searchDetail.mQueryType, duration, logPb, searchDetail.offset, searchDetail.limit, searchDetail.rank);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the React Native cache under this page's key, the same key used in the realtor
        // URLs and the preload, when that plugin is active.
        IRNDepend plugin = (IRNDepend) ModuleManager.getModule(IRNDepend.class);
        if (plugin != null && PluginAttribute.LifeCycle.ACTIVED.getIndex() == PluginPackageManager.getPluginStatus("com.f100.android.reactnative")) {
            plugin.cleanRNCache(RealtorUrlHelper.getPageKey(this), true);
        }
    }

    @Override
    public PageMonitor createPageMonitor() {
        // Monitoring is off when the switch is disabled, and null is returned.
        if (MonitorSwitch.isEnabled()) {
            return new PageMonitor(getContext(), "second_hand_house_detail");
        }
        return null;
    }

    @Override
    public ILocationNearbyView createLocationNearbyView() {
        try {
            // A location view is created only when the map plugin is enabled and active;
            // otherwise, or on any error, null is returned and bindNeighborhoodMap falls back to
            // MapPreviewView.
            if (PluginHelper.getInstance().isMapPluginEnable() && PluginAttribute.LifeCycle.ACTIVED.getIndex()
                    == PluginPackageManager.getPluginStatus("com.f100.android.mapplugin")) {
                return ((IMapViewDepend) ModuleManager.requireModule(IMapViewDepend.class)).getView(this, true);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
