/*
 * Shows a paginated list of price entries for one house, with a follow toggle in the title bar and
 * a SubscribeView bound to the house's realtor contact. onCreate reads the intent extras and wires
 * the views. If the network is up, it gives the presenter a DetailRemoteRepository and requests
 * the first page. The GlobalPriceView methods below fill or append the list, end the list's
 * loading states and switch between the list and the error layout. Follow state lives only in the
 * subscribe button's tag: updateSubscribeButton writes it, and all checks read it. SubStatusEvents
 * from the bus and setSubscribedState update it, while the paused flag and startTime drive the
 * SubscribeView pause listener and the stay-time report.
 */
package com.f100.main.detail.globalprice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.housedetail.R;
import com.f100.main.event.SubStatusEvent;
import com.f100.main.common.Contact;
import com.f100.main.detail.HouseDetailView;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.globalprice.adapter.GlobalPriceAdapter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.detail.viewhelper.SubscribeSubmitHelper;
import com.ss.android.account.listener.AccountRefreshListener;
import com.ss.android.account.AccountManager;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.ErrorHintLayout;
import com.ss.android.uilib.LoadingDialog;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.List;

public class GlobalPriceActivity extends SSMvpActivity<GlobalPricePresenter> implements HouseDetailView, GlobalPriceView, AccountRefreshListener {

    private GlobalPriceAdapter adapter;

    private long houseId;          //房源id
    private boolean subscribeStatus;                    //房源订阅状态
    private Contact contact;                            //房源联系人信息
    String elementFrom;                         //元素来源
    String cardType;                            //卡片类型
    private int rank;                                         //位置
    String enterFrom;
    /**
     * Log payload from the intent, handed to the adapter, the SubscribeView and the stay-page
     * report.
     */
    private String logPb;

    private TextView backView;                             //返回button
    private TextView subscribeButton;                      //订阅打开button
    private XRecyclerView priceList;
    private ErrorHintLayout emptyView;

    private String phone;                                   //经纪人手机号
    private String realtorId;                               //经纪人ID
    String realtorName;                             //经纪人姓名
    String realtorAvatarUrl;                        //经纪人头像URL
    String realtorAgencyName;                       //经纪人所属经纪公司
    int showRealtorInfo;
    String chatOpenUrl;                         //IM 沟通Url
    String chatButtonText;
    private String mainPageInfo;

    private long startTime;                                 ///页面开始可见的时间。
    private boolean paused;                                 //sub view 是否处于onPause状态。
    private PhoneCallHelper.ActivityPauseListener pauseListener;        ///在call或者call detail 的时候页面不可见。
    private SubscribeView subscribeView;
    private LoadingDialog loadingDialog;

    /**
     * Delegates to buildPresenter, so a subclass overriding buildPresenter changes the presenter
     * used here.
     */
    @NonNull
    protected MvpPresenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSubviews, which reads houseId, logPb, contact and subscribeStatus.
        readIntentExtras();
        initSubviews();

        // Offline, this shows the error state and returns before the repository is set, the
        // subscribe view is bound, the first load is requested or the listeners are registered.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        // The repository is set before loadPriceList so the presenter has a source to query.
        getPresenter().setRequest(new DetailRemoteRepository());


        bindSubscribeView();
        showDefaultLoading();
        getPresenter().loadPriceList(houseId);

        // Registration lets handleSubStatus receive SubStatusEvents; both registrations are
        // removed in onDestroy.
        AccountManager.getInstance().addAccountRefreshListener(this);
        BusProvider.register(this);
    }

    /**
     * Copies the house id, initial follow state and tracking fields from the intent, and the
     * realtor fields from the parcelable Contact under "contact"; houseId is 1 when its extra is
     * missing.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            houseId = getIntent().getLongExtra("KEY_HOUSE_ID", 1);
            subscribeStatus = getIntent().getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
            contact = getIntent().getParcelableExtra("contact");

            phone = contact.getPhone();
            realtorId = contact.getRealtorId();
            realtorName = contact.getRealtorName();
            realtorAvatarUrl = contact.getRealtorAvatarUrl();
            realtorAgencyName = contact.getRealtorAgencyName();
            showRealtorInfo = contact.getShowRealtorInfo();
            chatOpenUrl = contact.getChatOpenurl();
            chatButtonText = contact.getChatButtonText();
            mainPageInfo = contact.getMainPageInfo();
            rank = getIntent().getIntExtra("INDEX", 0);
            enterFrom = getIntent().getStringExtra("ENTER_FROM");
            elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
            cardType = getIntent().getStringExtra("CARD_TYPE");
            logPb = getIntent().getStringExtra("KEY_LOG_PB");
        }
    }

    @NonNull
    protected GlobalPricePresenter buildPresenter(Context context) {
        return new GlobalPricePresenter(context);
    }

    protected void bindViews() {


    }

    protected int getContentViewLayoutId() {
        return com.f100.android.R.layout.global_price_list_layout;
    }

    protected void initActions() {

    }

    protected void initData() {

    }

    protected void initViews() {

    }

    private void initSubviews() {
        // The adapter gets the house id as a string and the log payload before being attached to
        // the list.
        adapter = new GlobalPriceAdapter();
        adapter.setHouseId(String.valueOf(houseId));
        adapter.setLogPb(logPb);
        subscribeView = (SubscribeView)findViewById(R.id.subscribe_view);
        // Reports the paused flag, which onPause sets and onResume and onRestart clear.
        pauseListener = () ->{ return paused;};
        subscribeView.setOnPauseListener(pauseListener);

        priceList = findViewById(com.f100.android.R.id.global_price_list);
        emptyView = findViewById(com.f100.android.R.id.global_empty_view);
        backView = findViewById(com.f100.android.R.id.global_price_title_back);
        subscribeButton = findViewById(com.f100.android.R.id.global_price_title_subscribe);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceList.setLayoutManager(linearLayoutManager);
        priceList.a(getString(R.string.loading),"");
        // Both callbacks check connectivity first; offline they show a toast, call back into the
        // list and return without touching the presenter; online, one reloads from the first page
        // and the other asks for the next page.
        priceList.setLoadingListener(new XRecyclerView.b() {
            public void J() {
                if (!NetworkUtils.isNetworkAvailable(GlobalPriceActivity.this)) {
                    ToastUtils.showToast(GlobalPriceActivity.this, getString(R.string.error_hint_net_default_error));
                    priceList.g();
                    return;
                }

                getPresenter().loadPriceList(houseId);

            }

            public void I() {
                if (!NetworkUtils.isNetworkAvailable(GlobalPriceActivity.this)) {
                    ToastUtils.showToast(GlobalPriceActivity.this, getString(R.string.error_hint_net_default_error));
                    priceList.d();
                    return;
                }

                getPresenter().loadMorePriceList(houseId);

            }
        });


        priceList.setAdapter(adapter);
        subscribeView.setData(contact);
        // The initial icon comes from the intent's subscribe status; from here on the button tag
        // is the only record of the state.
        updateSubscribeButton(subscribeStatus);
        subscribeButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // false is passed as follow2's init flag; a form submit passes true instead.
                jumpToSubscribe(false);
            }
        });

        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                GlobalPriceActivity.this.finish();
            }
        });

        // onSubmit ignores houseType and submitLocation and runs onSubmitAction; isSubscribed
        // reads the same button tag and treats a missing button or tag as not subscribed.
        subscribeView.setSubmitCallback(new SubscribeSubmitHelper.SubmitCallback() {
            @Override
            public void onSubmit(int houseType, int submitLocation) {
                onSubmitAction();
            }

            @Override
            public boolean isSubscribed() {
                if (subscribeButton == null) {
                    return false;
                }
                return subscribeButton.getTag() != null ? (Boolean) subscribeButton.getTag() : false;
            }
        });
    }

    /**
     * Skips the redraw when the tag already equals the new status; a null tag always leads to an
     * update.
     */
    public void setSubscribeStatus(boolean subscribeStatus) {
        if (subscribeButton.getTag() != null && (boolean) subscribeButton.getTag() == subscribeStatus) {
            return;
        }

        updateSubscribeButton(subscribeStatus);

    }


    @Subscriber
    public void handleSubStatus(SubStatusEvent event) {
        // The house counts as followed when the event's status equals its followedStatus value;
        // events for other house ids are ignored.
        boolean subStatus = event.status == event.followedStatus;
        if (event.houseId == houseId) {
            setSubscribeStatus(subStatus);
        }
    }

    /**
     * After a form submit, follows the house only when it is not yet followed (tag null or false);
     * an already followed house is left alone, so a submit never unfollows.
     */
    protected void onSubmitAction() {
        if (subscribeButton == null) {
            return;
        }

        boolean subscribeStatus = subscribeButton.getTag() != null ? !(boolean) subscribeButton.getTag() : true;
        if (subscribeStatus) {
            jumpToSubscribe(true);
        }
    }

    /**
     * Chooses unfollow or follow from the current tag; this method does not change the tag itself.
     */
    private void jumpToSubscribe(boolean init) {

        if (isSubscribed()) {
            FollowServiceHelper.unFollow2(this, houseId, 1, 1);
        } else {
            FollowServiceHelper.follow2(this, houseId, 1, 1, init);
        }
    }


    private void updateSubscribeButton(boolean subscribeStatus) {
        // The tag is written first, so every later read sees the new state; true shows the red
        // favorite icon and false the gray unfavorite icon.
        subscribeButton.setTag(subscribeStatus);
        if (subscribeStatus) {
            subscribeButton.setText(R.string.iconfont_favorite);
            subscribeButton.setTextColor(getContext().getResources().getColor(R.color.red_1));
        } else {
            subscribeButton.setText(R.string.iconfont_un_favorite);
            subscribeButton.setTextColor(getContext().getResources().getColor(R.color.gray_1));
        }
    }

    public void onAccountRefresh(boolean isLogin, int type) {
        //TODO:处理login,logout的情况
    }

    private boolean isSubscribed() {
        // A null tag counts as not subscribed.
        return subscribeButton.getTag() != null && (boolean) subscribeButton.getTag();

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Restarted on each resume, so onPause reports only the latest visible span.
        startTime = System.currentTimeMillis();
    }

    private void bindSubscribeView() {
        // Tracking context for the subscribe view: page type "price_compare_detail", group id set
        // to the house id with type 1, the intent's tracking fields, and "app_court" as both clue
        // sources.
        subscribeView.setPageType("price_compare_detail");
        subscribeView.setGroupInfo(String.valueOf(houseId), 1);
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);
        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(rank);
        subscribeView.setClueFormEnterFrom("app_court");
        subscribeView.setClueTelEnterFrom("app_court");
    }


    public void showDefaultLoading() {
        showLoading("", false);
    }

    /**
     * One dialog is created lazily and reused; each call updates its tip and cancelability before
     * showing it.
     */
    public void showLoading(String tip, boolean cancelable){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.setTip(tip);
        loadingDialog.setLoadingCancelable(cancelable);
        loadingDialog.show();
    }
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetworkError() {
        // Both error paths hide the list; the network path sets error state 1 and the empty path
        // sets state 2, and showPriceList makes the list visible again.
        priceList.setVisibility(View.GONE);
        emptyView.setErrorState(1);
    }

    @Override
    public void showEmptyView() {
        priceList.setVisibility(View.GONE);
        emptyView.setErrorState(2);
    }

    @Override
    public void setPriceList(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data) {
        // Replaces the adapter's data, while appendPriceList adds a further page to it.
        adapter.setData(data);
    }

    @Override
    public void appendPriceList(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data) {
        adapter.appendData(data);
    }

    @Override
    public int getPriceCount() {
        return adapter.getItemCount();
    }

    @Override
    public void stopRefreshing() {
        priceList.g();
    }

    @Override
    public void setNoMore(boolean isNoMore) {
        priceList.setNoMore(isNoMore);
    }

    @Override
    public void stopLoadingMore() {
        priceList.d();
    }

    @Override
    public void setSubscribedState(boolean state) {
        // Same guard as setSubscribeStatus: an unchanged state skips the redraw.
        if (subscribeButton.getTag() != null && (boolean) subscribeButton.getTag() == state) {
            return;
        }
        updateSubscribeButton(state);
    }

    @Override
    public void showPriceList() {
        priceList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it is not left showing once the activity is destroyed.
        hideLoading();
        AccountManager.getInstance().removeAccountRefreshListener(this);
        BusProvider.unregister(this);
        if (priceList != null) {
            priceList.a();
            priceList = null;
        }

        if (subscribeView != null) {
            subscribeView.clearOnPauseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page hidden for the SubscribeView pause listener; e.g. resumed at 10000 ms and
        // paused at 25000 ms reports a stay of 15000 ms.
        paused = true;

        long Duration = System.currentTimeMillis() - startTime;
        ReportHelper.reportStayPage("price_compare_detail", enterFrom, elementFrom, cardType, Duration, "be_null", logPb);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears paused already on restart, before onResume runs.
        paused = false;
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        // Non-fullscreen with a white status bar in light status-bar mode.
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(false)
                .setStatusBarColorInt(Color.WHITE)
                .setIsUseLightStatusBar(true);
    }
}
