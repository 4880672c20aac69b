/*
 * Shows a house's timeline entries in a vertical list, lets the user follow or unfollow the house
 * and open the message list, and sends page reports. Startup data arrives as intent extras written
 * by start() and is read in initData, with the timeline travelling as JSON; initActions then fills
 * the list from it and seeds the follow button. Further pages are requested from
 * NewHouseDynamicPresenter when the list scrolls to the end, and come back through
 * onTimelineLoaded, which appends them to the same timeline list. The follow state lives in the
 * subscribe view's tag, written only by applySubscribeState, while renderSubscribeButton repaints
 * the icon alone; DataCenter holds the report fields that followHouse reads back.
 */
package com.f100.main.detail.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.DetailCallback;
import com.f100.main.detail.dynamic.list.DynamicListAdapter;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.event.SubscribeStatusEvent;
import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;
import com.google.gson.Gson;
import com.ss.android.account.request.LoginRequest;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.auth.LoginCallback;
import com.ss.android.auth.LoginInterceptor;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.LoadingDialog;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.List;

public class NewHouseDynamicListActivity extends SSMvpActivity<NewHouseDynamicPresenter> implements
        DetailCallback, NewHouseDynamicView {

    private XRecyclerView recyclerView;
    private DynamicListAdapter adapter;
    /**
     * Id of the shown house, used for page requests and follow calls and matched against
     * SubscribeStatusEvent; it is 1 when the intent lacks the extra.
     */
    private long houseId;
    /**
     * Follow state handed in by the caller; used once, in initActions, to seed the tag.
     */
    private boolean subscribeStatus;
    /**
     * List position of the card the user came from, reported as rank.
     */
    private int index;
    private TextView backView;
    private TextView subscribeView;
    private TextView messageView;
    private TagView tagView;

    private IMessageInfoManager messageInfoManager;
    /**
     * Timeline parsed from the intent; null when the extra is absent or not valid JSON, in which
     * case the list is never filled and no loading listener is set. Later pages are appended to
     * its list.
     */
    private NewHouseDetailInfo.TimeLine timeLine;
    /**
     * Item index to scroll to once the first page is shown.
     */
    private int scrollPosition;

    String enterFrom;
    String elementFrom;
    String cardType;
    String logPb;

    private LoadingDialog loadingDialog;
    /**
     * Time of the latest onResume, the start point for the stay_page duration.
     */
    private long resumeTime;
    /**
     * Used both for the first-page no-more check and for server paging.
     */
    private final int pageSize = 10;

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.new_house_dynamic_list_lay;
    }

    public void showRecyclerView() {
        UIUtils.setViewVisibility(recyclerView, View.VISIBLE);
    }

    /**
     * Gives the with_tips report value: 1 when the last unread count is above zero, else 0, and
     * also 0 when the message service could not be found.
     */
    public int getUnreadMessageFlag() {
        if (messageInfoManager != null) {
            return messageInfoManager.getLastMessageCount() > 0 ? 1 : 0;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration and observer added in initActions, so events stop reaching a
        // destroyed activity.
        BusProvider.unregister(this);
        if (messageInfoManager != null) {
            messageInfoManager.removeObserver(messageObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    public boolean isSubscribed() {
        // A missing tag counts as not followed; only applySubscribeState writes the tag,
        // renderSubscribeButton never does.
        return subscribeView.getTag() != null && (boolean) subscribeView.getTag();
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(false)
                .setStatusBarColorInt(-1)
                .setIsUseLightStatusBar(true);
    }

    @Override
    protected void bindViews() {
        recyclerView = findViewById(R.id.floor_plan_list);
        backView = findViewById(R.id.dynamic_title_back);
        subscribeView = findViewById(R.id.dynamic_title_subscribe);
        messageView = findViewById(R.id.detail_title_message);
        tagView = findViewById(com.f100.housedetail.R.id.message_red_dot);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Extras use the keys written by start(), so a key changed on one side must change on
            // the other.
            houseId = getIntent().getLongExtra("KEY_HOUSE_ID", 1);
            index = getIntent().getIntExtra("INDEX", 0);
            enterFrom = getIntent().getStringExtra("ENTER_FROM");
            elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
            cardType = getIntent().getStringExtra("CARD_TYPE");
            logPb = getIntent().getStringExtra("KEY_LOG_PB");
            subscribeStatus = getIntent().getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
            // A malformed timeline string is caught and leaves timeLine null; Gson also returns
            // null for a missing string.
            try {
                timeLine = new Gson().fromJson(getIntent().getStringExtra("time_line"), NewHouseDetailInfo.TimeLine.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollPosition = getIntent().getIntExtra("scroll_to_position", 0);
            // Report fields are stored per activity in DataCenter so followHouse and the reports
            // can read them back; rank is the card index as text, e.g. index 3 becomes "3".
            DataCenter.of(this).putString("group_id", String.valueOf(houseId));
            DataCenter.of(this).putString("origin_from", ReportGlobalData.getInstance().getOriginFrom());
            DataCenter.of(this).putString("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
            DataCenter.of(this).putString("enter_from", enterFrom);
            DataCenter.of(this).putString("element_from", elementFrom);
            DataCenter.of(this).putString("page_type", "house_history_detail");
            DataCenter.of(this).putString("card_type", cardType);
            DataCenter.of(this).putString("rank", String.valueOf(index));
            DataCenter.of(this).putString("log_pb", logPb);
        }
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicListAdapter();
        recyclerView.setAdapter(adapter);
        // Only loading more at the bottom is used; pull-to-refresh stays off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFootViewText(getString(com.f100.housedetail.R.string.loading), getString(R.string.detail_list_no_more));
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_enter_from", "house_history_detail");
                bundle.putString("extra_enter_type", "click_favorite");
                bundle.putBoolean("is_from_ugc_action", true);
                // Login is required only when following, not when unfollowing, and only if the app
                // setting asks for it; the follow then runs only after login succeeds.
                if (!isSubscribed() && AppData.getInstance().getAppSettings().loginBeforeHouseSubscribe()) {
                    LoginInterceptor.checkLogin(new LoginRequest(bundle), new LoginCallback(getContext(), 1) {
                        @Override
                        public void onLoginSuccess() {
                            if (NetworkUtils.isNetworkAvailable(getHostContext())) {
                                // The button is repainted to the opposite state before followHouse
                                // runs, but the tag keeps the old value, so followHouse still sees
                                // the pre-click state and chooses follow or unfollow from it.
                                renderSubscribeButton(!isSubscribed());
                                ToastUtils.showToast(getHostContext(), "关注成功");
                            }
                            followHouse();
                        }
                    });
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        renderSubscribeButton(!isSubscribed());
                        // isSubscribed() still returns the pre-click state here, so a followed
                        // house shows the unfollow toast and an unfollowed one the follow toast.
                        ToastUtils.showToast(getContext(), isSubscribed() ? "取消关注" : "关注成功");
                    }
                    // Runs even without network; followHouse then shows the no-network toast
                    // instead of calling the follow service.
                    followHouse();
                }
            }
        });
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opens the conversation list through an app-local scheme, then reports the click
                // with with_tips telling whether unread messages were pending.
                AppUtil.startAdsAppActivity(getContext(), "sslocal://message_conversation_list");
                Report.create("click_im_message")
                        .pageType(DataCenter.of(getContext()).getString("page_type"))
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .searchId(ReportConverter.getKeyFromLogPb(logPb, "search_id"))
                        .cardType("left_pic")
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .put("with_tips", getUnreadMessageFlag())
                        .logPd(logPb)
                        .send();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time since the latest onResume; e.g. resumed at 10,000 ms and paused at 14,500 ms gives
        // a stay of 4,500 ms.
        long stayTime = System.currentTimeMillis() - resumeTime;
        Report.create("stay_page")
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .pageType(DataCenter.of(this).getString("page_type"))
                .logPd(logPb)
                .stayTime(stayTime)
                .send();

    }

    @Override
    protected void initActions() {
        // Relies on the views and timeline set up by bindViews and initData; the bus registration
        // lets handleSubStatus receive follow changes.
        BusProvider.register(this);
        // The message service is looked up by route and may be absent; when present the red dot is
        // seeded with its current count and then kept in step by the observer.
        messageInfoManager = (IMessageInfoManager) SmartRouter.buildProviderRoute("//bt.provider/message/MessageInfoManager").navigation();
        if (messageInfoManager != null) {
            messageInfoManager.addObserver(messageObserver);
            updateMessageCount(messageInfoManager.getLastMessageCount());
        }
        if (timeLine != null) {
            List<NewHouseDetailInfo.ListItem> items = timeLine.getList();
            if (Lists.notEmpty(items)) {
                setListData(items);
                recyclerView.loadMoreComplete();
                // A first page shorter than pageSize ends paging, e.g. 7 items stops it while
                // exactly 10 allows one more request.
                recyclerView.setNoMore(items.size() < pageSize);
                // Further pages come from the server, pageSize items each.
                recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onLoadMore() {
                        // The page number comes from the adapter's item count: 10 items give 10 /
                        // 10 + 1 = 2 and 20 give page 3, while integer division makes 15 items
                        // also request page 2.
                        getPresenter().loadTimeline(houseId, adapter.getItemCount() / pageSize + 1, pageSize);
                    }
                });
                showRecyclerView();
                // The layout position is one past the item index, e.g. scrollPosition 3 scrolls to
                // layout position 4.
                recyclerView.getLayoutManager().scrollToPosition(scrollPosition + 1);
            }
        }
        // First write of the tag, so isSubscribed() returns false before this line; seeds both tag
        // and icon from the caller's state.
        applySubscribeState(subscribeStatus);
        Report.create("go_detail")
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .pageType(DataCenter.of(this).getString("page_type"))
                .logPd(logPb)
                .send();
    }

    /**
     * Sends delete_follow or click_follow according to the state before the change, then, with
     * network, calls unFollow2 or follow2 for houseId. Report errors are caught so they cannot
     * stop the follow call.
     */
    public void followHouse() {
        try {
            if (isSubscribed()) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without network only a toast appears; the click handler may already have repainted the
        // button, and the tag stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_enter_from", "house_history_detail");
        bundle.putString("extra_enter_type", "follow");
        bundle.putString("extra_log_pb", logPb);
        if (isSubscribed()) {
            FollowServiceHelper.unFollow2(this, houseId, 1, 1);
        } else {
            FollowServiceHelper.follow2(this, houseId, 1, 1, false);
        }
    }

    @Override
    protected NewHouseDynamicPresenter createPresenter(Context context) {
        return new NewHouseDynamicPresenter(context);
    }

    /**
     * Keeps the red dot in step with the message service's count; added in initActions and removed
     * in onDestroy.
     */
    private MessageCountObserver messageObserver = new MessageCountObserver() {

        @Override
        public void onMessageCountChanged(int i) {
            updateMessageCount(i);
        }

    };

    /**
     * The only writer of the tag, and it always repaints the button to match.
     */
    private void applySubscribeState(boolean subscribed) {
        subscribeView.setTag(subscribed);
        renderSubscribeButton(subscribed);
    }

    /**
     * Appends a further page; a failed page (null) leaves the list as it is for a later try.
     */
    @Override
    public void onTimelineLoaded(NewHouseDetailInfo.TimeLine more) {
        // Ends the footer's loading state first, whatever the result, so another load can start.
        recyclerView.loadMoreComplete();
        if (more == null) {
            return;
        }
        List<NewHouseDetailInfo.ListItem> items = more.getList();
        if (Lists.notEmpty(items)) {
            // Appends to the list held since the first page and hands the whole list to the
            // adapter again; timeLine is non-null here because the loading listener is set only
            // when it was.
            timeLine.getList().addAll(items);
            setListData(timeLine.getList());
        }
        // An empty or short page ends paging, e.g. a page of 4 or 0 items, while a full page of 10
        // keeps it on.
        recyclerView.setNoMore(items == null || items.size() < pageSize);
    }

    public void setListData(List<NewHouseDetailInfo.ListItem> dynamicList) {
        adapter.setItems(dynamicList);
    }

    public void updateMessageCount(int messageCount) {
        // A positive count shows the red dot with its number; zero or less hides it.
        if (messageCount > 0) {
            UIUtils.setViewVisibility(tagView, View.VISIBLE);
            tagView.setNumber(messageCount);
        } else {
            UIUtils.setViewVisibility(tagView, View.GONE);
        }
    }

    @Subscriber
    public void handleSubStatus(SubscribeStatusEvent event) {
        // The event counts as followed when its status equals its subscribedStatus; events for
        // other houses are ignored.
        boolean status = event.status == event.subscribedStatus;
        if (event.houseId == houseId) {
            updateSubscribeState(status);
        }
    }

    public void updateSubscribeState(boolean subscribed) {
        // Skips work when the tag already holds this state; with no tag yet, the state is always
        // applied.
        if (subscribeView.getTag() != null && ((boolean) subscribeView.getTag()) == subscribed) {
            return;
        }
        applySubscribeState(subscribed);
    }

    /**
     * Changes only the icon text and colour, orange when followed and grey otherwise; the tag is
     * untouched, so isSubscribed() is unaffected.
     */
    public void renderSubscribeButton(boolean subscribed) {
        if (subscribed) {
            subscribeView.setText(com.f100.housedetail.R.string.iconfont_favorite);
            subscribeView.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        } else {
            subscribeView.setText(com.f100.housedetail.R.string.iconfont_un_favorite);
            subscribeView.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_1));
        }
    }

    /**
     * Opens the page; the timeline is passed as a JSON string that initData parses back, and
     * scrollPosition is the item index to scroll to.
     */
    public static void start(Context context, long houseId, boolean subscribeStatus, int index,
                             String enterFrom, String elementFrom, String cardType, String logPb, Contact contact,
                             NewHouseDetailInfo.TimeLine timeLine, int scrollPosition) {
        Intent intent = new Intent(context, NewHouseDynamicListActivity.class);
        intent.putExtra("KEY_HOUSE_ID", houseId);
        intent.putExtra("KEY_SUBSCRIBE_STATUS", subscribeStatus);
        intent.putExtra("INDEX", index);
        intent.putExtra("ENTER_FROM", enterFrom);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("KEY_LOG_PB", logPb);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("contact", contact);
        intent.putExtra("time_line", new Gson().toJson(timeLine));
        intent.putExtra("scroll_to_position", scrollPosition);
        context.startActivity(intent);
    }
}
