/*
 * Shows the detail page of one estate. initData reads the house id and reporting fields from the
 * intent; the EstatePresenter then fetches a CourtInfo and calls back into the EstateView methods,
 * and showCourtInfo renders a Lynx template with JSON built from that CourtInfo plus the title and
 * tag extras. The bottom SubscribeView shows the realtor and reports calls and IM clicks with the
 * same reporting fields. The favorite button keeps its state as a Boolean in its view tag, which
 * is updated from the presenter, from SubscribeStatusEvent bus events and by the follow toggle.
 * Bus registration and the message observer are added in initActions and removed in onDestroy.
 */
package com.f100.main.detail.estate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.f100.main.detail.estate.model.CourtInfo;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.event.SubscribeStatusEvent;
import com.f100.main.search.config.model.Option;
import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;
import com.f100.template.lynx.LynxManager;
import com.f100.template.lynx.LynxOption;
import com.f100.template.lynx.module.FLynxBridge;
import com.f100.template.lynx.provider.FTemplateProvider;
import com.f100.template.lynx.util.LynxParamsUtils;
import com.f100.template.lynx.view.FLynxView;
import com.google.gson.Gson;
import com.lynx.tasm.LynxViewBuilder;
import com.lynx.tasm.ThreadStrategyForRendering;
import com.ss.android.account.AccountHelper;
import com.ss.android.account.params.LoginParams;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.login.LoginCallback;
import com.ss.android.login.LoginGuard;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIBlankView;
import com.ss.android.util.ListUtils;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class EstateInfoActivity extends SSMvpActivity<EstatePresenter> implements DetailCallback, EstateView {
    /**
     * Read from the KEY_HOUSE_ID extra with a default of 1; used for the request, the follow calls
     * and report group ids, and to filter bus events.
     */
    public long houseId;
    /**
     * Rank from the INDEX extra, default 0, passed to the SubscribeView and sent in click, follow
     * and stay reports.
     */
    public int index;

    /**
     * Created once by showCourtInfo and reused for later renders; it stays null until the first
     * CourtInfo arrives, which is why the template callback checks it.
     */
    public FLynxView lynxView;
    /**
     * Created on the first confirm-before-call request and reused for later ones.
     */
    public CallConfirmPicker phoneDialog;


    String enterFrom;
    String elementFrom;
    String cardType;
    String logPb;

    /**
     * Initial favorite state from the KEY_SUBSCRIBE_STATUS extra; initViews applies it to the
     * button once, and from then on the button tag holds the live state.
     */
    private boolean subscribed;
    private TextView backButton;
    public TextView favoriteButton;

    private FrameLayout lynxContainer;

    /**
     * Resolved through SmartRouter in bindViews and may be null, so every use of it is guarded.
     */
    private IMessageInfoManager messageInfoManager;

    /**
     * Mirrors each change of the unread count onto the red-dot badge; it is added in initActions
     * and removed in onDestroy so the manager stops calling it after destroy.
     */
    private MessageCountObserver messageObserver = new MessageCountObserver() {
        @Override
        public void onMessageCountChanged(int i) {
            updateMessageBadge(i);
        }
    };
    @Override
    protected void breakInit() {
        super.breakInit();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.estate_info_layout;
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(false).
                setStatusBarColorInt(Color.WHITE).setIsUseLightStatusBar(true);
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Sends the first request, then registers this activity on the bus so handleSubStatus receives
     * events, and attaches the badge observer.
     */
    protected void initActions() {
        ((EstatePresenter) getPresenter()).requestEstateInfo(houseId);
        BusProvider.register(this);

        if (messageInfoManager != null) {
            messageInfoManager.addObserver(messageObserver);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initActions; the badge observer and the SubscribeView pause
        // listener are released here as well.
        BusProvider.unregister(this);

        if (messageInfoManager != null) {
            messageInfoManager.removeObserver(messageObserver);
        }

        if (subscribeView != null){
            subscribeView.clearOnPauseListener();
        }
    }

    /**
     * Casts the tag without a type check, so it relies on the tag being null or a Boolean, as
     * applyFavoriteState sets it; a null tag counts as not set.
     */
    public boolean isFavoriteSet(){
        return favoriteButton.getTag() != null && (boolean)favoriteButton.getTag();
    }

    private UIBlankView blankView;
    private SubscribeView subscribeView;

    /**
     * Wires the back, favorite and message buttons and configures the SubscribeView. It reads the
     * reporting fields, so initData must already have loaded the intent extras.
     */
    protected void initViews() {
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        subscribeView.setSubmitCallback(new DialogDismissListener(){
            @Override
            public void onDialogDismiss(int totalSubscribeCount, int dialogSubFromType) {
            }
        });

        initSubscribeView();

        // Sets the tag and the icon from the intent's subscribe flag before any click can read
        // them.
        applyFavoriteState(subscribed);

        favoriteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_enter_from", "new_detail");
                bundle.putString("extra_enter_type", "click_favorite");
                bundle.putBoolean("is_from_ugc_action", true);
                // Only following requires login; unfollowing goes straight to toggleFollow.
                if (!isFavorite()) {
                    LoginGuard.requireLogin(new LoginParams(bundle), new LoginCallback(getContext(), 1) {
                        @Override
                        public void onLoginSuccess() {
                            if (NetworkUtils.isNetworkAvailable(getHostContext())) {
                                // Only the icon flips here and the tag is unchanged, so
                                // toggleFollow still sees the old state: it follows when the tag
                                // was unset and unfollows when it was set.
                                updateFavoriteButton(!isFavoriteSet());
                                ToastUtils.showToast(getHostContext(), "关注成功");
                            }
                            // Runs even without network; toggleFollow then reports the click,
                            // shows the no-network toast and returns before any follow request.
                            toggleFollow(false);
                        }
                    });
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        updateFavoriteButton(!isFavoriteSet());
                        ToastUtils.showToast(getContext(), "取消关注");
                    }
                    toggleFollow(false);
                }
            }
        });
        messageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppUtil.startAdsAppActivity(getContext(), "sslocal://message_conversation_list");

                // with_tips carries getUnreadFlag, which is 1 when there are unread messages.
                Report.create("click_im_message")
                            .pageType("new_detail")
                            .enterFrom(enterFrom)
                            .elementFrom(elementFrom)
                            .searchId(ReportConverter.getKeyFromLogPb(logPb, "search_id"))
                            .cardType("left_pic")
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .put("with_tips", getUnreadFlag())
                            .send();
            }
        });

        // Shows the current count at once instead of waiting for the observer's next change.
        if (messageInfoManager != null) {
            updateMessageBadge(messageInfoManager.getLastMessageCount());
        }
    }

    public int getUnreadFlag() {
        // Returns 1 only when a manager exists and its last count is positive; a missing manager
        // or a count of 0 gives 0.
        return messageInfoManager!=null? messageInfoManager.getLastMessageCount() > 0 ? 1 : 0 : 0;
    }

    @Override
    public void showLoading() {
        // Each page state is a fixed status number on the blank view: 4 here, 3 for errors, 2
        // without network and 8 once content is shown.
        blankView.updatePageStatus(4);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {
        // The subscribe bar is hidden on failure and shown again by showCourtInfo after a
        // successful load.
        UIUtils.setViewVisibility(subscribeView, View.GONE);
        blankView.updatePageStatus(3);
    }

    @Override
    public void showNoNetwork() {
        UIUtils.setViewVisibility(subscribeView, View.GONE);
        blankView.updatePageStatus(2);
    }

    private TextView messageButton;
    private TagView messageRedDot;
    /**
     * True between onPause and the next onResume or onRestart; the SubscribeView reads it through
     * pauseListener.
     */
    private boolean paused;
    /**
     * Time of the last onResume in milliseconds, used by onPause to compute the stay duration.
     */
    private long resumeTime;

    private void initSubscribeView(){
        subscribeView.setPageType("new_detail");
        // A failure in setGroupInfo is only logged, and the rest of the setup still runs.
        try {
            subscribeView.setGroupInfo(String.valueOf(houseId), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);
        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(index);

        // Both clue sources use the same new-house detail tag that onRealtorItemClick returns.
        subscribeView.setClueFormEnterFrom("app_newhouse_detail");
        subscribeView.setClueTelEnterFrom("app_newhouse_detail");

        SubscribeView.ImClue imClue = new SubscribeView.ImClue();
        imClue.clueText = String.valueOf(33);
        subscribeView.setImClue(imClue);

        // The confirm dialog is wired in only when the app settings enable it; otherwise no call
        // interceptor is set.
        if (AppData.s().bZ().showCallConfirmDialog()) {
            subscribeView.setPhoneCallInterceptor(new CallConfirmPicker.PickerHost() {
                @Override
                public void setResultListener(CallConfirmPicker.ResultListener listener) {
                    if (phoneDialog == null) {
                        phoneDialog = new CallConfirmPicker();
                    }
                    // Passes the picker's choice on to the SubscribeView's listener first, then
                    // reports the confirm click through PositionUtils.execute with each option's
                    // text, or be_null for a missing option.
                    phoneDialog.showPicker(EstateInfoActivity.this, new CallConfirmPicker.ResultListener() {
                        @Override
                        public void onResult(boolean z, Option price, Option area) {
                            if (listener != null) {
                                listener.onResult(z, price, area);
                            }

                            PositionUtils.execute((Runnable) () -> {
                                Report.create("popup_click")
                                        .pageType("new_detail")
                                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                        .enterFrom("detail_button")
                                        .elementFrom(EstateInfoActivity.this.elementFrom)
                                        .logPd(EstateInfoActivity.this.logPb)
                                        .groupId(String.valueOf(EstateInfoActivity.this.houseId))
                                        .put("popup_name", "电话线索验证弹窗")
                                        .put("price_type", price == null ? "be_null" : price.getText())
                                        .put("house_model_type", area == null ? "be_null" : area.getText())
                                        .put("click_position", "confirm")
                                        .send();
                            });
                        }
                    });


                    // A show event is reported every time the picker opens, while popup_click is
                    // only sent from onResult.
                    PositionUtils.execute((Runnable) () -> {
                        Report.create("popup_show")
                                .pageType("new_detail")
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .enterFrom("detail_button")
                                .elementFrom(EstateInfoActivity.this.elementFrom)
                                .logPd(logPb)
                                .groupId(String.valueOf(EstateInfoActivity.this.houseId))
                                .put("popup_name", "电话线索验证弹窗")
                                .send();
                    });
                }
            });
        }

        subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
            @Override
            public void onRealtorClick(SubscribeView subscribeView, Contact realtor) {

            }

            @Override
            public String onRealtorItemClick(SubscribeView subscribeView, Contact realtor, String jumpUrl) {
                // is_login is 1 or 0 from the current account state, realtor_rank is fixed at 0
                // and the position is fixed at detail_button.
                Report.create("click_im")
                        .pageType("new_detail")
                        .cardType(cardType)
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .logPd(logPb)
                        .rank(String.valueOf(index))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                        .put("realtor_id", realtor.getRealtorId())
                        .put("realtor_rank", "0")
                        .put("realtor_position", "detail_button")
                        .realtorLogPb(realtor.getRealtorLogPb())
                        .associateInfo(AssociateInfoUtils.buildReportInfo(realtor.getAssociateInfo()))
                        .send();
                // This tag goes back to the SubscribeView as the result of the item click.
                return "app_newhouse_detail";
            }
        });
    }

    @Override
    protected void bindViews() {
        this.subscribeView = findViewById(R.id.detail_estate_subscribe);
        // Keeps the lambda in a field as well as passing it; each call returns the current paused
        // flag.
        this.subscribeView.setOnPauseListener(pauseListener = () -> paused);
        blankView = findViewById(com.f100.housedetail.R.id.ui_blank_view);
        lynxContainer = findViewById(com.f100.housedetail.R.id.lynx_view_container);
        backButton = findViewById(R.id.estate_nav_back);
        favoriteButton = findViewById(R.id.estate_title_subscribe);
        messageButton = findViewById(R.id.detail_title_message);
        messageRedDot = findViewById(com.f100.housedetail.R.id.message_red_dot);
        // Looked up by route; a null result leaves the badge hidden and the unread flag at 0.
        messageInfoManager = (IMessageInfoManager) SmartRouter.buildProviderRoute("//bt.provider/message/MessageInfoManager").navigation();

        // Tapping the blank view repeats the same request, for example after an error or a
        // no-network state.
        blankView.setOnPageClickListener(() -> {
            ((EstatePresenter) getPresenter()).requestEstateInfo(houseId);
        });
    }

    /**
     * Missing extras fall back to house id 1, index 0 and not subscribed, and the string fields
     * become null; without an intent every field keeps its Java default.
     */
    protected void initData() {
        if (getIntent() != null) {
            houseId = getIntent().getLongExtra("KEY_HOUSE_ID", 1);
            index = getIntent().getIntExtra("INDEX", 0);
            enterFrom = getIntent().getStringExtra("ENTER_FROM");
            elementFrom = getIntent().getStringExtra("ELEMENT_FROM");
            cardType = getIntent().getStringExtra("CARD_TYPE");
            subscribed = getIntent().getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
            logPb = getIntent().getStringExtra("KEY_LOG_PB");
        }
    }

    /**
     * Unlike isFavoriteSet, this answers false for a missing button or a tag that is not a
     * Boolean.
     */
    public boolean isFavorite() {
        if (favoriteButton == null) {
            return false;
        }
        if (favoriteButton.getTag() == null || !(favoriteButton.getTag() instanceof Boolean)) {
            return false;
        }
        return (boolean) favoriteButton.getTag();
    }

    /**
     * This is the only method that writes the tag, so tag and icon change together here, while
     * updateFavoriteButton on its own changes just the icon.
     */
    private void applyFavoriteState(boolean subscribed) {
        favoriteButton.setTag(subscribed);
        updateFavoriteButton(subscribed);
    }

    /**
     * The api must be set before requestEstateInfo runs, because the request is sent through it.
     */
    protected EstatePresenter newPresenter(Context context) {
        EstatePresenter presenter = new EstatePresenter(context);
        presenter.setApi(new DetailRemoteRepository());
        return presenter;
    }

    /**
     * A positive count shows the dot with that number; 0 or a negative count hides it.
     */
    public void updateMessageBadge(int count) {
        if (count > 0) {
            com.bytedance.depend.utility.UIUtils.setViewVisibility(messageRedDot, View.VISIBLE);
            messageRedDot.setNumber(count);
        } else {
            com.bytedance.depend.utility.UIUtils.setViewVisibility(messageRedDot, View.GONE);
        }
    }

    /**
     * Does nothing when the tag already equals the requested state; a null tag always leads to an
     * update.
     */
    public void setFavorite(boolean favorite) {
        if (favoriteButton.getTag() != null && ((boolean) favoriteButton.getTag()) == favorite) {
            return;
        }
        applyFavoriteState(favorite);
    }

    /**
     * Called by the presenter with the server's subscribe flag and uses the same equality check as
     * setFavorite.
     */
    @Override
    public void updateFavoriteState(boolean favorite) {
        if (favoriteButton.getTag() != null && ((boolean) favoriteButton.getTag()) == favorite) {
            return;
        }
        applyFavoriteState(favorite);
    }

    @Subscriber
    public void handleSubStatus(SubscribeStatusEvent event) {
        // Events for other houses are ignored; the new state is true only when the event's status
        // equals its subscribedStatus value.
        boolean subscribe = (event.status == event.subscribedStatus);
        if (event.houseId == houseId) {
            setFavorite(subscribe);
        }
    }

    @Override
    public void showRealtor(Contact realtor) {
        // Hands the realtor to the bar and reports its lead show each time the presenter delivers
        // one.
        if (subscribeView != null){
            subscribeView.setData(realtor);
            subscribeView.reportLeadShow(realtor);
        }
    }

    /**
     * Changes only the text and color, not the tag, so isFavoriteSet and isFavorite keep their
     * answers.
     */
    public void updateFavoriteButton(boolean isSet) {
        if (isSet) {
            favoriteButton.setText(com.f100.housedetail.R.string.iconfont_favorite);
            favoriteButton.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        } else {
            favoriteButton.setText(com.f100.housedetail.R.string.iconfont_un_favorite);
            favoriteButton.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_1));
        }
    }

    @Override
    public void showCourtInfo(CourtInfo courtInfo) {

        // Content becomes visible and the blank view moves to status 8 before the template
        // arrives.
        UIUtils.setViewVisibility(lynxContainer, View.VISIBLE);
        UIUtils.setViewVisibility(subscribeView, View.VISIBLE);
        blankView.updatePageStatus(8);
        // The Lynx view is built once; on later calls, such as after a retry, the existing view
        // just renders the new data.
        if (lynxView == null) {
            lynxContainer.removeAllViews();
            FTemplateProvider provider = new FTemplateProvider();
            provider.setOpenCache(false);
            LynxViewBuilder builder = new LynxViewBuilder();
            builder.setThreadStrategyForRendering(ThreadStrategyForRendering.ALL_ON_UI);
            builder.setTemplateProvider(provider);
            builder.registerModule(FLynxBridge.Companion.getModuleName(), FLynxBridge.class);

            lynxView = new FLynxView(this, builder, null);
            lynxContainer.addView(lynxView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The template is fetched under a cache key tied to this context's hash code and, on
        // success, rendered with the JSON from buildLynxData; a failure renders nothing.
        LynxManager.INSTANCE.getTemplate(new LynxOption("lynx_estate_info_v2",
                1,
                true, "common_cache_" + getContext().hashCode()),
                new LynxManager.TemplateCallback() {
                    @Override
                    public void onSuccess(@NotNull byte[] src) {
                        if (lynxView != null) {
                            lynxView.renderTemplateWithBaseUrl(src, buildLynxData(courtInfo), "");
                        }
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    /**
     * Returns an empty string if any step throws, so the template then receives no data.
     */
    public String buildLynxData(CourtInfo courtInfo) {
        String data = "";
        try {
            JSONObject obj = new JSONObject();
            JSONObject requestParams = buildRequestParams(courtInfo);
            obj.put("request_params", requestParams);
            // Height is screen height minus the status bar, 44dp and 80dp; for example a 2000px
            // screen with a 60px status bar at density 3 gives 2000 - 60 - 132 - 240 = 1568,
            // truncated to int.
            JSONObject commonParams = LynxParamsUtils.buildCommonParams(-1, (int) (UIUtils.getScreenHeight(this) - UIUtils.getStatusBarHeight(this) - UIUtils.dip2Px(this, 44) - UIUtils.dip2Px(this, 80)));
            obj.put("common_params", commonParams);
            ArrayList<Tag> tagList = getIntent().getParcelableArrayListExtra("KEY_HOUSE_TAG_LIST");
            // The tag count comes from the same intent extra that buildRequestParams serializes.
            obj.put("tags_size", ListUtils.getSize(tagList));
            data = obj.toString();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Exceptions are swallowed, so the result may hold only the keys added before the failure.
     */
    private JSONObject buildRequestParams(CourtInfo courtInfo) {
        JSONObject obj = new JSONObject();
        try {
            Gson gson = new Gson();
            // The whole CourtInfo goes in as a nested object through Gson, while the disclaimer
            // below is stored as a JSON string, not an object.
            JSONObject courtJson = new JSONObject(gson.toJson(courtInfo));
            obj.put("estate_info", courtJson);

            obj.put("estate_info_disclaimer", gson.toJson(courtInfo.getDisclaimer()));
            JSONObject titleObj = new JSONObject();
            titleObj.put("title", getIntent().getStringExtra("KEY_HOUSE_TITLE"));
            titleObj.put("alias", getIntent().getStringExtra("KEY_HOUSE_SUB_TITLE"));
            ArrayList<Tag> tagList = getIntent().getParcelableArrayListExtra("KEY_HOUSE_TAG_LIST");
            // The tags key is left out when the extra is absent or empty, so title and alias may
            // be the only fields.
            if (!Lists.isEmpty(tagList)) {
                JSONArray tags = new JSONArray();
                for (Tag tag : tagList) {
                    JSONObject tagObject = new JSONObject(gson.toJson(tag));
                    tags.put(tagObject);
                }
                titleObj.put("tags", tags);
            }
            obj.put("court_info", titleObj);

        } catch (Exception e) {
        }
        return obj;
    }

    private PhoneCallHelper.ActivityPauseListener pauseListener;

    /**
     * isBySpecial suppresses the follow click report, skips the offline check and is passed to
     * follow2; the direction depends only on the tag, so a set tag unfollows and an unset one
     * follows.
     */
    public void toggleFollow(boolean isBySpecial) {
        try {
            if (isFavoriteSet()) {
                ReportHelper.reportClickDeleteFollow("house_info_detail", logPb);
            }
            else {
                if (!isBySpecial) {
                  ReportHelper.reportClickFollow("new_detail",
                      logPb,
                      cardType,
                      enterFrom,
                      elementFrom,
                      String.valueOf(index)
                  );
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reporting happens before this check, so an offline click is still reported.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !isBySpecial) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_enter_from", "house_info_detail");
        bundle.putString("extra_enter_type", "follow");
        bundle.putString("extra_log_pb", logPb);
        if (isFavoriteSet()) {
            FollowServiceHelper.unFollow2(this, houseId, 1, 1);
        } else {
            FollowServiceHelper.follow2(this, houseId, 1, 1, isBySpecial);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart clears the flag before onResume does.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // For example, resuming at 10000 ms and pausing at 25000 ms reports a stay of 15000 ms.
        long duration = System.currentTimeMillis() - resumeTime;
        try {
            ReportHelper.reportStayPage("new_detail", enterFrom, elementFrom, cardType, duration, String.valueOf(index), logPb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Marks the start of the stay that onPause measures.
        resumeTime = System.currentTimeMillis();
    }
}
