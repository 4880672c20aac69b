/*
 * Shows a paged list of comments for one house, with a follow toggle in the title bar and a
 * subscribe/contact view at the bottom. The caller launches it through start(); onCreate reads
 * those extras, wires the views and, if the network is up, asks the presenter for the first page.
 * The presenter answers through the CommentView callbacks (setComments, appendComments, setNoMore,
 * finishRefresh, finishLoadMore). The follow state is kept only as a Boolean tag on
 * subscribeButton, which renderFollowButton writes and every follow check reads. Bus events for
 * the same house update that tag, and each pause reports how long the page stayed open.
 */
package com.f100.main.detail.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.depend.utility.ViewUtils;
import com.f100.android.R;
import com.f100.main.event.SubStatusEvent;
import com.f100.main.common.Contact;
import com.f100.main.detail.HouseDetailView;
import com.f100.main.detail.comment.adapter.CommentAdapter;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.viewhelper.SubscribeSubmitHelper;
import com.f100.main.detail.viewhelper.SubscribeView;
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
import com.ss.android.uilib.UIBlankView;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.List;

public class CommentActivity
        extends SSMvpActivity<CommentPresenter>
        implements HouseDetailView, CommentView, AccountRefreshListener {

    private XRecyclerView commentList;

    /**
     * Created with the activity so initViews2 can give it the house id and log pb before attaching
     * it to the list.
     */
    private CommentAdapter adapter = new CommentAdapter();
    private TextView subscribeButton;

    private SubscribeView subscribeView;

    public UIBlankView blankView;

    private long houseId;

    /**
     * Follow state passed in by the caller; it is drawn once in initViews2, after which the
     * button's tag holds the current state.
     */
    private boolean subscribeStatus;
    /**
     * Set on every onResume; onPause subtracts it from the current time to get the stay duration.
     */
    private long resumeTime;
    private Contact contact;
    private String realtorId;
    String elementFrom;
    private String logPb;
    String cardType;
    private TextView backView;
    private int rank;
    private LoadingDialog loadingDialog;
    private ErrorHintLayout errorHintLayout;
    String enterFrom;
    private String phone;
    /**
     * True after onPause or onRestart and false again after onResume; subscribeView reads it
     * through pauseListener.
     */
    private boolean paused;
    private PhoneCallHelper.ActivityPauseListener pauseListener;
    String chatOpenUrl;
    String chatButtonText;
    String mainPageInfo;
    int showRealtorInfo;
    String agencyName;
    String realtorAvatarUrl;
    String realtorName;
    String businessLicense;
    String certificateUrl;

    @Override
    public void onAccountRefresh(boolean bindChanged, int status) {
    }

    @NonNull
    @Override
    protected CommentPresenter createPresenter(Context context) {
        // Delegates to the protected newPresenter, which a subclass can override to supply a
        // different presenter.
        return newPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first because initViews2 uses houseId, logPb and contact.
        initIntentExtras();
        initViews2();

        // When offline the error layout is shown and onCreate returns, so subscribe view setup,
        // the first load and the account and bus registration are all skipped.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }

        initSubscribeView();

        showLoadingState();
        getPresenter().loadComments(houseId);

        AccountManager.getInstance().addAccountListener(this);
        // Registration lets handleSubStatus receive follow changes made elsewhere for this house.
        BusProvider.register(this);
    }

    private void initIntentExtras() {
        Intent intent = getIntent();
        // Falls back to 1 when the extra is missing.
        houseId = intent.getLongExtra("KEY_HOUSE_ID", 1);
        subscribeStatus = intent.getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
        // contact is dereferenced on the following lines, so the intent must carry a non-null
        // "contact" parcelable, as start() puts it.
        contact = intent.getParcelableExtra("contact");

        phone = contact.getPhone();
        realtorId = contact.getRealtorId();

        rank = intent.getIntExtra("INDEX", 0);
        enterFrom = intent.getStringExtra("ENTER_FROM");
        elementFrom = intent.getStringExtra("ELEMENT_FROM");
        logPb = intent.getStringExtra("KEY_LOG_PB");
        cardType = intent.getStringExtra("CARD_TYPE");
        realtorName = contact.getRealtorName();
        realtorAvatarUrl = contact.getRealtorAvatarUrl();
        agencyName = contact.getRealtorAgencyName();
        businessLicense = contact.getBusinessLicense();
        certificateUrl = contact.getCertificateUrl();
        showRealtorInfo = contact.getShowRealtorInfo();
        chatOpenUrl = contact.getChatOpenurl();
        chatButtonText = contact.getChatButtonText();
        mainPageInfo = contact.getMainPageInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        resumeTime = System.currentTimeMillis();
    }

    @NonNull
    protected CommentPresenter newPresenter(Context context) {
        return new CommentPresenter(context);
    }

    @Override
    protected void initActions() {

    }

    private void initViews2() {
        backView = findViewById(R.id.comment_title_back);
        commentList = findViewById(com.f100.housedetail.R.id.comment_list);
        subscribeView = findViewById(com.f100.housedetail.R.id.subscribe_view);
        // Lets the subscribe view know whether this page has been left
        pauseListener = () -> paused;
        subscribeView.setOnPauseListener(pauseListener);

        errorHintLayout = findViewById(R.id.comment_empty_view);
        blankView = findViewById(com.f100.housedetail.R.id.error_hint);
        subscribeButton = findViewById(R.id.comment_title_subscribe);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);

        try {
            adapter.setHouseId(String.valueOf(houseId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setLogPb(logPb);

        commentList.setAdapter(adapter);

        // The first text is shown while more pages load, the second after setNoMore(true).
        commentList.setFootViewText(getString(com.f100.housedetail.R.string.loading), getString(R.string.detail_list_no_more));
        commentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Offline refreshes never reach the presenter, so the spinner is stopped here
                // directly.
                if (!NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                    ToastUtils.showToast(CommentActivity.this, getString(com.f100.housedetail.R.string.error_hint_net_default_error));
                    commentList.refreshComplete();
                } else {
                    getPresenter().loadComments(houseId);
                }
            }

            @Override
            public void onLoadMore() {
                // Same as refresh: without network the load-more footer is reset here instead of
                // by finishLoadMore.
                if (!NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                    ToastUtils.showToast(CommentActivity.this, getString(com.f100.housedetail.R.string.error_hint_net_default_error));
                    commentList.loadMoreComplete();
                } else {
                    getPresenter().loadMoreComments(houseId);
                }
            }
        });

        subscribeView.setData(contact);

        // Draws the intent's follow state and stores it as the button tag.
        renderFollowButton(subscribeStatus);

        subscribeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The title button toggles: followHouse unfollows when the tag is true and follows
                // otherwise.
                followHouse(false);
            }
        });

        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        // After the subscribe form is submitted, onSubmitClicked follows the house if it isn't
        // followed yet; isSubscribed reads the same tag, treating a missing button or tag as not
        // subscribed.
        subscribeView.setSubmitCallback(new SubscribeSubmitHelper.SubmitCallback() {
            @Override
            public void onSubmit(int i, int j) {
                onSubmitClicked();
            }

            @Override
            public boolean isSubscribed() {
                if (subscribeButton == null) {
                    return false;
                }
                return subscribeButton.getTag() != null && (boolean) subscribeButton.getTag();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void initSubscribeView() {
        // Only reached when the network was available in onCreate; sets the page and clue tracking
        // values the subscribe view reports with.
        subscribeView.setPageType("new_detail");
        try {
            subscribeView.setGroupInfo(String.valueOf(houseId), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        subscribeView.setLogPb(logPb);
        subscribeView.setCardType(cardType);

        subscribeView.setEnterFrom(enterFrom);
        subscribeView.setElementFrom(elementFrom);
        subscribeView.setRank(rank);

        subscribeView.setClueFormEnterFrom("app_newhouse_comment");
        subscribeView.setClueTelEnterFrom("app_newhouse_comment");
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initViews() {

    }

    public void showLoadingState() {
        if (blankView != null) {
            blankView.updatePageStatus(4);
        }
    }

    @Override
    public void hideLoadingState() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (blankView != null) {
            blankView.updatePageStatus(8);
        }
    }

    @Override
    public void showNetworkError() {
        // The subscribe view is hidden so only the error hint is visible; showContent makes it
        // visible again.
        ViewUtils.setVisibility(subscribeView, View.GONE);
        errorHintLayout.setErrorState(1);
    }

    @Override
    public void showLoadError() {
        ViewUtils.setVisibility(subscribeView, View.GONE);
        errorHintLayout.setErrorState(2);
    }

    @Override
    public void setComments(List<NewHouseDetailInfo.Comment.CommentItem> comments) {
        adapter.setData(comments);
    }

    @Override
    public void appendComments(List<NewHouseDetailInfo.Comment.CommentItem> comments) {
        adapter.appendData(comments);
    }

    @Override
    public int getCommentCount() {
        return adapter.getItemCount();
    }

    @Override
    public void finishRefresh() {
        commentList.refreshComplete();
    }

    @Override
    public void setNoMore(boolean b) {
        commentList.setNoMore(b);
    }

    @Override
    public void finishLoadMore() {
        commentList.loadMoreComplete();
    }

    @Override
    public void setFollowState(boolean followState) {
        // Skips redrawing when the tag already equals the new state; with no tag yet it always
        // redraws.
        if (subscribeButton.getTag() != null && (boolean) subscribeButton.getTag() == followState) {
            return;
        }
        renderFollowButton(followState);
    }

    /**
     * Same check as setFollowState, used for bus events.
     */
    public void refreshFollowState(boolean followState){
        if (subscribeButton.getTag() != null && (boolean) subscribeButton.getTag() == followState) {
            return;
        }
        renderFollowButton(followState);
    }
    @Subscriber
    public void handleSubStatus(SubStatusEvent event) {
        // The house counts as followed when the event status equals its followedStatus; events for
        // other house ids are ignored.
        boolean isSubscribed = event.status == event.followedStatus;
        if (event.houseId == houseId) {
            refreshFollowState(isSubscribed);
        }
    }

    protected void onSubmitClicked() {
        if (subscribeButton == null) {
            return;
        }
        // True when the house is not currently followed (tag missing or false), so a submit can
        // only follow, never unfollow.
        boolean following = subscribeButton.getTag() == null || !(boolean) subscribeButton.getTag();
        if (following) {
            followHouse(true);
        }
    }

    /**
     * followFromUser is true when called from a submitted form and false from the title button.
     * Clicks are reported before the network check, so offline taps are still reported. Only the
     * title-button path stops with a toast when offline; the submit path goes on to the follow
     * service anyway.
     */
    private void followHouse(boolean followFromUser) {
        try {
            if (isFollowing()) {
                ReportHelper.reportClickDeleteFollow("house_comment_detail", logPb);
            } else if (!followFromUser) {
                ReportHelper.reportClickFollow("new_detail", logPb, cardType, enterFrom, elementFrom, String.valueOf(rank));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NetworkUtils.isNetworkAvailable(getContext()) && !followFromUser) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("extra_enter_from", "house_comment_detail");
        extra.putString("extra_enter_type", "follow");
        extra.putString("extra_log_pb", logPb);
        if (isFollowing()) {
            FollowServiceHelper.unFollow2(this, houseId, 1, 1);
        } else {
            FollowServiceHelper.follow2(this, houseId, 1, 1, followFromUser);
        }
    }

    private void renderFollowButton(boolean isFollowing) {
        // The tag is the stored follow state; isFollowing, setFollowState and the submit callback
        // all read it back.
        subscribeButton.setTag(isFollowing);

        if (isFollowing) {
            subscribeButton.setText(com.f100.housedetail.R.string.iconfont_favorite);
            subscribeButton.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.red_1));
        } else {
            subscribeButton.setText(com.f100.housedetail.R.string.iconfont_un_favorite);
            subscribeButton.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_1));
        }
    }

    private boolean isFollowing() {
        // A button that was never rendered has no tag and counts as not following.
        return subscribeButton.getTag() != null && (boolean) subscribeButton.getTag();
    }

    @Override
    public void showContent() {
        ViewUtils.setVisibility(subscribeView, View.VISIBLE);
        ViewUtils.setVisibility(commentList, View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AccountManager.getInstance().removeAccountRefreshListener(this);
        BusProvider.unregister(this);
        if (commentList != null) {
            // Destroyed and dropped so the list releases its views with the activity.
            commentList.destroy();
            commentList = null;
        }

        if (subscribeView != null) {
            // Drops the lambda that captures this activity.
            subscribeView.clearOnPauseListener();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Example: resumed at 10000 ms and paused at 25000 ms gives a reported stay of 15000 ms.
        long stayDuration = System.currentTimeMillis() - resumeTime;
        try {
            ReportHelper.reportStayPage("new_detail", enterFrom,
                    elementFrom, cardType, stayDuration, String.valueOf(rank), logPb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Keeps paused true from a restart until the following onResume clears it.
        paused = true;
    }

    /**
     * The extra keys here must match those read in initIntentExtras; contact must not be null,
     * since it is dereferenced there.
     */
    public static void start(Context context, long houseId, boolean subscribeStatus, int index, String enterFrom,
                             String elementFrom, String cardType, String logPb, Contact contact) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("KEY_HOUSE_ID", houseId);
        intent.putExtra("KEY_SUBSCRIBE_STATUS", subscribeStatus);
        intent.putExtra("INDEX", index);
        intent.putExtra("ENTER_FROM", enterFrom);
        intent.putExtra("ELEMENT_FROM", elementFrom);
        intent.putExtra("KEY_LOG_PB", logPb);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("contact", contact);
        context.startActivity(intent);
    }


    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        // White, non-fullscreen status bar; the light flag makes the status bar icons dark so they
        // show on white.
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(false)
                .setStatusBarColorInt(Color.WHITE)
                .setIsUseLightStatusBar(true);
    }

}
