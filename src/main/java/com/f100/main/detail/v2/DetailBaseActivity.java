/*
 * Base screen for house detail pages. bindViews looks up the title bar, recommendation list,
 * subscribe bar and blank view, and inserts a DetailHeaderView into the scrolling content;
 * initViews, initActions and bindListeners all use those views, so bindViews has to run first.
 * initData reads the launch extras into report fields and the per-activity DataCenter, and
 * initActions asks the presenter for data. The presenter then builds sections through the
 * DetailView methods and places them in headerView or bottomView. Layout passes, scroll-idle and
 * focus changes walk the section tree and report each newly visible section once, with
 * reportedViews recording what was reported. prepareReload followed by onResume clears the
 * sections, re-reads the extras and requests the data again.
 */
package com.f100.main.detail.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.guide.SubscribeGuideHelper;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.exposure.HouseListExposureCallback;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.IHouseListAdapterService;
import com.f100.house_service.service.IShareService;
import com.f100.im_service.service.IConversationManager;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.DetailHeaderView;
import com.f100.main.detail.DetailSubViewContainer;
import com.f100.main.detail.DetailSubViewWrapper;
import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.dialog.BottomSheetBuilder;
import com.f100.main.detail.footerview.DisclaimerFooterView;
import com.f100.main.detail.gallery.GalleryDestroyEvent;
import com.f100.main.detail.gallery.GalleryDestroyEventManager;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.HouseReportCallback;
import com.f100.main.detail.helper.NestedScrollRunner;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.headerview.CardTitleSubView;
import com.f100.main.detail.headerview.DetailBannerView;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.DetailTitleView;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.map.MapSubView;
import com.f100.main.detail.headerview.newhouse.NeighborhoodRecommendView;
import com.f100.main.detail.headerview.newhouse.RecommendRealtorView;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.viewhelper.NewDetailGroupChatButton;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.event.HouseSubscribeEvent;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.view.DetailBlankView;
import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;
import com.ss.android.account.l;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.mapsnap.ISnapMapViewStub;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RealtorDetailUrlHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.F100NestedScrollView;
import com.ss.android.uilib.UIBlankView;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.uilib.recyclerview.XRecyclerView;
import com.ss.android.util.c;
import com.ss.android.videoshop.context.VideoContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * T is the presenter that requestData is sent to; D is the loaded house data that bindSubView
 * stores and handleSubStatus updates.
 */
public abstract class DetailBaseActivity<T extends DetailBasePresenter, D extends HouseSubStatusView>
        extends SSMvpActivity<T> implements GalleryDestroyEvent,
        MapSnapCallback, DetailView<D> {
    /**
     * Set in initViews and used with screenHeight as the starting rectangle for section visibility
     * checks.
     */
    public int screenWidth = 0;
    /**
     * Static, so every detail activity shares it; onCreate and bindSubView both reset it.
     */
    public static long loadStartTime;
    /**
     * Holds toString() of whichever detail activity was most recently paused or resumed; it is
     * static across instances.
     */
    public static String lastActivityId;
    /**
     * Created lazily the first time handleSubStatus sees this house go from not followed to
     * followed, and reused after that.
     */
    private SubscribeGuideHelper subscribeGuide = null;
    protected com.bytedance.apm.trace.a.b detailPageScrollPerformanceTracer;
    protected NewDetailGroupChatButton groupChatButton;
    protected Contact contact;
    protected String houseBizTrace;
    protected SparseArray<String> typeNames = new SparseArray<>();
    protected SparseArray<String> labelNames = new SparseArray<>();
    protected SparseArray<String> spannedLabelNames = new SparseArray<>();
    protected IMessageInfoManager messageManager;
    /**
     * Registered in initData and removed in onDestroy; every unread-count change is forwarded to
     * the title bar badge.
     */
    private MessageCountObserver messageListener = new MessageCountObserver() {
        @Override
        public void onMessageCountChanged(int unreadMessageCount) {
            updateMessageBadge(unreadMessageCount);
        }
    };

    /**
     * Does nothing before bindViews has found the title view, so early counts are dropped;
     * initViews pushes the current count again.
     */
    public void updateMessageBadge(int count) {
        if (titleView != null) {
            titleView.setMessageCount(count);
        }
    }

    /**
     * State codes that showLoading, showError and showEmpty pass to the blank view.
     */
    public static final int BLANK_STATE_LOADING = 2;
    public static final int BLANK_STATE_ERROR = 3;
    public static final int BLANK_STATE_EMPTY = 4;
    /**
     * True when the launch extra KEY_SEND_GO_DETAIL_IN_DETAIL is above 0; initData then calls
     * onDetailReady straight after reading extras.
     */
    protected boolean sendGoDetailInDetail;
    /**
     * Set by prepareReload and cleared by reloadIfNeeded, so one prepareReload leads to at most
     * one extra request.
     */
    protected boolean needsReload = false;
    /**
     * -1 when the launch intent has no KEY_HOUSE_ID; handleSubStatus ignores events for any other
     * id.
     */
    public long houseId;
    public int rank;
    public String logPb;
    public String enterFrom;
    public String elementFrom;
    public String cardType;
    public String extraInfo;
    public F100NestedScrollView nestedScrollView;
    protected com.bytedance.android.a.d houseListAdapter;
    protected ViewGroup nestedContent;
    /**
     * True from onPause until onRestart or onResume; subscribeView polls it through the pause
     * listener set in bindListeners.
     */
    public boolean paused;
    /**
     * Stays false until showEmptyView runs, and until then window focus changes don't trigger
     * exposure checks.
     */
    public boolean contentShown;
    public SubscribeView subscribeView;
    public D houseData;
    protected String originFrom;
    protected TextView offSaleView;
    protected UIBlankView blankView;
    protected DetailTitleView titleView;
    protected DetailBannerView bannerView;
    protected MapSubView mapView;
    protected DetailHeaderView headerView;
    protected DetailHeaderView bottomView;
    protected XRecyclerView recommendList;
    /**
     * Attached to nestedScrollView in bindListeners and flushed in onDestroy.
     */
    protected NestedScrollRunner scrollBinder = new NestedScrollRunner();
    /**
     * Built on first use in trackRecommendExposure around the adapter's data.
     */
    protected com.ss.android.util.recyclerview.a exposureHelper;
    public long createTime;
    protected long resumeTime;
    /**
     * Set by onSubViewsLoaded; showEmptyView only runs an exposure pass once this is true.
     */
    public boolean shouldCheckSubViews;
    private View rootView;
    protected Set<String> reportedElements = new HashSet<>();
    protected Set<String> exposedElements = new HashSet<>();
    /**
     * Runs during construction, before any subclass constructor or subclass field initializer, so
     * an override of createParams can't depend on subclass fields.
     */
    protected DetailPageInfo detailParams = createParams();
    protected int screenHeight = 0;
    public ViewGroup rootLayout;
    protected String microHeadlinesGroupId;
    protected String microHeadlinesGroupType;
    /**
     * Queued work that runs on the next onResume, after any pending reload, and is then cleared.
     */
    protected List<Runnable> pendingTasks = new ArrayList<>();


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * The stub is added at index 0 of rootLayout, behind later children, at its full size with
     * topMargin 1 - height. For a height of 300 the margin is -299, so only its last pixel row
     * falls inside the layout.
     */
    @Override
    public void bindMapStubWithSize(ISnapMapViewStub mapViewStub, final int width, final int height) {
        // Stubs that are not Views can't be placed in the layout and are ignored here and in
        // bindMapStub.
        if (mapViewStub instanceof View) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.topMargin = 1 - height;
            rootLayout.addView((View) mapViewStub, 0, params);
        }
    }

    @Override
    public void bindMapStub(ISnapMapViewStub mapViewStub) {
        // Removes a stub that bindMapStubWithSize added.
        if (mapViewStub instanceof View) {
            rootLayout.removeView((View) mapViewStub);
        }
    }

    /**
     * 推荐楼盘曝光
     */
    protected void trackRecommendExposure(final XRecyclerView recommendList) {
        // getLocationOnScreen fills the array as {x, y}, so index 1 is the list's top edge in
        // screen pixels.
        int[] locationOnScreen = new int[2];
        recommendList.getLocationOnScreen(locationOnScreen);
        int newHouseRecommendH = locationOnScreen[1];
        if (exposureHelper == null) {
            exposureHelper = new com.ss.android.util.recyclerview.a();
            exposureHelper.a(new HouseListExposureCallback(houseListAdapter.a()));
        }
        // The scroll view is passed on every call. The list is passed only when its top is above
        // the bottom of the screen: with screenHeight 2000, a top at 1800 passes it and a top at
        // 2400 doesn't.
        exposureHelper.a(nestedScrollView);
        if (newHouseRecommendH < screenHeight) {
            exposureHelper.a(recommendList);
        }
    }

    @Override
    public void bindSubView(D loadedData) {
        // Restarting loadStartTime here measures from the moment data arrives, not from onCreate.
        houseData = loadedData;
        loadStartTime = System.currentTimeMillis();
    }

    @Override
    public void showAgencies(ArrayList<AgencyInfo> agencyInfoList) {
        if (subscribeView != null) {
            subscribeView.setAgencyInfoList(agencyInfoList);
        }
    }

    @Override
    public IDetailSubView createBannerView(final List<BannerData> data, final boolean disableClick) {
        // clearHeader nulls bannerView and containsSubView(null) is false, so after a reload a
        // fresh banner is built; otherwise the one still in headerView is reused with new data.
        if (!containsSubView(bannerView)) {
            bannerView = new DetailBannerView(this);
        }
        bannerView.setData(data);
        // The click listener is replaced on every call and captures this call's data and
        // disableClick, so clicks always act on the latest list.
        bannerView.setPageClickListener((bannerData, curr, isVR) -> {
            if (disableClick) {
                return;
            }
            showBannerData(data, bannerData, curr, isVR);
        });
        return bannerView;
    }

    @Override
    public void showContact(Contact contact) {
        this.contact = contact;
        if (subscribeView != null) {
            subscribeView.setData(contact);
            // The lead-show report is sent every time a contact arrives, and only when the
            // subscribe bar exists.
            subscribeView.reportLeadShow(contact);
        }
    }

    @Override
    public void addSubView(IDetailSubView view) {
        // Views without a root View are skipped, so sections that produced nothing add nothing to
        // the header.
        if (view == null || view.getView() == null) {
            return;
        }

        headerView.addSubView(view);
    }

    @Override
    public IDetailSubView createContainerView(IDetailSubView... views) {
        // Example: (null, null) returns null and adds nothing, and an empty array does the same;
        // (a, null) still passes both entries to the container.
        boolean hasAvailable = false;
        for (IDetailSubView view : views) {
            if (view != null) {
                hasAvailable = true;
            }
        }

        if (!hasAvailable) {
            return null;
        }

        DetailSubViewContainer containerView = createDetailSubView();
        containerView.addSubViews(views);

        // The container is already inside headerView when it is returned.
        addSubView(containerView);
        return containerView;
    }

    public void openRealtorDetail(Contact contact, String elementFrom, String realtorRank, String imOpenUrl, boolean isRecommend) {
        if (contact == null) {
            return;
        }

        // Builds the realtor page URL from this page's report fields (house id, page type, log_pb,
        // rank, origin and search ids) plus the contact's encoded main page info and realtor
        // log_pb, and opens it.
        AppUtil.startAdsAppActivity(this, RealtorDetailUrlHelper.createOpenUrlForRealtor(contact.getRealtorId(), String.valueOf(houseId), getPageType(), elementFrom, ReportGlobalData.getInstance().getOriginFrom(), logPb, String.valueOf(rank), ReportGlobalData.getInstance().getOriginSearchId(), null, null, HouseDetailUtils.encodeUrl(contact.getMainPageInfo()), l.a().f(), "", imOpenUrl, realtorRank, false, false, RealtorDetailUrlHelper.getRNCacheName(DetailBaseActivity.this), contact.getRealtorLogPb()));
    }

    protected DialogDismissListener createSubmitCallback() {
        return new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int layoutParamH, int layoutSlideHeight) {
                // layoutParamH is ignored; 0 and the slide height are passed on.
                DetailBaseActivity.this.setSize(0, layoutSlideHeight);
            }
        };
    }

    public void refreshRecommendList() {
        // Called on every scroll change of the outer scroll view.
        trackRecommendExposure(recommendList);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        paused = false;
    }

    /**
     * Subclasses can override this to change the card type that createContainerView wraps sections
     * in.
     */
    protected DetailSubViewContainer createDetailSubView() {
        return new DetailCardContainer(this);
    }

    protected int getContentViewLayoutId() {
        return com.f100.android.R.layout.detail_activity;
    }

    public String getPageType() {
        // Report fields and the subscribe bar use detailParams' page title as the page type;
        // bindSubscribeView reads detailParams.getPageType() separately for group info.
        return detailParams.getPageTitle();
    }

    public void showLoading() {
        // Unlike showEmpty and hideLoading there is no null check, so this needs bindViews to have
        // found the blank view.
        blankView.e_(BLANK_STATE_LOADING);
    }

    public void showEmpty() {
        if (blankView != null) {
            blankView.e_(BLANK_STATE_EMPTY);
        }
    }

    public void hideLoading() {
        if (blankView != null) {
            blankView.e_(8);
        }
    }

    public void showError() {
        blankView.e_(BLANK_STATE_ERROR);
        // Hides the title bar actions as well, since the page has no data for them to act on.
        titleView.hideActions();
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(true).setIsUseLightStatusBar(false);
    }

    protected IHouseListAdapterService getHouseListAdapterService() {
        return (IHouseListAdapterService) SmartRouter.buildProviderRoute("//bt.provider/house/house_list_adapter").navigation();
    }

    public int hasUnreadMessage() {
        if (messageManager != null) {
            // Gives 1 or 0 instead of the raw count, e.g. 5 unread gives 1; with no message
            // manager it is 0.
            return messageManager.getLastMessageCount() > 0 ? 1 : 0;
        } else {
            return 0;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Recording here and in onResume keeps lastActivityId pointing at the most recent detail
        // activity to change state.
        lastActivityId = toString();
    }

    protected void clearHeader() {
        if (headerView != null) {
            // Stops running sections before they are cleared; bannerView is dropped so that
            // createBannerView builds a new one.
            headerView.stopSubViews();
        }
        bannerView = null;
    }

    protected void initActions() {
        // Without an intent the subscribe bar is left unbound, but data is still requested.
        if (getIntent() != null) {
            bindSubscribeView();
        }
        recommendList.setLoadingMoreEnabled(false);
        getPresenter().requestData();
    }


    public void refreshSubViews() {
        // Every top-level section is walked on each pass; reportedViews keeps sections that were
        // already reported from being reported again.
        for (int i = 0; i < headerView.getSubViewList().size(); i++) {
            exposeSubViewTree(headerView.getSubViewList().get(i));
        }
    }


    public void reloadIfNeeded() {
        if (!needsReload) {
            return;
        }

        // The flag is cleared before the intent check, so with a null intent the pending reload is
        // dropped and not retried.
        needsReload = false;

        if (getIntent() == null) {
            return;
        }

        //read params
        readIntentExtras();
        bindSubscribeView();
        //reload
        getPresenter().requestData();
    }


    @Override
    public void onBackPressed() {
        // Both dismissals are always attempted: the bottom sheet first, then the feedback dialog.
        // The activity goes back only when neither one was showing.
        boolean dismissed = BottomSheetBuilder.dismissExisting(this);
        if (PhoneCallFeedbackDialog.hideFor(this) || dismissed) {
        } else {
            super.onBackPressed();
        }
    }

    public void showEmptyView() {
        // Makes the recommendation list visible and marks content as shown, which lets focus
        // changes start exposure checks.
        recommendList.setVisibility(View.VISIBLE);
        contentShown = true;
        if (shouldCheckSubViews) {
            refreshSubViews();
        }
        // Lets the content container take focus before its children.
        nestedContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * Called once every section of a render has been added; from then on showEmptyView rechecks
     * exposure.
     */
    public void onSubViewsLoaded() {
        shouldCheckSubViews = true;
    }

    protected void initData() {
        // The scroll tracer is stored before bindListeners wires scroll callbacks that call it;
        // those callbacks skip it when it is null.
        detailPageScrollPerformanceTracer = getPageTracer();
        messageManager = (IMessageInfoManager) SmartRouter.buildProviderRoute("//bt.provider/message/MessageInfoManager").navigation();

        if (messageManager != null) {
            // The observer is removed again in onDestroy.
            messageManager.addObserver(messageListener);
        }

        readIntentExtras();
        if (sendGoDetailInDetail) {
            onDetailReady();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Taken on each resume, after any time spent paused.
        resumeTime = System.currentTimeMillis();
        if (needsReload) {
            reloadIfNeeded();
        }
        // Pending tasks run after a reload has been started, and the list is emptied afterwards so
        // each task runs once.
        for (Runnable task : pendingTasks) {
            task.run();
        }
        pendingTasks.clear();
        lastActivityId = toString();
    }

    public void prepareReload() {
        // Only clears the current content; the request itself waits for the next onResume through
        // reloadIfNeeded.
        needsReload = true;
        clearHeader();
        if (headerView != null) {
            headerView.clearSubViews();
        }

        if (bottomView != null) {
            bottomView.removeAllViews();
        }

        if (houseListAdapter != null) {
            // Also clears the recommendation adapter so that stale recommendations don't stay on
            // screen during the reload.
            houseListAdapter.b();
        }
    }


    public HouseReportBundle createReportBundle() {
        // rank and houseId are sent as strings, so a missing house id appears as "-1"; origin
        // values come from the global report data.
        return new HouseReportBundle(
                getPageType(),
                logPb,
                ReportGlobalData.getInstance().getOriginFrom(),
                ReportGlobalData.getInstance().getOriginSearchId(),
                cardType,
                enterFrom,
                elementFrom,
                String.valueOf(rank),
                String.valueOf(houseId));
    }

    protected void bindSubscribeView() {
        // Runs before bindViews finds the bar, or on layouts without one, do nothing.
        if (subscribeView == null) {
            return;
        }
        subscribeView.setPageType(getPageType());
        subscribeView.setGroupInfo(String.valueOf(houseId), detailParams.getPageType());
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);
        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(rank);
        SubscribeView.ImClue imclue = new SubscribeView.ImClue();
        // The IM clue text is detailParams' page status number as a string.
        imclue.clueText = String.valueOf(detailParams.getPageStatus());
        subscribeView.setImClue(imclue);
        // Form clues use the page URL and phone clues use the page name as their enter-from
        // values.
        subscribeView.setClueFormEnterFrom(detailParams.getPageUrl());
        subscribeView.setClueTelEnterFrom(detailParams.getPageName());
    }

    protected void initViews() {
        screenHeight = UIUtils.getScreenHeight(this);
        screenWidth = UIUtils.getScreenWidth(this);
        recommendList.setPullRefreshEnabled(false);

        // The list is vertical and stacks from the end, and pull-to-refresh is disabled above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setStackFromEnd(true);
        recommendList.setLayoutManager(linearLayoutManager);
        //init adapter
        IHouseListAdapterService houseListAdapterService =
                getHouseListAdapterService();
        // Without the adapter service houseListAdapter stays null and the list gets no adapter.
        if (houseListAdapterService != null) {
            houseListAdapter =
                    houseListAdapterService.createHouseListAdapter(getPageType());
            // The category value depends on whether the page type is "old_detail" (5) or anything
            // else (108).
            houseListAdapter.a("category",
                    (Object) Integer.valueOf("old_detail".equals(getPageType()) ? 5 : 108));
            houseListAdapter.a("page_type", (Object) getPageType());
            houseListAdapter.a("element_type", (Object) "related");
            recommendList.setAdapter((RecyclerView.Adapter) houseListAdapter);
        }
        if (messageManager != null) {
            updateMessageBadge(messageManager.getLastMessageCount());
        }
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the BusProvider.register in onCreate, which stops HouseSubscribeEvent delivery.
        BusProvider.unregister(this);
        if (messageManager != null) {
            messageManager.removeObserver(messageListener);
        }
        if (headerView != null) {
            headerView.stopSubViews();
        }
        if (recommendList != null) {
            // The list is released and nulled so later callbacks can't reach it.
            recommendList.a();
            recommendList = null;
        }

        if (nestedScrollView != null) {
            nestedScrollView.a();
        }
        // Detaches the scroll binder and this activity's gallery registration made in
        // bindListeners and onCreate.
        scrollBinder.flush();
        GalleryDestroyEventManager.getInstance().unregister(this);
        if (subscribeView != null) {
            subscribeView.clearOnPauseListener();
        }
    }


    private void bindListeners() {
        titleView.setOnBackIconClickListener(new c() {
            @Override
            public void a(View v) {
                finish();
            }
        });
        titleView.setOnMessageIconClickListener(new c() {
            @Override
            public void a(View v) {
                // Opens the conversation list with this page type as ENTER_FROM, then calls
                // refreshData.
                SmartRouter.buildRoute(getContext(), "sslocal://message_conversation_list")
                        .withParam("ENTER_FROM", getPageType())
                        .open();
                refreshData();
            }
        });
        titleView.setOnSubscribeTopClickedListener(new c() {
            @Override
            public void a(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_enter_from", getPageType());
                bundle.putString("extra_enter_type", "click_favorite");
                bundle.putBoolean("is_from_ugc_action", true);
                // The result of isViewAlive() picks between two paths that show different toasts;
                // the first goes through a callback that checks the network before updating the
                // follow icon.
                if (!isViewAlive()) {
                    com.ss.android.b.e.a(new com.ss.android.account.d.a(bundle), new com.ss.android.b.k(getContext(), 1) {
                        @Override
                        public void a() {
                            if (NetworkUtils.isNetworkAvailable(e())) {
                                titleView.setSubscribeFollowed(!isViewAlive());
                                ToastUtils.showToast(DetailBaseActivity.this, "关注成功");
                            }
                            setHeaderVisible(false);
                        }
                    });
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {

                        // The follow icon is set from isViewAlive() again here, and the header is
                        // hidden whether or not the network is available.
                        titleView.setSubscribeFollowed(!isViewAlive());
                        ToastUtils.showToast(DetailBaseActivity.this, "取消关注");
                    }
                    setHeaderVisible(false);
                }
            }
        });


        // Gives the subscribe bar live access to the paused flag without holding a copy.
        subscribeView.setOnPauseListener(() -> paused);

        titleView.setOnShareClickedListener(new c() {
            @Override
            public void a(View v) {
                share();
            }
        });

        subscribeView.setSubmitCallback(createSubmitCallback());
        if (headerView.getViewTreeObserver() != null) {
            // Every global layout of the header runs an exposure pass, so sections that grow into
            // view are reported without any scrolling.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(this::refreshSubViews);
        }
        scrollBinder.attach(nestedScrollView);
        nestedScrollView.a(new F100NestedScrollView.a() {
            @Override
            public void a(F100NestedScrollView nsv, int scrollState) {
                // Subclasses see every scroll state through onScrolled. A state of 0 and any other
                // state call different tracer methods, and only 0 also runs an exposure pass.
                onScrolled(scrollState);
                if (detailPageScrollPerformanceTracer != null) {
                    if (scrollState != 0) {
                        detailPageScrollPerformanceTracer.a();
                    } else {
                        detailPageScrollPerformanceTracer.b();
                    }
                }
                if (scrollState == 0) {
                    DetailBaseActivity.this.refreshSubViews();
                }
            }

            @Override
            public void a(F100NestedScrollView nsv, boolean reachTop, int oldScrollY, int newScrollY, int newScrollX, int oldScrollX) {
                DetailBaseActivity.this.onScrollChanged();
            }
        });

        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (detailPageScrollPerformanceTracer != null) {
                    // RecyclerView reports 0 (SCROLL_STATE_IDLE) when it stops, which maps to the
                    // same tracer split as the outer scroll view.
                    if (newState != 0) {
                        detailPageScrollPerformanceTracer.a();
                    } else {
                        detailPageScrollPerformanceTracer.b();
                    }
                }
            }
        });

        nestedScrollView.b(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll change rechecks recommendation exposure and lets the title bar react
                // to the new vertical offset.
                DetailBaseActivity.this.refreshRecommendList();
                titleView.onScrollChanged(scrollY);
            }
        });
        blankView.setOnPageClickListener(() -> {
            // Tapping the blank view retries the request.
            com.ss.android.prefetcher.a.b.d();
            getPresenter().requestData();
        });
    }


    protected void bindViews() {
        // The decor view is kept so that failure reports can dump the whole window's view tree.
        rootView = getWindow().getDecorView();
        rootLayout = (ViewGroup) findViewById(com.f100.android.R.id.detail_root);
        titleView = findViewById(com.f100.android.R.id.detail_title_view);
        // A missing title view makes the page unusable. The view tree is reported, the activity
        // finishes and init stops, so later fields such as headerView stay null.
        if (titleView == null) {
            StringBuilder stringBuilder = new StringBuilder();
            dumpViewTree(rootView, stringBuilder);
            Map<String, String> map = new HashMap<>();
            map.put("viewtree", stringBuilder.toString());
            ExceptionMonitor.ensureNotReachHere("BDVN->mDetailTitleView is null!", map);
            finish();
            breakInit();
            return;
        }

        titleView.setActivity(this);
        //新房、二手房推荐列表
        recommendList = findViewById(com.f100.android.R.id.detail_recommend_list);
        //初始化底部添加的底部浮层视图
        bottomView = findViewById(com.f100.housedetail.R.id.bottom_container);
        //新房底部消息按钮和预约按钮区域
        subscribeView = findViewById(com.f100.housedetail.R.id.subscribe_view);
        //新房下方无工作预约操作的文字
        offSaleView = findViewById(com.f100.housedetail.R.id.off_sale);
        //空页面，数据请求错误
        blankView = findViewById(com.f100.housedetail.R.id.error_hint);
        groupChatButton = findViewById(com.f100.android.R.id.btn_group_chat);
        //为空页面设置样式
        if (blankView instanceof DetailBlankView) {
            ((DetailBlankView) blankView).applyStyle(detailParams.getPageType());
        }
        // The header is built in code rather than from the layout and is inserted at index 0 of
        // nestedContent below.
        headerView = new DetailHeaderView(this);
        headerView.setFocusable(true);

        nestedContent = (ViewGroup) findViewById(com.f100.housedetail.R.id.nested_content);
        // Same failure path as a missing title view; headerView exists but is never attached.
        if (nestedContent == null) {
            StringBuilder stringBuilder = new StringBuilder();
            dumpViewTree(rootView, stringBuilder);
            Map<String, String> map = new HashMap<>();
            map.put("viewtree", stringBuilder.toString());
            ExceptionMonitor.ensureNotReachHere("BDVN->nestedContent is null!", map);
            finish();
            breakInit();
            return;
        }
        nestedContent.addView(headerView, 0);
        nestedScrollView = findViewById(com.f100.housedetail.R.id.nested_scroll_view);
        // The list sits inside the outer scroll view, so its own nested scrolling is turned off
        // and the outer view does all the scrolling.
        recommendList.setNestedScrollingEnabled(false);
    }


    /**
     * Called from a field initializer during construction; see detailParams.
     */
    protected abstract DetailPageInfo createParams();

    protected void readIntentExtras() {
        // Defaults: house id -1 and rank 0; string extras stay null when absent.
        houseId = getIntent().getLongExtra("KEY_HOUSE_ID", -1);
        rank = getIntent().getIntExtra("INDEX", 0);
        enterFrom = getIntent().getStringExtra("ENTER_FROM");
        elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
        originFrom = getIntent().getStringExtra("origin_from");
        cardType = getIntent().getStringExtra("CARD_TYPE");
        logPb = getIntent().getStringExtra("KEY_LOG_PB");
        microHeadlinesGroupId = getIntent().getStringExtra("KEY_MICRO_HEADLINES_GROUP_ID");
        microHeadlinesGroupType = getIntent().getStringExtra("KEY_MICRO_HEADLINES_GROUP_TYPE");
        houseBizTrace = getIntent().getStringExtra("KEY_HOUSE_BIZ_TRACE");
        extraInfo = getIntent().getStringExtra("extra_info");
        sendGoDetailInDetail = getIntent().getIntExtra("KEY_SEND_GO_DETAIL_IN_DETAIL", 0) > 0;
        // A launch-specific origin is preferred, with the global origin as the fallback.
        if (originFrom == null) {
            originFrom = ReportGlobalData.getInstance().getOriginFrom();
        }
        DataCenter.of(this).putString("KEY_MICRO_HEADLINES_GROUP_ID", this.microHeadlinesGroupId);
        DataCenter.of(this).putString("KEY_MICRO_HEADLINES_GROUP_TYPE", this.microHeadlinesGroupType);
        DataCenter.of(this).putString("group_id", String.valueOf(houseId));
        // DataCenter stores the global origin_from and not the originFrom field, so the two can
        // differ when the intent carries its own origin.
        DataCenter.of(this).putString("origin_from", ReportGlobalData.getInstance().getOriginFrom());
        DataCenter.of(this).putString("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
        DataCenter.of(this).putString("enter_from", enterFrom);
        DataCenter.of(this).putString("element_from", elementFrom);
        DataCenter.of(this).putString("page_type", getPageType());
        DataCenter.of(this).putString("card_type", cardType);
        // Numbers are stored as strings, e.g. rank 3 becomes "3".
        DataCenter.of(this).putString("rank", String.valueOf(rank));
        DataCenter.of(this).putString("log_pb", logPb);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setDisplayEnabled(boolean followStatus) {
        // Called with the follow status by handleSubStatus.
        titleView.showSubscribe(followStatus);
    }

    @Override
    public void removeSubView(IDetailSubView view) {
        if (view == null || view.getView() == null) {
            return;
        }
        headerView.removeSubView(view);
    }

    protected boolean containsSubView(IDetailSubView view) {
        // False for a null view or before headerView exists, which is what makes createBannerView
        // build a new banner.
        return view != null && headerView != null && headerView.getSubViewList().contains(view);
    }


    private String describeView(View view) {
        if (view == null) {
            return "null";
        }
        // Gives "SimpleClassName@id", e.g. "FrameLayout@-1" for a view without an id.
        return view.getClass().getSimpleName() + "@" + view.getId();
    }

    private boolean isSubViewVisible(IDetailSubView view) {
        // An empty wrapper never counts as visible, whatever its on-screen bounds.
        if (view instanceof DetailSubViewWrapper) {
            DetailSubViewWrapper viewWrapper = (DetailSubViewWrapper) view;
            if (viewWrapper.isEmpty()) {
                return false;
            }
        }
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        // getLocalVisibleRect overwrites the rect and returns true when any part of the view is on
        // screen, so the screen bounds are only a starting value.
        return view.getView().getLocalVisibleRect(rect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Before showEmptyView there is nothing to report, so both the exposure pass and the hook
        // are skipped.
        if (contentShown) {
            refreshSubViews();
            onWindowFocusChangedHook();
        }

    }

    /**
     * Runs on each window focus change once the content is shown.
     */
    public void onWindowFocusChangedHook() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadStartTime = System.currentTimeMillis();
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the activity; then no bus, video or gallery
        // registration happens.
        if (isFinishing()) {
            return;
        }
        BusProvider.register(this);
        VideoContext videoContext = VideoContext.a(this);
        // Ties the video context to this activity's lifecycle.
        videoContext.a(getLifecycle(), new com.ss.android.videoshop.a.a.a(videoContext));

        if (!isFinishing()) {
            GalleryDestroyEventManager.getInstance().register(this);
        }
        // Reset again after registration so that the setup time above isn't counted.
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * Hook for realtor and evaluation exposures from handleSubViewExposure; it does nothing here.
     */
    public void onEvent(String name, Object owner) {
    }

    // A container reports itself when any child became visible, but never counts as visible to its parent.
    private boolean exposeSubViewTree(IDetailSubView subView) {
        // Example: a container holding A (visible) and B (off screen). A is reported and returns
        // true, B returns false, and the container is then reported under its own name if that
        // name is new, but the call still returns false to its parent.
        if (subView instanceof SubViewListProvider) {
            List<IDetailSubView> subViews = ((SubViewListProvider) subView).getSubViewList();
            if (subViews == null) {
                return false;
            }
            boolean exposedSomething = false;
            for (IDetailSubView child : subViews) {
                exposedSomething |= exposeSubViewTree(child);
                // NeighborhoodRecommendView children are reported on every pass, whatever their
                // visibility or reportedViews.
                if (child.getView() instanceof NeighborhoodRecommendView) {
                    handleSubViewExposure(child);
                }
            }
            if (exposedSomething && !reportedViews.containsKey(subView.getName())) {
                handleSubViewExposure(subView);
            }
        } else {
            // A leaf is reported only the first time its name is missing from reportedViews and it
            // is at least partly on screen.
            if (subView != null && !reportedViews.containsKey(subView.getName()) && isSubViewVisible(subView)) {
                handleSubViewExposure(subView);
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideSubView(IDetailSubView view) {
        if (view == null || view.getView() == null) {
            return;
        }
        // Sections go to the bottom container instead of the header; recycleSubView removes them
        // again.
        bottomView.addSubView(view);
    }

    @Override
    public void recycleSubView(IDetailSubView view) {
        if (view == null || view.getView() == null) {
            return;
        }
        bottomView.removeSubView(view);
    }

    public void previewCertificates(Contact contact) {
        if (contact == null) {
            return;
        }

        // A certification open URL takes priority over the image preview.
        if (contact.getCertification() != null && !TextUtils.isEmpty(contact.getCertification().openUrl)) {
            AppUtil.startAdsAppActivity(getContext(), contact.getCertification().openUrl);
            return;
        }

        // The preview shows the business license first and then the practitioner card, skipping
        // either one when its URL is empty; it opens at index 0 with saving turned off.
        ArrayList<Image> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(contact.getBusinessLicense())) {
            Image image = new Image();
            image.url = contact.getBusinessLicense();
            image.title = "营业执照";
            imageList.add(image);
        }
        if (!TextUtils.isEmpty(contact.getCertificateUrl())) {
            Image image = new Image();
            image.url = contact.getCertificateUrl();
            image.title = "从业人员信息卡";
            imageList.add(image);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_save", false);
        ThumbPreviewActivity.a(getContext(), imageList, 0, bundle);
    }


    @Subscriber
    public void handleSubStatus(HouseSubscribeEvent event) {
        // The event counts as followed only when its status equals its subscribed status.
        boolean currentStatus = event.status == event.subscribedStatus;
        boolean oldStatus = event.oldStatus;
        // Events before data arrives or for another house are ignored.
        if (houseData == null || houseId != event.houseId) {
            return;
        }
        setDisplayEnabled(currentStatus);
        houseData.setHouseSubStatus(currentStatus);
        if (!currentStatus) {
            com.ss.android.prefetcher.a.b.d();
        }
        // The guide is only considered on a change from not followed to followed.
        if (!currentStatus || oldStatus) {
            return;
        }
        if (subscribeGuide == null) {
            subscribeGuide = SubscribeGuideHelper.with(this).enterFrom(enterFrom).
                    originFrom(ReportGlobalData.getInstance().getOriginFrom()).
                    pageType(getPageType());
        }
        if (subscribeGuide.tryShow()) {
            return;
        }
    }

    public static String decodeUrl(String str) {
        // Null or empty input gives "". Otherwise it decodes as UTF-8, so "a%20b+c" becomes "a b
        // c"; if the encoding were unsupported the input would be returned unchanged.
        if (!TextUtils.isEmpty(str)) {
            try {
                str = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            str = "";
        }
        return str;
    }


    public static void share(Activity activity, CommonShareBean shareBean, CommonShareBean imShareBean, ShareReportBean shareReportBean) {
        // Nothing happens without a share bean, a report bean or the share service.
        if (shareBean == null || shareReportBean == null) {
            return;
        }
        IShareService shareService = ServiceProvider.getShareService();
        if (shareService == null) {
            return;
        }
        shareService.setShareReportBean(shareReportBean);
        IConversationManager conversationManager = ServiceProvider.getConversationManager();
        // The IM share target is offered only when at least one conversation exists; otherwise it
        // is cleared so that an earlier page's target isn't reused.
        if (conversationManager != null && conversationManager.getConversationCount() > 0) {
            shareService.setImShareBean(imShareBean);
        } else {
            shareService.setImShareBean(null);
        }

        shareService.showShareDialog(activity, shareBean);
        HouseDetailUtils.reportShareClick(shareReportBean.getPageType(), shareReportBean.getCardType(), shareReportBean.getEnterFrom(),
                shareReportBean.getElementFrom(), shareReportBean.getRank(), shareReportBean.getLogPb(),
                ReportGlobalData.getInstance().getOriginFrom(), ReportGlobalData.getInstance().getOriginSearchId(),
                shareReportBean.getItemId());

        // The conversation list is refreshed after the dialog opens, which can change what the
        // next share offers.
        if (conversationManager != null) {
            conversationManager.refreshConversationList();
        }

    }

    /**
     * Maps a section name to true once it has been reported, and exposeSubViewTree checks it to
     * skip names already reported; entries last until the activity is gone.
     */
    public HashMap<String, Boolean> reportedViews = new HashMap<>();

    private void handleSubViewExposure(IDetailSubView view) {
        // The checks are independent, so one name can match several of them.
        if (view instanceof HouseReportCallback) {
            reportedViews.put(view.getName(), true);
            ((HouseReportCallback) view).onReportBundle(createReportBundle());
        }
        if (ReportHelper.ELEMENT_LIST.contains(view.getName())) {
            reportedViews.put(view.getName(), true);
            showToast(view.getName());
        }
        if ("openning_notice".equals(view.getName())) {
            // "openning_notice" is recorded under "price_notice", not under its own name.
            reportedViews.put("price_notice", true);
            showToast("price_notice");
        }
        // The realtor and evaluation branches only call onEvent and do not write reportedViews.
        if ("fake_element_type_realtor_show".equals(view.getName())) {
            View innerView = view.getView();
            if (innerView instanceof com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView.RealtorItemView ||
                    innerView instanceof RecommendRealtorView.RealtorItemView) {
                onEvent(view.getName(), view);
            }
        }
        if ("realtor_evaluation_item".equals(view.getName()) &&
                view.getView() != null) {
            onEvent(view.getName(), view);
        }
        if ("fake_element_type_realtor_evaluate".equals(view.getName()) &&
                view.getView() != null) {
            onEvent(view.getName(), view);
        }
    }

    public void onScrolled(int newState) {
    }

    public void onScrollChanged() {
    }

    @Override
    public IDetailSubView createTextView(String title) {
        // 12dp is converted to pixels and used as padding on all four sides.
        int paddingTopBottom = com.ss.android.uilib.UIUtils.dip2Pixel(this, 12.0F);
        CardTitleSubView view = new CardTitleSubView(this, title);
        view.setTextSize(16);
        view.setPadding(paddingTopBottom, paddingTopBottom, paddingTopBottom, paddingTopBottom);
        return view;
    }

    protected void onDetailReady() {
    }

    private void dumpViewTree(View view, StringBuilder stringBuilder) {
        if (view == null) {
            stringBuilder.append("view is null");
            return;
        }

        if (view instanceof ViewGroup) {
            stringBuilder.append(describeView(view));
            stringBuilder.append(" childCount:");
            stringBuilder.append(((ViewGroup) view).getChildCount());
            stringBuilder.append("\n");
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                stringBuilder.append("child:");
                stringBuilder.append(i);
                stringBuilder.append(":");
                dumpViewTree(parent.getChildAt(i), stringBuilder);
            }
        } else {
            stringBuilder.append(describeView(view));
        }
    }

    @Override
    public IDetailSubView createDisclaimerView(Disclaimer disclaimerData, Contact contact) {
        // No disclaimer means no footer.
        if (disclaimerData == null) {
            return null;
        }

        DisclaimerFooterView view = new DisclaimerFooterView(this);
        view.setData(disclaimerData);
        if (contact == null) {
            return view;
        }

        // Agency details are attached only when the contact names a realtor or an agency; the
        // image list may be empty.
        if (!TextUtils.isEmpty(contact.getRealtorAgencyName()) || !TextUtils.isEmpty(contact.getRealtorName())) {
            ArrayList<Image> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(contact.getBusinessLicense())) {
                Image image = new Image();
                image.url = contact.getBusinessLicense();
                image.title = "营业执照";
                imageList.add(image);
            }

            if (!TextUtils.isEmpty(contact.getCertificateUrl())) {
                Image image = new Image();
                image.url = contact.getCertificateUrl();
                image.title = "从业人员信息卡";
                imageList.add(image);
            }

            view.setAgencyInfo(contact.getRealtorName(), contact.getRealtorAgencyName(), imageList);
        }

        return view;
    }

    @Override
    public IDetailSubView createViewInRect(String text, Rect padding) {
        CardTitleSubView view = new CardTitleSubView(this, text);
        view.setTextSize(16);
        // Unlike createTextView, the caller's Rect gives each side's padding directly in pixels.
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return view;
    }

    public static void openNeighborhoodList(Context context, String title, int houseType, long neighborhoodId, long id, long excludeId, String searchSource, String logPb, String categoryName, String elementFrom, String channelId) {
        // Same as openNeighborhoodListWithParams with no additional parameters.
        openNeighborhoodListWithParams(context, title, houseType, neighborhoodId, id, excludeId, searchSource, logPb, categoryName, elementFrom, channelId, null);
    }

    public static void openNeighborhoodListScheme(Context context, String title, int houseType, long neighborhoodId, long id, long excludeId, String searchSource, String logPb, String categoryName, String elementFrom, String channelId) {
        // Values go into the URL unencoded, and null strings appear as "null". The id is sent as
        // rent_id, while openNeighborhoodListWithParams sends it as house_id.
        String openUrl = "fschema://house_list_in_neighborhood?house_type=" + houseType +
                "&title_text=" + title +
                "&search_source=" + searchSource +
                "&log_pb=" + logPb +
                "&category_name=" + categoryName +
                "&element_from=" + elementFrom;

        if (id != 0) {
            openUrl += "&rent_id=" + id;
        }
        if (neighborhoodId != 0) {
            openUrl += "&neighborhood_id=" + neighborhoodId;
        }
        if (excludeId != 0) {
            // A non-zero excludeId of 42 appends "&exclude_id[]=42&excludeId=42".
            openUrl += "&exclude_id[]=" + excludeId + "&excludeId=" + excludeId;
        }
        openUrl += "&query_type=be_null";
        openUrl += "&channel_id=" + channelId;
        AppUtil.startAdsAppActivity(context, openUrl);
    }


    public static void openNeighborhoodListWithParams(Context context, String title, int houseType, long neighborhoodId, long id, long excludeId, String searchSource, String logPb, String categoryName, String elementFrom, String channelId, Map<String, String> additionalParams) {
        // Ids of 0 are left out. With id 7 and neighborhoodId 0 the URL gets "&house_id=7" and no
        // neighborhood_id.
        StringBuilder url = new StringBuilder("fschema://house_list_in_neighborhood?house_type=" + houseType +
                "&title_text=" + title +
                "&search_source=" + searchSource +
                "&log_pb=" + logPb +
                "&category_name=" + categoryName +
                "&element_from=" + elementFrom);

        if (id != 0) {
            url.append("&house_id=");
            url.append(id);
        }
        if (neighborhoodId != 0) {
            url.append("&neighborhood_id=");
            url.append(neighborhoodId);
        }
        if (excludeId != 0) {
            url.append("&exclude_id[]=");
            url.append(excludeId);
            url.append("&excludeId=");
            url.append(excludeId);
        }
        if (additionalParams != null) {
            for (Map.Entry<String, String> entry : additionalParams.entrySet()) {
                // Entries with an empty key or value are skipped; others are added unencoded as
                // "&key=value", e.g. {"tab": "2"} adds "&tab=2".
                if (!StringUtils.isEmpty(entry.getKey()) && !StringUtils.isEmpty(entry.getValue())) {
                    url.append(String.format(Locale.CHINA, "&%s=%s", entry.getKey(), entry.getValue()));
                }
            }
        }
        // query_type and channel_id always come last, after any extra parameters.
        url.append("&query_type=be_null");
        url.append("&channel_id=");
        url.append(channelId);
        AppUtil.startAdsAppActivity(context, url.toString());
    }

}
