/*
 * Shows one house's floor plans in a tabbed pager, with one page per room-count group, plus a
 * follow toggle, a message badge and a contact bar, and sends analytics events for page views,
 * clicks and time spent. initData reads the house id and report context from the intent and copies
 * them into DataCenter. initActions wires the listeners, asks the presenter to load plans, and
 * builds the item click listener and the binder that fills pages. The presenter calls back
 * showRoomTypes, which adds tabs tagged with room counts, and showFloorPlans, which installs the
 * adapter; refreshItemView then fills each page lazily with the presenter's items for its tab's
 * room count. Follow state lives as a Boolean tag on the title follow view, and clicks, bus events
 * and presenter callbacks all read and write that tag.
 */
package com.f100.main.detail.floor_plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.main.common.Contact;
import com.f100.main.detail.DetailCallback;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.floor_plan.view.FloorPlanListView;
import com.f100.main.detail.floor_plan.adapter.FloorPlanViewHolder;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.event.SubscribeStatusEvent;
import com.f100.main.search.config.model.Option;
import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;
import com.ss.android.account.AccountHelper;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.login.LoginCallback;
import com.ss.android.login.LoginHelper;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.uilib.LoadingDialog;
import com.ss.android.uilib.UIBlankView;
import com.ss.android.util.PositionUtils;

import java.util.List;

/**
 * Acts both as the FloorPlanPresenter's view and as a DetailCallback; state is kept in fields
 * filled across the lifecycle rather than passed between methods.
 */
public class  FloorPlanListActivity extends SSMvpActivity<FloorPlanPresenter> implements DetailCallback, FloorPlanView {

    public ViewPager viewPager;
    private SubscribeView subscribeView;
    private PhoneCallHelper.ActivityPauseListener pauseListener;
    public UIBlankView blankView;
    public TextView subscribeTextView;
    public CustomTabLayout tabLayout;
    /**
     * Position of the house in the calling list, read from the INDEX or rank extra and used only
     * in reports and the subscribe view.
     */
    public int rank;
    /**
     * True after onPause until onResume or onRestart; the subscribe view reads it through
     * pauseListener.
     */
    private boolean paused;
    /**
     * Identifies the house for loading plans, following, and matching bus events in
     * handleSubStatus.
     */
    public long houseId;
    public String logPb;
    String enterFrom;
    String elementFrom;
    String cardType;
    /**
     * Follow state taken from the intent; it only seeds the view tag in initActions, and later
     * changes go to the tag, not here.
     */
    private boolean subscribed;
    /**
     * Null until initActions gets past its network check; pages created before that get no click
     * listener.
     */
    public FloorPlanViewHolder.OnItemClickListener itemClickListener;
    public CallConfirmPicker phoneCallDialog;
    private TextView backView;
    private LoadingDialog loadingDialog;
    private TextView messageView;
    private TagView messageRedDot;
    private IMessageInfoManager messageInfoManager;
    /**
     * Set in onResume so onPause can report the time spent on screen.
     */
    private long resumeTime;
    /**
     * Makes the enter-category event go out only once per instance, even when showFloorPlans runs
     * again after a reload.
     */
    private boolean categoryReported;
    /**
     * Also tells the retry handler whether initActions completed: while it is null, a retry reruns
     * the whole setup instead of only reloading data.
     */
    private ItemBinder viewBinder;
    private final String roomCountKey = "room_count_when_activity_destory";
    /**
     * Sentinel meaning no pager index was restored; Integer.MIN_VALUE can never be a tab position.
     */
    private final int unsetIndex = Integer.MIN_VALUE;
    /**
     * Pager index restored from saved state; showRoomTypes applies it to the tab layout once the
     * tabs exist.
     */
    public int roomCountIndex = unsetIndex;

    /**
     * Fills one page view with its items; the implementation set in initActions ignores views that
     * are not FloorPlanListView and empty lists.
     */
    public interface ItemBinder {
        void bindItems(View view, List<ListItem> items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets handleSubStatus receive follow changes from elsewhere; onDestroy
        // unregisters.
        BusProvider.register(this);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, for example when viewPager was still null
            // at save time, so the first tab is then restored.
            roomCountIndex = savedInstanceState.getInt(roomCountKey);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Before bindViews the pager is null and no index is saved, so onCreate later finds no
        // key.
        if (viewPager != null) {
            outState.putInt(roomCountKey, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.floor_plan_list_layout;
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(false)
                .setStatusBarColorInt(Color.WHITE)
                .setIsUseLightStatusBar(true);
    }

    @Override
    protected void initViews() {
        // The router lookup may yield null, so every later use of messageInfoManager is
        // null-checked.
        messageInfoManager = (IMessageInfoManager)
            SmartRouter.buildProviderRoute("//bt.provider/message/MessageInfoManager").navigation();
    }

    @Override
    protected void bindViews() {
        viewPager = findViewById(R.id.floor_list_view_pager);
        subscribeView = findViewById(R.id.floor_plan_subscribe_view);
        // The lambda reads the field at each call, so it reports the current lifecycle state
        // rather than the value it had at bind time.
        pauseListener = () -> paused;
        subscribeView.setOnPauseListener(pauseListener);
        blankView = findViewById(com.f100.housedetail.R.id.ui_blank_view);
        // Retry from the blank page: if initActions stopped early for lack of network, viewBinder
        // is still null and setup is rerun; otherwise only the data is reloaded.
        blankView.setOnPageClickListener(() -> {
            if (viewBinder == null) {
                initActions();
            } else {
                getPresenter().loadFloorPlans(houseId);
            }
        });
        tabLayout = findViewById(R.id.room_count_indicators);
        subscribeTextView = findViewById(R.id.floor_plan_title_subscribe);
        backView = findViewById(R.id.floor_plan_title_back);
        messageView = findViewById(R.id.detail_title_message);
        messageRedDot = findViewById(com.f100.housedetail.R.id.message_red_dot);
    }

    @Override
    protected void initActions() {
        // Offline, it returns before any listener, binder or load is set up; the blank view's
        // retry handler brings the flow back here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }

        // Seeds the tag from the intent value; isFollowed and onFollowClick read the tag from now
        // on.
        applyFollowState(subscribed);

        pauseListener = () -> paused;
        subscribeView.setOnPauseListener(pauseListener);
        subscribeTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onFollowClick();
            }
        });
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        subscribeView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int status, int refuseCode) {

            }
        });
        // The badge color is set once here; updateMessageBadge only toggles visibility and the
        // number.
        messageRedDot.setCustomBgColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_1));
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SmartRouter
                        .buildRoute(getContext(), "sslocal://message_conversation_list")
                        .withParam("ENTER_FROM", enterFrom)
                        .open();
                // with_tips carries 1 or 0 from hasUnreadMessages, reflecting the count at click
                // time.
                Report.create("click_im_message")
                        .pageType("house_model_list")
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .searchId(ReportConverter.getKeyFromLogPb(logPb, "search_id"))
                        .cardType("left_pic")
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .put("with_tips", hasUnreadMessages())
                        .send();
            }
        });
        // Shows the last known count at once; the observer registered below keeps it current until
        // onDestroy removes it.
        if (messageInfoManager != null) {
            updateMessageBadge(messageInfoManager.getLastMessageCount());
        }
        // Order matters: the subscribe view gets its report fields before the load, and the blank
        // view is shown until hideLoading or an error status replaces it.
        initSubscribeView();
        showBlankView();
        // Results come back through showRoomTypes, showFloorPlans and the show*Error callbacks of
        // this view.
        getPresenter().loadFloorPlans(houseId);

        if (messageInfoManager != null) {
            messageInfoManager.addObserver(messageObserver);
        }

        // Passes the current follow state read from the tag, which follow clicks on this screen
        // update.
        itemClickListener = (floorPlanId, index, item) -> {
            FloorPlanDetailActivity.openFloorPlanDetail(
                FloorPlanListActivity.this,
                floorPlanId,
                isFollowed(),
                houseId,
                index,
                "house_model_list",
                "house_model",
                "left_pic",
                item.getLogPb(),
                null
            );
            // The page index doubles as the rank in the go-detail report.
            ReportHelper.reportGoDetail("house_model_detail", "house_model_list", "house_model",
                    "left_pic", String.valueOf(index), item.getLogPb());
        };

        // Used by refreshItemView; binding is skipped for empty lists, so such a page stays
        // without data and is tried again on the next refresh.
        viewBinder = (view, items) -> {
            if (view instanceof FloorPlanListView && Lists.notEmpty(items)) {
                ((FloorPlanListView) view).bindList(items);
            }
        };
    }

    /**
     * Sends delete_follow or click_follow based on the current tag before the network check, so
     * the event goes out even when offline; the report fields come from what initData stored in
     * DataCenter.
     */
    public void onFollowClick() {
        if (isFollowed()) {
            Report.create("delete_follow")
                    .enterFrom(DataCenter.of(this).getString("enter_from"))
                    .elementFrom(DataCenter.of(this).getString("element_from"))
                    .cardType(DataCenter.of(this).getString("card_type"))
                    .rank(DataCenter.of(this).getString("rank"))
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .pageType(DataCenter.of(this).getString("page_type"))
                    .logPd(DataCenter.of(this).getString("log_pb"))
                    .originSearchId(DataCenter.of(this).getString("origin_search_id"))
                    .send();

        } else {
            Report.create("click_follow")
                    .enterFrom(DataCenter.of(this).getString("enter_from"))
                    .elementFrom(DataCenter.of(this).getString("element_from"))
                    .cardType(DataCenter.of(this).getString("card_type"))
                    .rank(DataCenter.of(this).getString("rank"))
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .pageType(DataCenter.of(this).getString("page_type"))
                    .logPd(DataCenter.of(this).getString("log_pb"))
                    .originSearchId(DataCenter.of(this).getString("origin_search_id"))
                    .send();

        }

        // Offline: a toast is shown and the tag stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }

        // Only the follow branch uses this bundle, as login parameters.
        Bundle extra = new Bundle();
        extra.putString("extra_enter_from", "house_model_list");
        extra.putString("extra_enter_type", "follow");
        extra.putString("extra_log_pb", logPb);
        // Unfollowing needs no login: the tag and button flip at once and a toast is shown, then
        // the unfollow service call is made.
        if (isFollowed()) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                applyFollowState(!isFollowed());
                ToastUtils.showToast(getContext(), "取消关注");
            }
            FollowServiceHelper.unFollow2(this, houseId, 1, 1);
        } else {
            // Following goes through the login check; the tag flip, toast and follow call all
            // happen inside onLogin, so nothing changes until that callback runs.
            LoginHelper.checkLogin(new com.ss.android.account.model.LoginParams(extra), new LoginCallback(getContext(), 1) {
                @Override
                public void onLogin() {
                    if (NetworkUtils.isNetworkAvailable(getCallbackContext())) {
                        applyFollowState(!isFollowed());
                        ToastUtils.showToast(getCallbackContext(), "关注成功");
                    }
                    FollowServiceHelper.follow2(FloorPlanListActivity.this, houseId, 1, 1, false);
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (getIntent() == null) {
            return;
        }
        // The house id falls back to 1 when the extra is missing.
        houseId = getIntent().getLongExtra("KEY_HOUSE_ID", 1);
        subscribed = getIntent().getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
        // Each value tries the upper-case key that start() writes, then falls back to the
        // lower-case key when the first is empty.
        logPb = getIntent().getStringExtra("KEY_LOG_PB");
        if (TextUtils.isEmpty(logPb)) {
            logPb = getIntent().getStringExtra("log_pb");
        }
        // Rank prefers INDEX, then rank, then 0.
        rank = getIntent().getIntExtra("INDEX", getIntent().getIntExtra("rank", 0));
        enterFrom = getIntent().getStringExtra("ENTER_FROM");
        if (TextUtils.isEmpty(enterFrom)) {
            enterFrom = getIntent().getStringExtra("enter_from");
        }
        elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
        if (TextUtils.isEmpty(elementFrom)) {
            elementFrom = getIntent().getStringExtra("element_from");
        }
        cardType = getIntent().getStringExtra("CARD_TYPE");
        if (TextUtils.isEmpty(cardType)) {
            cardType = getIntent().getStringExtra("card_type");
        }


        // These DataCenter entries are read back by onFollowClick and by the realtor click report;
        // page_type is fixed to this list page.
        DataCenter.of(this).putString("group_id", String.valueOf(houseId));
        DataCenter.of(this).putString("origin_from", ReportGlobalData.getInstance().getOriginFrom());
        DataCenter.of(this).putString("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
        DataCenter.of(this).putString("enter_from", enterFrom);
        DataCenter.of(this).putString("element_from", elementFrom);
        DataCenter.of(this).putString("page_type", "house_model_list");
        DataCenter.of(this).putString("card_type", cardType);
        DataCenter.of(this).putString("rank", String.valueOf(rank));
        DataCenter.of(this).putString("log_pb", logPb);

    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        // Delegates to newPresenter, which a subclass can override to supply another presenter or
        // repository.
        return newPresenter(context);
    }


    /**
     * Skips the update when the tag already holds the same value; with no tag yet, the state is
     * always applied.
     */
    public void updateSubscribeState(boolean isNTeleSubscribed) {
        if (subscribeTextView.getTag() != null && (boolean) subscribeTextView.getTag() == isNTeleSubscribed) {
            return;
        }
        applyFollowState(isNTeleSubscribed);
    }

    @Override
    public void showBlankView() {
        if (blankView != null) {
            blankView.updatePageStatus(4);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (blankView != null) {
            blankView.updatePageStatus(8);
        }
    }

    @Override
    public void hideErrorView() {

    }

    /**
     * The presenter gets a DetailRemoteRepository as the API it loads floor plans through.
     */
    protected FloorPlanPresenter newPresenter(Context context) {
        FloorPlanPresenter floorPlanPresenter = new FloorPlanPresenter(context);
        floorPlanPresenter.setApi(new DetailRemoteRepository());
        return floorPlanPresenter;
    }

    @Override
    public void showLoadingView() {

    }


    @Override
    public void onDataReady() {


    }

    /**
     * The tag is written first because isFollowed reads only the tag; the button text and color
     * are then redrawn to match.
     */
    private void applyFollowState(boolean isNTeleSubscribed) {
        subscribeTextView.setTag(isNTeleSubscribed);
        updateFollowButton(isNTeleSubscribed);
    }

    /**
     * Same guard as updateSubscribeState, reached through the presenter instead of the bus.
     */
    @Override
    public void setCourtSubscribed(boolean isNTeleSubscribed) {
        if (subscribeTextView.getTag() != null && (boolean) subscribeTextView.getTag() == isNTeleSubscribed) {
            return;
        }
        applyFollowState(isNTeleSubscribed);
    }


    @Subscriber
    public void handleSubStatus(SubscribeStatusEvent event) {
        // Subscribed means the event's status equals the event's own subscribed constant; events
        // for other houses are ignored.
        boolean isSubscribed = event.status == event.subscribedStatus;
        if (event.houseId == houseId) {
            updateSubscribeState(isSubscribed);
        }
    }

    @Override
    public void showServerError() {
        // Hides the pager and tabs so only the blank view with its error status is visible.
        UIUtils.setViewVisibility(viewPager, View.GONE);
        UIUtils.setViewVisibility(tabLayout, View.GONE);
        if (blankView != null) {
            blankView.updatePageStatus(3);
        }
    }

    @Override
    public void showContent() {
        // Reverses the hiding done by the error views.
        UIUtils.setViewVisibility(viewPager, View.VISIBLE);
        UIUtils.setViewVisibility(tabLayout, View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        UIUtils.setViewVisibility(viewPager, View.GONE);
        UIUtils.setViewVisibility(tabLayout, View.GONE);
        if (blankView != null) {
            blankView.updatePageStatus(2);
        }
    }

    @Override
    public void showFloorPlans(List<ListItem> datas, List<FloorplanRoomGroup> groups) {
        // Sent before the empty check, so the page event goes out even when no groups arrive;
        // later calls are no-ops.
        reportPageShow();
        // With no groups the pager keeps whatever adapter it had before.
        if (Lists.isEmpty(groups)) {
            return;
        }

        // One house_show event per item, ranked by its position in datas.
        reportHouseShow(datas);

        // The anonymous subclass supplies the page count and page creation; isViewFromObject comes
        // from PlaceholderPagerAdapter.
        viewPager.setAdapter(new PlaceholderPagerAdapter() {

            @Override
            public int getCount() {
                return groups.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new list view is built for each instantiation; a destroyed page is not reused,
                // so it is filled again when recreated.
                FloorPlanListView floorPlanListView = new FloorPlanListView(getContext());
                if (itemClickListener != null) {
                    floorPlanListView.setOnItemClickListener(itemClickListener);
                }

                // A page is filled at creation when it is near the selected tab: pages of a pager
                // that was hidden since the start are only created at its first layout, after
                // the refresh loop below.
                if (!floorPlanListView.hasData()) {
                    refreshItemView(floorPlanListView, position);
                }
                // The position tag is what the refresh loops below read back with an int cast.
                floorPlanListView.setTag(position);
                container.addView(floorPlanListView);
                return floorPlanListView;
            }

            // Removes only views created by instantiateItem; other objects are left alone.
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof FloorPlanListView) {
                    container.removeView((FloorPlanListView) object);
                }
            }

        });

        // Binds pages that are already attached when this runs, since instantiateItem only fills a
        // page that is within range of the selected tab at that moment.
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewPager.getChildAt(i);
            if (view == null) continue;
            int position = (int) view.getTag();
            refreshItemView(view, position);
        }

        // Moves the pager without animation only for indexes inside the adapter's count, then
        // refreshes attached pages because the range of loadable positions follows the selection.
        tabLayout.setOnTabSelectedListener(position -> {
            if (position >= 0 && position < getFloorPlanCount()) {
                viewPager.setCurrentItem(position, false);
            }
            int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                if (view == null) continue;
                refreshItemView(view, (int) view.getTag());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the selected tab in step with swipes; the tab listener above then moves
                // the pager to the same page again.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refreshes only when a swipe settles, so pages that have come within the
                // offscreen limit of the new selection get their data once.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int count = viewPager.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = viewPager.getChildAt(i);
                        if (view == null) continue;
                        int position = (int) view.getTag();
                        refreshItemView(view, position);
                    }
                }
            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared here as well as in onResume, so the pause listener reports false as soon as the
        // activity returns.
        paused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        resumeTime = System.currentTimeMillis();
    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Stay time is the time since the last resume; for example, resumed at 1000 ms and paused
        // at 6000 ms reports 5000 ms.
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayCategory("house_model_list", enterFrom, "click", elementFrom,
                stayTime, logPb, ReportConverter.getSearchIdFromLogPb(logPb));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, initActions and bindViews so this activity no
        // longer receives events or callbacks.
        BusProvider.unregister(this);
        if (messageInfoManager != null) {
            messageInfoManager.removeObserver(messageObserver);
        }
        if (subscribeView != null) {
            subscribeView.clearOnPauseListener();
        }
    }

    private void reportPageShow() {
        if (!categoryReported) {
            categoryReported = true;
            // An empty search id from the presenter is reported as the placeholder be_null.
            String searchId = getPresenter().getSearchId();
            if (TextUtils.isEmpty(searchId)) {
                searchId = "be_null";
            }
            ReportHelper.reportEnterCategory("house_model_list",
                    enterFrom, "click", elementFrom, searchId);
        }
    }

    private void reportHouseShow(List<ListItem> items) {
        // Nothing is sent for a null or empty list.
        if (Lists.isEmpty(items)) return;
        int index = 0;
        for (ListItem item : items) {
            String groupId = "be_null";
            String logPb = "be_null";
            String searchId = "be_null";
            String imprId = "be_null";
            // A null item is still reported, with be_null in every field, and still takes a rank,
            // so ranks match list positions.
            if (item != null) {
                groupId = item.getId();
                logPb = item.getLogPb();
                searchId = item.getSearchId();
                imprId = item.getImprId();
            }
            Report.create("house_show")
                    .houseType("house_model")
                    .cardType("left_pic")
                    .groupId(groupId)
                    .pageType("house_model_list")
                    .elementType("be_null")
                    .elementFrom(elementFrom)
                    .enterFrom(enterFrom)
                    .rank(String.valueOf(index++))
                    .logPd(logPb)
                    .searchId(searchId)
                    .imprId(imprId)
                    .send();
        }
    }

    /**
     * Returns 0 until showFloorPlans sets an adapter, so the tab listener moves the pager only
     * after that.
     */
    public int getFloorPlanCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    // 1 when there are unread messages, otherwise 0
    public int hasUnreadMessages() {
        if (messageInfoManager != null) {
            return messageInfoManager.getLastMessageCount() > 0 ? 1 : 0;
        }
        return 0;
    }

    public boolean isFollowed() {
        // A missing tag counts as not followed.
        return subscribeTextView.getTag() != null && (boolean) subscribeTextView.getTag();
    }

    public void updateMessageBadge(int unreadCount) {
        // Zero or a negative count hides the dot instead of showing a number.
        if (unreadCount > 0) {
            com.bytedance.depend.utility.UIUtils.setViewVisibility(messageRedDot, View.VISIBLE);
            messageRedDot.setNumber(unreadCount);
        } else {
            com.bytedance.depend.utility.UIUtils.setViewVisibility(messageRedDot, View.GONE);
        }
    }

    /**
     * A field initializer, so the observer exists before initActions registers it.
     */
    private MessageCountObserver messageObserver = new MessageCountObserver() {
        @Override
        public void onMessageCountChanged(int count) {
            updateMessageBadge(count);
        }
    };

    public void updateFollowButton(boolean isFollowed) {
        // Switches between the filled and outline icon-font glyphs and their colors.
        if (isFollowed) {
            subscribeTextView.setText(com.f100.housedetail.R.string.iconfont_favorite);
            subscribeTextView.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        } else {
            subscribeTextView.setText(com.f100.housedetail.R.string.iconfont_un_favorite);
            subscribeTextView.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_1));
        }
    }

    @Override
    public void showHighlightedRealtor(Contact contact) {
        if (subscribeView != null) {
            // Each call both shows the contact and sends a lead-show report, so repeated calls
            // report repeatedly.
            subscribeView.setData(contact);
            subscribeView.reportLeadShow(contact);
        }
    }

    private void initSubscribeView() {
        // An exception from setGroupInfo is printed and the rest of the setup continues.
        try {
            subscribeView.setGroupInfo(String.valueOf(houseId), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeView.setPageType("house_model_list");
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);
        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(rank);
        subscribeView.setClueFormEnterFrom("app_newhouse_apartmentlist");
        subscribeView.setClueTelEnterFrom("app_newhouse_apartmentlist");
        SubscribeView.ImClue imClue = new SubscribeView.ImClue();
        imClue.clueText = String.valueOf(34);
        subscribeView.setImClue(imClue);
        subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
            @Override
            public void onRealtorClick(SubscribeView subscribeView, Contact contact) {
            }

            @Override
            public String onRealtorItemClick(SubscribeView subscribeView, Contact contact, String type) {
                // Reports the IM click with the realtor's id and log data; the returned string is
                // handed back to the subscribe view as the enter-from value.
                Report.create("click_im")
                        .pageType(DataCenter.of(getContext()).getString("page_type"))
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
                        .associateInfo(AssociateInfoUtils.getReportInfo(contact.getAssociateInfo()))
                        .send();
                return "app_newhouse_apartmentlist";
            }
        });


        // The call interceptor is set only when the app settings ask for a confirm dialog; without
        // it the subscribe view handles calls on its own.
        if (AppData.getInstance().getSettings().showCallConfirmDialog()) {
            subscribeView.setPhoneCallInterceptor(listener -> {
                // The picker is created on first use and reused for later calls.
                if (phoneCallDialog == null) {
                    phoneCallDialog = new CallConfirmPicker();
                }
                phoneCallDialog.showPicker(FloorPlanListActivity.this, new CallConfirmPicker.ResultListener() {
                    @Override
                    public void onResult(boolean confirm, Option budget, Option floorType) {
                        // The confirm result and chosen options are forwarded to the original call
                        // listener, then a popup_click report is sent through
                        // PositionUtils.execute with be_null for missing options.
                        if (listener != null) {
                            listener.onResult(confirm, budget, floorType);
                        }
                        PositionUtils.execute(() -> Report.create("popup_click")
                                .pageType("house_model_list")
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .enterFrom("detail_button")
                                .elementFrom(elementFrom)
                                .logPd(logPb)
                                .groupId(String.valueOf(houseId))
                                .put("popup_name", "电话线索验证弹窗")
                                .put("price_type", (budget == null) ? "be_null" : budget.getText())
                                .put("house_model_type", (floorType == null) ? "be_null" : floorType.getText())
                                .put("click_position", "confirm")
                                .send());
                    }
                });
                // popup_show is sent each time the picker is shown.
                PositionUtils.execute(() -> Report.create("popup_show")
                        .pageType("house_model_list")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom("detail_button")
                        .elementFrom(elementFrom)
                        .logPd(logPb)
                        .groupId(String.valueOf(houseId))
                        .put("popup_name", "电话线索验证弹窗")
                        .send());
            });
        }
    }

    @Override
    public void showRoomTypes(List<FloorplanRoomGroup> groups) {
        // Tabs are added in the presenter's group order, so tab index i matches pager page i.
        for (FloorplanRoomGroup group : groups) {
            String title;
            // A negative room count marks the all-plans group; for example, room count 3 with 5
            // items gives the title 3室(5).
            if (group.getRoomCount() < 0) {
                title = "全部(" + group.getItemCount() + ")";
            } else {
                title = group.getRoomCount() + "室(" + group.getItemCount() + ")";
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            // The tag holds the room count that refreshItemView later uses to fetch that tab's
            // items.
            tab.setTag(group.getRoomCount());
            tabLayout.addTab(tab);
        }
        // A restored index is applied with post, deferring it until the current message finishes
        // rather than selecting it right away.
        if (roomCountIndex != unsetIndex && tabLayout != null) {
            tabLayout.post(() -> tabLayout.setCurrentTab(roomCountIndex));
        }
    }

    /**
     * Binds a page only if it is a list view without data and lies within the pager's offscreen
     * limit of the selected tab; with tab 2 selected and a limit of 1, pages 1 to 3 load and page
     * 0 waits.
     */
    public void refreshItemView(View view, int position) {
        int currentSelected = tabLayout.getSelectedTabPosition();
        boolean canLoad = view instanceof FloorPlanListView
            && !((FloorPlanListView) view).hasData()
            && Math.abs(currentSelected - position) <= viewPager.getOffscreenPageLimit();

        if (canLoad) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                // The tag was set to the group's room count in showRoomTypes; the presenter
                // returns the matching items.
                int roomCount = (int) tab.getTag();
                List<ListItem> items = getPresenter().getItemsByRoomCount(roomCount);
                if (viewBinder != null) {
                    viewBinder.bindItems(view, items);
                }
            }
        }
    }


    /**
     * Writes the upper-case keys that initData reads first; the follow flag here only seeds the
     * initial state.
     */
    public static void start(Context context, long houseId, boolean subscribed, String logPb, String cardType,
                             String enterFrom, String elementFrom, int rank) {

        Intent intent = new Intent(context, FloorPlanListActivity.class);
        intent.putExtra("KEY_HOUSE_ID", houseId);
        intent.putExtra("KEY_SUBSCRIBE_STATUS", subscribed);
        intent.putExtra("INDEX", rank);
        intent.putExtra("ENTER_FROM", enterFrom);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("KEY_LOG_PB", logPb);
        context.startActivity(intent);
    }


    /**
     * Reports zero pages on its own; isViewFromObject works because instantiateItem returns the
     * page view itself as the key object.
     */
    public class PlaceholderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

}
