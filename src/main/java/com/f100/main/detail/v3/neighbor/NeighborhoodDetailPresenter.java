/*
 * Drives a neighborhood detail screen: it reads the page arguments, requests the neighborhood
 * info, and turns the response into an ordered list of HouseDetailGroup cards for the view. The
 * list is built in two phases. bindNeighborhoodInfo builds the header modules (types 1–4) at once
 * and appends a loading group. loadAsyncModules then zips four list requests and, through
 * uiExecutor, builds modules 5–10 in place of that loading group. adapterItems (display order),
 * renderedModules (navigator entries that got content) and taskQueue are shared by both phases.
 * Event-bus handlers, follow toggling, sharing and message counts rely on neighborhoodInfo and
 * DataCenter report values set up by that flow.
 */
package com.f100.main.detail.v3.neighbor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.router.SmartRouter;
import com.bytedance.services.apm.api.EnsureManager;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.base_list.NetErrorHelper;
import com.f100.follow.FollowTracer;
import com.f100.schema.SchemaUtil;
import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.common.Contact;
import com.f100.main.common.ShareInfo;
import com.f100.main.event.SubStatusEvent;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivityV2;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.neighborhood.view.QuestionPublishView;
import com.f100.main.detail.headerview.preview.HousePhotoAlbumActivity;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.helper.GsonUtils;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.MapRouter;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.RecyclerScrollRunner;
import com.f100.main.detail.helper.SafeRunner;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.HouseTypeModel;
import com.f100.main.detail.model.neighbor.HouseTypeWrapper;
import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.model.old.FourKill;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.OldSaleHouseEntrance;
import com.f100.main.detail.serverapi.DetailObservableApi;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.detail.v2.neew.GroupInfo;
import com.f100.main.detail.v3.utils.CityHelper;
import com.f100.main.detail.v3.utils.NeighborhoodListRouter;
import com.f100.main.detail.v3.utils.ShareHelper;
import com.f100.main.detail.v3.arch.CardRadius;
import com.f100.main.detail.v3.arch.HouseDetailGroup;
import com.f100.main.detail.v3.arch.HouseDetailGroupBuilder;
import com.f100.main.detail.v3.neighbor.holders.model.ColorSizeData;
import com.f100.main.detail.v3.neighbor.holders.model.CommentContainerData;
import com.f100.main.detail.v3.neighbor.holders.model.EvaluationListData;
import com.f100.main.detail.v3.neighbor.holders.model.EvaluationLynxData;
import com.f100.main.detail.v3.neighbor.holders.model.HouseFeedItemData;
import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeItemData;
import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeListData;
import com.f100.main.detail.v3.neighbor.holders.model.LoadingTextData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodItemData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodItemListData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodMapData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodSectionData;
import com.f100.main.detail.v3.neighbor.holders.model.PublishQuestionData;
import com.f100.main.detail.v3.neighbor.holders.model.QuestionContainerData;
import com.f100.main.detail.v3.neighbor.holders.model.RecommendRealtorData;
import com.f100.main.detail.v3.neighbor.holders.model.SellHouseData;
import com.f100.main.detail.v3.neighbor.holders.model.SimpleGroupTitleData;
import com.f100.main.detail.v3.neighbor.holders.model.TagClickData;
import com.f100.main.detail.v3.neighbor.holders.model.TextPairData;
import com.f100.main.detail.v3.neighbor.holders.model.TopImageBannerData;
import com.f100.main.detail.v3.neighbor.views.NavigatorGroupItem;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.HouseRouteParams;
import com.f100.main.util.HouseRouter;
import com.f100.message_service.observer.MessageCountObserver;
import com.f100.message_service.service.IMessageInfoManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;
import com.ss.android.account.request.AccountRequest;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;
import com.ss.android.article.base.feature.model.house.neighbor.NeighborInfo;
import com.ss.android.article.base.utils.rx_utils.ApiResponseOperator;
import com.ss.android.article.base.utils.rx_utils.RxTransformers;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RealtorActions;
import com.ss.android.common.util.RealtorDetailUrlHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.flutter_api.FlutterSchemaUtils;
import com.ss.android.image.Image;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.login.EventBusCheckHelper;
import com.ss.android.login.LoginCallback;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.monitor.ApiMonitor;
import com.ss.android.prefetcher.core.PrefetchCache;
import com.ss.android.util.AppUtil;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MVP view type is NeighborView. Implementing MessageCountObserver lets the message manager
 * found in readArguments push unread counts into updateMessageCount until onDestroy removes the
 * observer.
 */
public class NeighborhoodDetailPresenter extends AbsMvpPresenter<NeighborView> implements MessageCountObserver {

    /**
     * Passed as element_from when a feed item is opened from the sale-house, related-house or
     * search-related section.
     */
    private static final String CARD_TYPE_PIC = "left_pic";
    /**
     * Element type of the base-info group, and the same literal the base-info page receives as
     * element_from.
     */
    private static final String ELEMENT_TYPE_NEIGHBORHOOD_INFO = "neighborhood_info";
    /**
     * Used three ways for the on-sale list inside the model section: group element type, card type
     * when opening a house, and element type in its house_show reports.
     */
    private static final String ELEMENT_TYPE_NEIGHBORHOOD_SALE_HOUSE =
            "neighborhood_sale_house";
    /**
     * Element type set on the comment and question group built in buildCommentSection.
     */
    private static final String ELEMENT_TYPE_NEIGHBORHOOD_COMMENT =
            "neighborhood_comment";


    /**
     * Must run before requestNeighborhoodInfo. initSections fills headerModules and moduleList
     * here, and buildSections and renderModules only iterate those lists. A missing id becomes -1
     * and missing realtor ids become empty strings, while extra_info may be null. Calling this
     * twice would register the observer twice and add every module a second time.
     */
    void readArguments(@NonNull Bundle arguments) {
        neighborhoodId = arguments.getLong("KEY_NEIGHBORHOOD_ID", -1);
        extraInfo = arguments.getString("extra_info");
        realtorId = arguments.getString("KEY_REALTOR_ID", "");
        realtorIdUnencrypted = arguments.getString(
                "KEY_REALTOR_ID_UNENCRYPTED", "");

        // The provider lookup can return null. Every later use of messageInfoManager in this class
        // checks for null first.
        messageInfoManager = (IMessageInfoManager) SmartRouter.buildProviderRoute(
                "//bt.provider/message/MessageInfoManager").navigation();
        if (messageInfoManager != null) {
            messageInfoManager.addObserver(this);
        }
        initSections();
    }

    /**
     * Runs when the message manager reports a new count. A detached view is skipped because there
     * is nothing to update.
     */
    @Override
    public void updateMessageCount(int newMsgCount) {
        if (!hasMvpView()) {
            return;
        }
        NeighborView realView = getMvpView();
        realView.setPageState(newMsgCount);
    }

    /**
     * loadingItem is built once and reused. bindNeighborhoodInfo appends this exact instance, and
     * the async callbacks remove it by identity, so it must not be rebuilt between those calls.
     */
    NeighborhoodDetailPresenter(Context context, RecyclerScrollRunner uiExecutor) {
        super(context);
        this.uiExecutor = uiExecutor;
        this.disposables = new CompositeDisposable();
        List items = new ArrayList<>(1);
        items.add(new LoadingTextData("正在努力加载"));
        loadingItem = HouseDetailGroup.GroupFactory.create(getContext(), items).build();
    }

    /**
     * Each field comes from the DataCenter entry for this context, so the report reflects whatever
     * the page launch stored there.
     */
    void reportEnterDetail() {
        Report.create("go_detail")
              .pageType(DataCenter.of(getContext()).getString("page_type"))
              .cardType(DataCenter.of(getContext()).getString("card_type"))
              .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
              .elementFrom(DataCenter.of(getContext()).getString("element_from"))
              .rank(DataCenter.of(getContext()).getString("rank"))
              .logPd(DataCenter.of(getContext()).getString("log_pb"))
              .groupId(DataCenter.of(getContext()).getString("group_id"))
              .originFrom(DataCenter.of(getContext()).getString("origin_from"))
              .originSearchId(DataCenter.of(getContext()).getString("origin_search_id"))
              .send();
    }

    /**
     * A null contact opens nothing. The neighborhood id is sent as the house id and page_type,
     * origin_from, log_pb, rank and origin_search_id come from DataCenter. The nulls, empty string
     * and false flags are passed exactly as shown.
     */
    void openRealtorDetail(Contact contact, String elementFrom, String rank, String source) {
        if (contact == null) {
            return;
        }

        String openUrl = RealtorDetailUrlHelper.createOpenUrlForRealtor(
                contact.getRealtorId(),
                String.valueOf(neighborhoodId),
                DataCenter.of(getContext()).getString("page_type"),
                elementFrom,
                DataCenter.of(getContext()).getString("origin_from"),
                DataCenter.of(getContext()).getString("log_pb"),
                DataCenter.of(getContext()).getString("rank"),
                DataCenter.of(getContext()).getString("origin_search_id"),
                null,
                null,
                HouseDetailUtils.encodeUrl(contact.getMainPageInfo()),
                AccountUtils.isLogin(getContext()),
                "",
                source,
                rank,
                false,
                false, RealtorDetailUrlHelper.getRNCacheName(getContext()), contact.getRealtorLogPb()
        );
        AppUtil.startAdsAppActivity(getContext(), openUrl);
    }

    /**
     * Only sends the click_im report. The realtor rank is fixed at "0", the position at
     * "detail_button", and is_login is "1" or "0" from the current login state.
     */
    void startImChat(@NonNull Contact contact) {
        Report.create("click_im")
              .pageType("neighborhood_detail")
              .cardType(DataCenter.of(getContext()).getString("card_type"))
              .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
              .elementFrom(DataCenter.of(getContext()).getString("element_from"))
              .logPd(DataCenter.of(getContext()).getString("log_pb"))
              .rank(DataCenter.of(getContext()).getString("rank"))
              .originFrom(DataCenter.of(getContext()).getString("origin_from"))
              .originSearchId(DataCenter.of(getContext()).getString("origin_search_id"))
              .put("is_login", AccountUtils.isLogin(getContext()) ? "1" : "0")
              .put("realtor_id", contact.getRealtorId())
              .put("realtor_rank", "0")
              .put("realtor_position", "detail_button")
              .realtorLogPb(contact.getRealtorLogPb())
              .associateInfo(AssociateInfoUtils.toReportParam(contact.getAssociateInfo()))
              .send();

    }

    /**
     * The view's isLoadingMore flag serves as the current follow state: true unfollows and false
     * follows. Example: flag false, hideToast false and network up gives reportClickFollow, then
     * follow2, the success toast, and the flag set to true. With hideToast true no follow-click
     * report is sent and the offline check below is skipped.
     */
    void toggleFollow(boolean hideToast) {
        if (this.neighborhoodInfo == null || !hasMvpView()) {
            return;
        }

        if (getMvpView().isLoadingMore()) {
            ReportHelper.reportClickDeleteFollow("neighborhood_detail", DataCenter.of(getContext()).getString("log_pb"));
        } else {
            if (!hideToast) {
                ReportHelper.reportClickFollow("neighborhood_detail",
                        DataCenter.of(getContext()).getString("log_pb"),
                        DataCenter.of(getContext()).getString("card_type"),
                        DataCenter.of(getContext()).getString("enter_from"),
                        DataCenter.of(getContext()).getString("element_from"),
                        DataCenter.of(getContext()).getString("rank")
                );
            }
        }

        // Offline only stops the call when hideToast is false. With hideToast true the follow
        // request still goes out without network.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !hideToast) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.not_network_tip));
            return;
        }

        if (getMvpView().isLoadingMore()) {
            // unFollow2 gets the same id and numeric arguments as follow2 below, so the two calls
            // should stay in step.
            FollowServiceHelper.unFollow2(getContext(), neighborhoodId, 4, 4);
            ToastUtils.showToast(getContext(), "取消关注");
        } else {
            FollowServiceHelper.follow2(getContext(), neighborhoodId, 4, 4, hideToast);
            ToastUtils.showToast(getContext(), "关注成功");
        }

        // The flag is flipped right away, without waiting for the follow service. handleSubStatus
        // later sets it again from the subscription event.
        getMvpView().setLoadingMore(!getMvpView().isLoadingMore());
    }

    /**
     * Unfollowing needs no login and calls toggleFollow directly. Following goes through the login
     * check and toggles only in onLoginSuccess. The bundle carries the enter source for the login
     * flow and is unused on the unfollow path.
     */
    void onFollowClick() {
        if (!hasMvpView()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_enter_from", "neighborhood_detail");
        bundle.putString("extra_enter_type", "click_favorite");
        bundle.putBoolean("is_from_ugc_action", true);

        if (this.getMvpView().isLoadingMore()) {
            toggleFollow(false);
            return;
        }

        EventBusCheckHelper.checkLogin(
                new AccountRequest(bundle),
                new LoginCallback(getContext(), 1) {
                    public void onLoginSuccess() {
                        toggleFollow(false);
                    }
                }
        );
    }


    /**
     * Each independent step runs through taskQueue.runAndCapture, and rethrowPending runs last.
     * This method declares throws Throwable, and onInfoLoaded catches what comes out of it.
     * neighborhoodInfo must already hold info, because later handlers read that field rather than
     * the argument.
     */
    public void bindNeighborhoodInfo(NeighborhoodInfo info) throws Throwable {
        getMvpView().hideLoading();

        taskQueue.runAndCapture(
                () -> {
                    if (info.getStatus() != null) {
                        getMvpView().setLoadingMore(info.getStatus().isSubscribed());
                    }
                }
        );
        taskQueue.runAndCapture(
                () -> bindShareInfo(info.getShareInfo())
        );
        taskQueue.runAndCapture(
                () -> {
                    // The highlighted realtor wins, then the plain contact, then an empty Contact.
                    // showRealtors therefore always gets a non-null contact, and every branch
                    // attaches the highlighted realtor's associate info.
                    if (info.getHighlightRealtor() != null) {
                        Contact contact = info.getHighlightRealtor();
                        contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                        getMvpView().showRealtors(contact, info.getChooseAgencyInfoList());
                    } else if (info.getContact() != null) {
                        Contact contact = info.getContact();
                        contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                        getMvpView().showRealtors(contact, info.getChooseAgencyInfoList());
                    } else {
                        Contact contact = new Contact();
                        contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                        getMvpView().showRealtors(contact, info.getChooseAgencyInfoList());
                    }
                }
        );


        // The header sections are appended to adapterItems in headerModules order. The loading
        // group goes last so it sits below them until the async modules replace it.
        buildSections(info, headerModules);
        adapterItems.add(loadingItem);
        if (hasMvpView()) {
            getMvpView().showNeighborItems(adapterItems);
            taskQueue.runAndCapture(
                    () -> getMvpView().showItemViews(renderedModules)
            );
        }

        // Started before rethrowPending, so the async modules still load when a header step
        // failed.
        loadAsyncModules();
        taskQueue.rethrowPending();
    }

    /**
     * with_tips is 1 only when the manager exists and its last count is above zero. Example: a
     * count of 3 gives 1, and a count of 0 or a missing manager gives 0.
     */
    void openMessageList() {
        AppUtil.startAdsAppActivity(getContext(), "sslocal://message_conversation_list");
        int withTips = 0;
        //消息数
        if (messageInfoManager != null) {
            if (messageInfoManager.getLastMessageCount() > 0) {
                withTips = 1;
            }
        }
        Report.create("click_im_message")
                .pageType(DataCenter.of(getContext()).getString("page_type"))
                .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                .elementFrom(DataCenter.of(getContext()).getString("element_from"))
                .rank(DataCenter.of(getContext()).getString("rank"))
                .cardType(DataCenter.of(getContext()).getString("card_type"))
                .originSearchId(DataCenter.of(getContext()).getString("origin_search_id"))
                .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                .logPd(DataCenter.of(getContext()).getString("log_pb"))
                .put("with_tips", withTips)
                .send();

    }

    /**
     * The early return needs both no view and an Activity context. Events for another neighborhood
     * id are ignored, and nothing happens before neighborhoodInfo is loaded. subscribe is true
     * when the event status equals its subscribedStatus.
     */
    @Subscriber
    public void handleSubStatus(SubStatusEvent event) {
        if (!hasMvpView() && getContext() instanceof Activity) {
            return;
        }

        boolean subscribe = event.status == event.subscribedStatus;
        boolean wasSubscribed = event.wasSubscribed;

        if (neighborhoodInfo != null) {
            if (neighborhoodId != event.neighborhoodId) {
                return;
            }

            getMvpView().setLoadingMore(subscribe);
            neighborhoodInfo.setHouseSubStatus(subscribe);

            // Unsubscribing empties PrefetchCache, the same call refresh makes before reloading.
            if (!subscribe) {
                PrefetchCache.clear();
            }

            // 上报关注
            if (subscribe && !wasSubscribed) {
                // Created once, on the first event that turns a subscription on, and reused
                // afterwards. Creating it casts the context to Activity.
                if (followTracer == null) {
                    followTracer = FollowTracer
                            .create((Activity) getContext())
                            .setEnterFrom(DataCenter.of(getContext()).getString("enter_from"))
                            .setOriginFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .setPageType(DataCenter.of(getContext()).getString("page_type"));
                }

                if (followTracer.isRecorded()) {
                    return;
                }
            }
        }
    }

    /**
     * Bus events reach every registered presenter, so only the one whose toString matches
     * lastActivityId (set in onResume and onPause) acts. The album opens only when photoAlbum has
     * a tab list and the subscribe view has a contact. holder.value becomes element_from in the
     * picture_gallery report.
     */
    @Subscriber
    public void startGalleryListActivity(ValueHolder holder) {
        if (!hasMvpView() || !DetailBaseActivity.lastActivityId.equals(this.toString())) {
            return;
        }

        if (neighborhoodInfo.photoAlbum != null && neighborhoodInfo.photoAlbum.tabList != null) {
            if (getMvpView().getSubscribeView() != null && getMvpView().getSubscribeView().getmContact() != null) {
                ArrayList<GroupInfo> groupInfos = PhotoAlbumHelper.buildGroupInfos(neighborhoodInfo.photoAlbum);
                Intent intent = new Intent(getContext(), HousePhotoAlbumActivity.class);
                intent.putExtra("extra_group_info", groupInfos);
                intent.putExtra("group_id", String.valueOf(neighborhoodId));
                intent.putExtra("page_type", DataCenter.of(getContext()).getString("page_type"));
                intent.putExtra("log_pb", DataCenter.of(getContext()).getString("log_pb"));
                intent.putExtra("hide_subscribe_view", true);
                intent.putExtra("title_text", "小区相册");

                Contact contact = getMvpView().getSubscribeView().getmContact();
                if (contact != null) {
                    // Carries the realtor contact, report fields, the current follow flag and the
                    // share beans to the album page. This path passes 0 where startGalleryActivity
                    // passes the tapped picture index.
                    BundleData bundle = new BundleData(
                            getContext().hashCode(),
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
                            DataCenter.of(getContext()).getString("page_type"),
                            String.valueOf(neighborhoodId),
                            4,
                            DataCenter.of(getContext()).getString("log_pb"),
                            DataCenter.of(getContext()).getString("card_type"),
                            DataCenter.of(getContext()).getString("enter_from"),
                            DataCenter.of(getContext()).getString("element_from"),
                            PositionUtils.resolveInt(() -> Integer.valueOf(DataCenter.of(getContext()).getString("rank"))),
                            0,
                            getMvpView().isLoadingMore(),
                            null,
                            shareBean,
                            shareReportBean
                    );
                    // Target type 1 and a null associate info are fixed for album launches. The
                    // phone button state is copied from the contact.
                    bundle.setTargetType(1);
                    bundle.setAssociateInfo(null);
                    bundle.setEnablePhone(contact.isEnablePhone());
                    intent.putExtra("extra_key_bundle", bundle);
                }

                getContext().startActivity(intent);

                Report.create("picture_gallery")
                        .pageType(DataCenter.of(getContext()).getString("page_type"))
                        .elementFrom(holder.value)
                        .groupId(String.valueOf(neighborhoodId))
                        .logPd(DataCenter.of(getContext()).getString("log_pb"))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .searchId(ReportConverter.getSearchIdFromLogPb(DataCenter.of(getContext()).getString("log_pb")))
                        .eventTrackingId("107652")
                        .send();
            }
        }
    }

    /**
     * Receives PhotoCountEvent from the bus and also a direct call from the banner click in
     * buildBannerSection. Both go through the same lastActivityId guard. Nothing opens unless the
     * subscribe view has a contact. event.count is the starting picture index and event.origin
     * becomes selectUrl.
     */
    @Subscriber
    public void startGalleryActivity(PhotoCountEvent event) {
        if (!hasMvpView() || !this.toString().equals(DetailBaseActivity.lastActivityId)) {
            return;
        }

        if (getMvpView().getSubscribeView() != null && getMvpView().getSubscribeView().getmContact() != null) {

            Contact contact = getMvpView().getSubscribeView().getmContact();
            BundleData bundle = new BundleData(
                    getContext().hashCode(),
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
                    DataCenter.of(getContext()).getString("page_type"),
                    String.valueOf(neighborhoodId),
                    4,
                    DataCenter.of(getContext()).getString("log_pb"),
                    DataCenter.of(getContext()).getString("card_type"),
                    DataCenter.of(getContext()).getString("enter_from"),
                    DataCenter.of(getContext()).getString("element_from"),
                    PositionUtils.resolveInt(() -> Integer.valueOf(DataCenter.of(getContext()).getString("rank"))),
                    event.count,
                    getMvpView().isLoadingMore(),
                    null,
                    this.shareBean,
                    shareReportBean
            );
            bundle.selectUrl = event.origin;
            HouseDetailGalleryActivityV2.start(getContext(), bundle, neighborhoodInfo.photoAlbum, null);
        }
    }

    /**
     * Called with moduleList, so the sections are appended to adapterItems in the order of types 5
     * to 10. saleHouses feeds type 5, nearbyList type 8, nearbySecondHandHouses type 9 and
     * searchList type 10, while types 6 and 7 read neighborhoodInfo. A type with no case adds
     * nothing. A module joins renderedModules only when a builder added a group to it.
     */
    public void renderModules(
            HomepageSecondHandHouse saleHouses,
            HomepageSecondHandHouse searchList,
            NeighborhoodList nearbyList,
            HomepageSecondHandHouse nearbySecondHandHouses,
            List<NavigatorGroupItem> expandableModules) {

        for (NavigatorGroupItem module : expandableModules) {
            taskQueue.runAndCapture(() -> {
                switch (module.getType()) {
                    case 5:
                        buildModelSection(neighborhoodInfo.getHouseTypeWrapper(), saleHouses, module);
                        break;
                    case 6:
                        buildCommentSection(neighborhoodInfo, module);
                        break;
                    case 7:
                        buildExpertSection(neighborhoodInfo, module);
                        break;
                    case 8:
                        buildRelatedNeighborhoodSection(nearbyList, module);
                        break;
                    case 9:
                        buildRelatedHouseSection(nearbySecondHandHouses, module);
                        break;
                    case 10:
                        buildSearchRelatedSection(searchList, module);
                        break;
                }

                if (!module.isEmpty()) {
                    this.renderedModules.add(module);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle viewState) {
        super.onCreate(savedInstanceState, viewState);
        PageStartupSpeedTracer.instance().startTracing("pss_neighbor_house_detail_v3");
        BusProvider.register(this);
    }

    /**
     * Marks this presenter as the current page for the gallery bus handlers and starts the stay
     * timer. Queued tasks run in insertion order, and the list is cleared so each runs only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        DetailBaseActivity.lastActivityId = this.toString();
        resumeTimeMillis = System.currentTimeMillis();
        for (Runnable task : pendingTasks) {
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * Stay time is the time from the last resume. Example: resumed at 10,000 ms and paused at
     * 25,000 ms gives a stay_page duration of 15,000.
     */
    @Override
    public void onPause() {
        super.onPause();
        DetailBaseActivity.lastActivityId = this.toString();

        long duration = System.currentTimeMillis() - resumeTimeMillis;
        Report.create("stay_page")
                .pageType(DataCenter.of(getContext()).getString("page_type"))
                .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                .elementFrom(DataCenter.of(getContext()).getString("element_from"))
                .cardType(DataCenter.of(getContext()).getString("card_type"))
                .stayTime(duration)
                .rank(DataCenter.of(getContext()).getString("rank"))
                .logPd(DataCenter.of(getContext()).getString("log_pb"))
                .send();
    }

    /**
     * Clearing disposables cancels the info request and the zipped module request, since both
     * observers add their Disposable in onSubscribe.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        BusProvider.unregister(this);
        if (messageInfoManager != null) {
            messageInfoManager.removeObserver(this);
        }
    }

    /**
     * Pulls the count instead of waiting for updateMessageCount. It calls getMvpView without a
     * hasMvpView check, so it needs an attached view.
     */
    void refreshMessageCount() {
        if (messageInfoManager == null) {
            return;
        }
        int newMsgCount = messageInfoManager.getLastMessageCount();
        getMvpView().setPageState(newMsgCount);
    }

    /**
     * Holds -1 when the arguments carried no id. It is sent to the server requests and reports as
     * a string.
     */
    public long neighborhoodId;
    /**
     * Null until the first successful info response. onInfoLoaded stores it only while a view is
     * attached.
     */
    public NeighborhoodInfo neighborhoodInfo;
    /**
     * The card list in display order. The view receives this same list through showNeighborItems
     * each time sections are added or removed.
     */
    public List<HouseDetailGroup> adapterItems = new ArrayList<>();
    public final HouseDetailGroup loadingItem;


    private FollowTracer followTracer = null;

    private String realtorId;
    private String realtorIdUnencrypted;
    private String extraInfo;

    /**
     * Set in onResume and read by onPause to compute stay time.
     */
    private long resumeTimeMillis;
    /**
     * A shared fallback for both house-list fetches, so a failed request still lets the zip emit.
     * The section builders see it as a result with no primary items.
     */
    @NonNull
    private final HomepageSecondHandHouse emptyHouse = new HomepageSecondHandHouse();

    private DetailRemoteApi detailService = new DetailRemoteRepository();
    /**
     * Runs build steps through runAndCapture. bindNeighborhoodInfo ends with rethrowPending on it.
     */
    public SafeRunner taskQueue = new SafeRunner();
    private List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Modules that received at least one group, in build order: header modules first, then the
     * async ones. It is passed to showItemViews.
     */
    public List<NavigatorGroupItem> renderedModules = new ArrayList<>();
    /**
     * Types 1–4, built from the info response in bindNeighborhoodInfo.
     */
    private List<NavigatorGroupItem> headerModules = new ArrayList<>();
    /**
     * Types 5–10, built in renderModules once the zipped requests return.
     */
    public List<NavigatorGroupItem> moduleList = new ArrayList<>();
    public CompositeDisposable disposables;

    /**
     * Async results are posted through this executor before the async sections are built. It is
     * also handed to the map section data.
     */
    public final RecyclerScrollRunner uiExecutor;

    private IMessageInfoManager messageInfoManager;

    /**
     * Null until bindShareInfo runs. shareDetail does nothing while it is null, but the gallery
     * bundles receive it as it is.
     */
    private CommonShareBean shareBean;
    private ShareReportBean shareReportBean;

    /**
     * The first constructor argument is the type that the switch statements in buildSections and
     * renderModules match. A new module needs an entry here and a matching case there. List order
     * decides section order on screen.
     */
    private void initSections() {
        headerModules.add(new NavigatorGroupItem(1, "小区概况", "neighborhood_summary"));
        headerModules.add(new NavigatorGroupItem(2, "小区测评", "test_evaluate"));
        headerModules.add(new NavigatorGroupItem(3, "基础信息", "basic_info"));
        headerModules.add(new NavigatorGroupItem(4, "周边配套", "related"));

        moduleList.add(new NavigatorGroupItem(5, "小区房源", "neighborhood_model"));
        moduleList.add(new NavigatorGroupItem(6, "小区点评", "evaluate"));
        moduleList.add(new NavigatorGroupItem(7, "小区专家", "neighborhood_expert"));
        moduleList.add(new NavigatorGroupItem(8, "周边小区", "related_neighborhood"));
        moduleList.add(new NavigatorGroupItem(9, "周边房源", "related_house"));
        moduleList.add(new NavigatorGroupItem(10, "猜你喜欢", "search_related"));
    }

    /**
     * Empties PrefetchCache before requesting again, so the next load does not come from
     * prefetched data.
     */
    void refresh() {
        PrefetchCache.clear();
        requestNeighborhoodInfo();
    }


    /**
     * Four requests run in parallel on io threads. Each turns its error into a value (emptyHouse
     * or an empty ApiResponseModel), so zip emits exactly one FourKill once all four finish. An
     * empty ApiResponseModel's getData is passed on as it is, and the builders return early on
     * null input.
     */
    private void loadAsyncModules() {
        Map<String, ArrayList<String>> header = new HashMap<>();

        // The nearby-house request asks for 5 items from offset 0, tied to this neighborhood. The
        // header map is sent empty.
        Map<String, String> query = new HashMap<>();
        query.put("related_neighborhood_id", String.valueOf(neighborhoodId));
        query.put("offset", String.valueOf(0));
        query.put("count", String.valueOf(5));
        query.put("channel_id", "94349530187");

        Observable<HomepageSecondHandHouse> neighborhoodHouseObservable = fetchNeighborhoodHouses();
        Observable<HomepageSecondHandHouse> relatedObservable = fetchRelatedHouseList();
        Observable<ApiResponseModel<NeighborhoodList>> neighborhoodsObservable =
                detailService.fetchRelatedNeighborhoods(neighborhoodId, 5, "94349557959", 1)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> new ApiResponseModel<>());
        Observable<ApiResponseModel<HomepageSecondHandHouse>> nearbyObservable =
                detailService.getRelatedHouseList(query, header)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> new ApiResponseModel<>());

        Observable<FourKill<HomepageSecondHandHouse, HomepageSecondHandHouse, ApiResponseModel<NeighborhoodList>, ApiResponseModel<HomepageSecondHandHouse>>> observable = Observable.zip(
                neighborhoodHouseObservable,
                relatedObservable,
                neighborhoodsObservable,
                nearbyObservable,
                FourKill::new);
        // Results come back on the main thread and are posted again through uiExecutor, so the
        // sections are built inside that executor's task.
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FourKill<HomepageSecondHandHouse, HomepageSecondHandHouse, ApiResponseModel<NeighborhoodList>, ApiResponseModel<HomepageSecondHandHouse>>>() {

                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull FourKill<HomepageSecondHandHouse, HomepageSecondHandHouse, ApiResponseModel<NeighborhoodList>, ApiResponseModel<HomepageSecondHandHouse>> four) {
                        uiExecutor.postTask((Runnable) () -> {
                            if (hasMvpView()) {
                                renderModules(four.getFirst(), four.getSecond(), four.getThird().getData(), four.getFourth().getData(), moduleList);
                                // The loading group is removed after the async sections are
                                // appended. The sale entrance and a bottom spacer then follow
                                // them, in that order.
                                adapterItems.remove(loadingItem);

                                taskQueue.runAndCapture(
                                        () -> {
                                            OldSaleHouseEntrance entrance = neighborhoodInfo.getSaleHouseEntrance();
                                            // The entrance card appears only when title, subtitle,
                                            // button text and open URL are all non-empty. Any
                                            // missing field skips it without affecting the spacer
                                            // below.
                                            if (entrance == null || TextUtils.isEmpty(entrance.getTitle())
                                                    || TextUtils.isEmpty(entrance.getSubtitle()) || TextUtils.isEmpty(entrance.getButtonText()) || TextUtils.isEmpty(entrance.getOpenUrl())) {
                                                return;
                                            }
                                            ColorSizeData space = new ColorSizeData(Color.TRANSPARENT, (int) UIUtils.dip2Px(getContext(), 12));
                                            SellHouseData item = new SellHouseData(entrance.getTitle(), entrance.getSubtitle(), entrance.getButtonText());
                                            item.setClickListener((View.OnClickListener) view -> {
                                                Report.create("click_options").pageType(DataCenter.of(getContext()).getString("page_type")).elementType("driving_sale_house").clickPosition("button").send();
                                                SmartRouter.buildRoute(getContext(), entrance.getOpenUrl()).withParam("enter_from", DataCenter.of(getContext()).getString("page_type")).withParam("origin_from", ReportGlobalData.getInstance().getOriginFrom()).open();
                                            });

                                            List items = new ArrayList<>(2);
                                            items.add(space);
                                            items.add(item);
                                            adapterItems.add(HouseDetailGroup.GroupFactory.create(getContext(), items).build());
                                        }
                                );

                                // A transparent 12 dp spacer closes the list in both the success
                                // and error paths.
                                taskQueue.runAndCapture(
                                        () -> {
                                            ColorSizeData space = new ColorSizeData(Color.TRANSPARENT, (int) UIUtils.dip2Px(getContext(), 12));
                                            List items = new ArrayList<>(1);
                                            items.add(space);
                                            adapterItems.add(HouseDetailGroup.GroupFactory.create(getContext(), items).build());
                                        });
                                getMvpView().showNeighborItems(adapterItems);
                                taskQueue.runAndCapture(
                                        () -> getMvpView().showItemViews(renderedModules)
                                );
                            }
                        });
                    }

                    // No async sections are built here. The loading group is swapped for the
                    // bottom spacer, and adapterItems is changed even if the view is gone; only
                    // the refresh needs the view.
                    public void onError(Throwable throwable) {
                        adapterItems.remove(loadingItem);
                        taskQueue.runAndCapture(
                                () -> {
                                    ColorSizeData space = new ColorSizeData(Color.TRANSPARENT, (int) UIUtils.dip2Px(getContext(), 12));
                                    List items = new ArrayList<>(1);
                                    items.add(space);
                                    adapterItems.add(HouseDetailGroup.GroupFactory.create(getContext(), items).build());
                                }
                        );
                        if (hasMvpView()) {
                            getMvpView().showNeighborItems(adapterItems);
                        }

                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Needs an Activity context, an attached view and a shareBean from bindShareInfo, or it does
     * nothing.
     */
    void shareDetail() {
        if (getContext() instanceof Activity && hasMvpView() && shareBean != null) {
            ShareHelper.share((Activity) getContext(), shareBean, null, shareReportBean);
        }
    }

    /**
     * The lift turns the response model into its HomepageSecondHandHouse payload. Any error
     * becomes emptyHouse, so this stream cannot fail the zip.
     */
    private Observable<HomepageSecondHandHouse> fetchNeighborhoodHouses() {
        return detailService.searchHouseByNeighborhoodId(neighborhoodId, -1L, CityHelper.getCityId(), 3, "94349530202")
                .lift(new ApiResponseOperator<>())
                .onErrorReturn(throwable -> emptyHouse)
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null city id is sent as an empty string. The query asks for 20 houses of house_type 2 from
     * offset 0, related to this neighborhood.
     */
    private Observable<HomepageSecondHandHouse> fetchRelatedHouseList() {
        Map<String, String> query = new HashMap<>();
        String cityId = CityHelper.getCityId();
        query.put("channel_id", "94349557489");
        query.put("house_type", String.valueOf(2));
        query.put("offset", String.valueOf(0));
        query.put("city_id", cityId == null ? "" : cityId);
        query.put("count", String.valueOf(20));
        query.put("related_neighborhood_id", String.valueOf(neighborhoodId));
        return detailService.searchHouseWithFilter(query, null)
                .lift(new ApiResponseOperator<>())
                .onErrorReturn(throwable -> emptyHouse)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Binds the info response to the page. Its subscription joins disposables so onDestroy cancels
     * it.
     */
    private Observer<NeighborhoodInfo> createInfoObserver() {
        return new Observer<NeighborhoodInfo>() {

            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            public void onNext(NeighborhoodInfo info) {
                onInfoLoaded(info);
            }

            // NetErrorHelper error type 3 shows the empty view, and every other type shows the
            // load-error view. A detached view gets neither.
            public void onError(Throwable e) {
                if (hasMvpView()) {
                    NeighborhoodDetailPresenter.this.getMvpView().hideLoading();
                    int status = NetErrorHelper.getErrorType(e);
                    if (status == 3) {
                        getMvpView().showEmptyView();
                    } else {
                        getMvpView().showLoadError();
                    }
                }
            }

            public void onComplete() {

            }

            // The field is set before bindNeighborhoodInfo because the bind steps and the bus
            // handlers read it. Success logs the performance event without a status. Any throwable
            // from binding logs status 110000 with its message, goes to EnsureManager and hides
            // the loader. The monitor report and the end of startup tracing run on both paths.
            public void onInfoLoaded(NeighborhoodInfo info) {
                ApiMonitor.Record handle = ApiMonitor.getInstance().start(info);
                PageStartupSpeedTracer.instance().recordCheckpoint("pss_neighbor_house_detail_v3", "network");
                try {
                    if (hasMvpView()) {

                        neighborhoodInfo = info;
                        getMvpView().hideLoading();
                        bindNeighborhoodInfo(info);
                        if (handle != null) {
                            handle.newEvent()
                                    .setService("f_api_performance_neighborhood_info_v3")
                                    .end();
                        }
                    }
                } catch (Throwable e) {
                    if (handle != null) {
                        handle.newEvent()
                                .setService("f_api_performance_neighborhood_info_v3")
                                .setStatus(110000)
                                .end()
                                .setErrorMessage(e.getMessage());
                    }

                    EnsureManager.ensureNotReachHere(e, "detail_neighborhood_v2");
                    if (hasMvpView()) {
                        getMvpView().hideLoading();
                    }
                }

                ApiMonitor.getInstance().report(handle);
                PageStartupSpeedTracer.instance().endTracing("pss_neighbor_house_detail_v3");
            }
        };
    }

    /**
     * No view means no request. Offline shows the load-error view without calling the server.
     * Otherwise the loader shows and the request uses the ids and extra_info read in
     * readArguments.
     */
    void requestNeighborhoodInfo() {
        if (!hasMvpView()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            getMvpView().showLoadError();
            return;
        }

        getMvpView().showLoading();
        DetailObservableApi api = RetrofitUtil.createRxService(DetailObservableApi.class);
        api.fetchNeighborhoodInfo(String.valueOf(neighborhoodId),
                realtorId,
                realtorIdUnencrypted,
                extraInfo)
                .lift(new ApiResponseOperator<>())
                .compose(RxTransformers.applySchedulers())
                .subscribe(createInfoObserver());
    }

    /**
     * A null share info leaves shareBean null. The cover is preloaded only when Glide does not
     * already cache it, passing Integer.MIN_VALUE as both sizes. The video flag is true for any
     * isVideo above zero.
     */
    private void bindShareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        if (!GlideImageLoader.getInstance().isCached(getContext(), shareInfo.getCoverImage())) {
            GlideImageLoader.getInstance().preload(
                    getContext(),
                    shareInfo.getCoverImage(),
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE);
        }
        this.shareBean = new CommonShareBean(
                shareInfo.getCoverImage(),
                shareInfo.getTitle(),
                shareInfo.getDescription(),
                shareInfo.getShareUrl(),
                shareInfo.getIsVideo() > 0
        );
        // The report bean reads DataCenter at bind time, so later changes to those values do not
        // reach it.
        shareReportBean = new ShareReportBean(
                "neighborhood_detail",
                null,
                DataCenter.of(getContext()).getString("card_type"),
                DataCenter.of(getContext()).getString("enter_from"),
                DataCenter.of(getContext()).getString("element_from"),
                DataCenter.of(getContext()).getString("rank"),
                DataCenter.of(getContext()).getString("log_pb"),
                DataCenter.of(getContext()).getString("origin_from"),
                DataCenter.of(getContext()).getString("origin_search_id"),
                "",
                null);
    }


    /**
     * Returns a new list and never null. Null or empty input gives an empty list. Entries whose
     * value is empty, null or exactly "-" are dropped. Example: [(a,"1"), (b,"-"), (c,"")] gives
     * [(a,"1")].
     */
    private List<KeyValue> filterValidKeyValues(List<KeyValue> keyValues) {
        List<KeyValue> validItems = new ArrayList<>();

        if (keyValues == null || keyValues.isEmpty()) {
            return validItems;
        }

        for (KeyValue item : keyValues) {
            String value = item.getValue();
            if (!TextUtils.isEmpty(value) && !"-".equals(value)) {
                validItems.add(item);
            }
        }

        return validItems;
    }

    /**
     * The section is skipped when no valid pair remains. At most the first 3 valid pairs are
     * shown. Example: 5 valid pairs give 3 rows. Layout: title, 12 dp white gap, each pair
     * followed by an 8 dp gap, one extra 8 dp gap, then the action button.
     */
    private void buildBaseInfoSection(NeighborhoodInfo info, NavigatorGroupItem module) {
        List<KeyValue> items = filterValidKeyValues(info.getBaseInfo());
        if (Lists.isEmpty(items)) {
            return;
        }

        final List sectionItems = new ArrayList<>();
        final SimpleGroupTitleData titleData = new SimpleGroupTitleData();
        titleData.setTitle("基础信息");
        sectionItems.add(titleData);

        int dp12 = (int) UIUtils.dip2Px(getContext(), 12);
        sectionItems.add(new ColorSizeData(Color.WHITE, dp12));

        int dp8 = (int) UIUtils.dip2Px(getContext(), 8);
        for (int i = 0, count = Math.min(items.size(), 3); i < count; i++) {
            KeyValue item = items.get(i);
            sectionItems.add(new TextPairData(item.getAttr(), item.getValue()));
            sectionItems.add(new ColorSizeData(Color.WHITE, dp8));
        }
        sectionItems.add(new ColorSizeData(Color.WHITE, dp8));

        TagClickData actionData = new TagClickData();
        actionData.setClickListener(new ClickListenerAdapter() {
            public void doClick(View view) {
                if (!hasMvpView()) {
                    return;
                }

                // The create block runs on the main thread (subscribeOn) and the subscriber on a
                // computation thread. bindToLifecycle ties the stream to the view's lifecycle.
                Observable.<String>create(emitter -> {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
                    paramsMap.put("origin_from", DataCenter.of(getContext()).getString("origin_from"));
                    paramsMap.put("element_from", "neighborhood_info");
                    JsonObject params = new JsonObject();
                    // The detail modules are wrapped as {"neighborhood_detail_modules": …} and
                    // stored as a string property. report_params is also a JSON string, so the
                    // page gets JSON with nested JSON strings.
                    if (info.getNeighborhoodDetailModules() != null) {
                        JsonObject modules = new JsonObject();
                        modules.add("neighborhood_detail_modules", info.getNeighborhoodDetailModules());
                        params.addProperty("neighbor_info_page", modules.toString());
                    }
                    params.addProperty("report_params", GsonUtils.toJson(paramsMap));
                    emitter.onNext(params.toString());
                    emitter.onComplete();
                })
                        .observeOn(Schedulers.computation())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(getMvpView().bindToLifecycle())
                        .subscribe(s -> AppUtil.startAdsAppActivity(getContext(), FlutterSchemaUtils.getFlutterSchema("/neighbor_info_list_page", s)));
            }
        });
        sectionItems.add(actionData);

        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), sectionItems)
                .setElementType(ELEMENT_TYPE_NEIGHBORHOOD_INFO)
                .build();
        module.addGroup(group);
        this.adapterItems.add(group);
    }

    /**
     * Skipped when there are no recommended realtors. Each realtor becomes one
     * RecommendRealtorData with click, certificate, IM and phone handlers, and its list index
     * becomes its rank.
     */
    private void buildExpertSection(NeighborhoodInfo info, NavigatorGroupItem module) {
        if (info == null || info.getRecommendRealtors() == null || info.getRecommendRealtors().size() <= 0) {
            return;
        }

        final List items = new ArrayList<>();

        final SimpleGroupTitleData title = new SimpleGroupTitleData().setTitle("小区专家");
        title.setPaddingTop((int) UIUtils.dip2Px(getContext(), 4));
        items.add(title);

        for (int i = 0; i < info.getRecommendRealtors().size(); i++) {
            final Contact contact = (Contact) info.getRecommendRealtors().get(i);
            // index is a per-iteration copy so the click lambda can send this realtor's position
            // ("" + index) in the URL.
            int index = i;

            final RecommendRealtorData realtorItemData = new RecommendRealtorData()
                    .setContact(contact)
                    .setIndex(i)
                    .setRealtorClickListener(v -> {
                        String openUrl = RealtorDetailUrlHelper.createOpenUrlForRealtor(
                                contact.getRealtorId(),
                                String.valueOf(neighborhoodId),
                                DataCenter.of(getContext()).getString("page_type"),
                                "neighborhood_detail_related",
                                ReportGlobalData.getInstance().getOriginFrom(),
                                DataCenter.of(getContext()).getString("log_pb"),
                                DataCenter.of(getContext()).getString("rank"),
                                ReportGlobalData.getInstance().getOriginSearchId(),
                                null,
                                null,
                                HouseDetailUtils.encodeUrl(contact.getMainPageInfo()),
                                AccountHelper.getInstance().isLogin(),
                                "",
                                "" + index,
                                "detail_related",
                                false,
                                false,
                                RealtorDetailUrlHelper.getRNCacheName(getContext()),
                                contact.getRealtorLogPb()
                        );
                        com.ss.android.newmedia.util.AppUtil.startAdsAppActivity(getContext(), openUrl);
                    })
                    .setCertificateClickListener(v -> {
                        // A certification open URL takes priority. Otherwise a preview opens with
                        // whichever of the license and certificate images exist, so it can hold 0,
                        // 1 or 2 images.
                        if (contact.getCertification() != null && !TextUtils.isEmpty(contact.getCertification().openUrl)) {
                            com.ss.android.newmedia.util.AppUtil.startAdsAppActivity(getContext(), contact.getCertification().openUrl);
                            return;
                        }

                        ArrayList<Image> dataList = new ArrayList<>();
                        if (!TextUtils.isEmpty(contact.getBusinessLicense())) {
                            Image image = new Image();
                            image.url = contact.getBusinessLicense();
                            image.title = "营业执照";
                            dataList.add(image);
                        }
                        if (!TextUtils.isEmpty(contact.getCertificateUrl())) {
                            Image image = new Image();
                            image.url = contact.getCertificateUrl();
                            image.title = "从业人员信息卡";
                            dataList.add(image);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_save", false);
                        ThumbPreviewActivity.start(getContext(), dataList, 0, bundle);
                    })
                    .setImClickListener(v -> {
                        // The chat URL from the contact gets the list-level associate info, page
                        // type and log_pb added before it opens. A click_im report follows with
                        // rank "0" and position "detail_related".
                        String openUrl = AdsUrlBuilder.create(contact.getChatOpenurl())
                                .setAssociateInfo(AssociateInfoUtils.toUrlParam(info.getRecommendRealtorsAssociateInfo()))
                                .setPageType("neighborhood_detail")
                                .setLogPb(DataCenter.of(getContext()).getString("log_pb"))
                                .build();
                        AppUtil.startAdsAppActivity(getContext(), openUrl);

                        Report.create("click_im")
                                .pageType("neighborhood_detail")
                                .cardType("left_pic")
                                .enterFrom(DataCenter.of(getContext()).getString("page_type"))
                                .elementFrom(DataCenter.of(getContext()).getString("element_from"))
                                .logPd(DataCenter.of(getContext()).getString("log_pb"))
                                .rank("0")
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                                .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                                .put("realtor_id", contact.getRealtorId())
                                .put("realtor_rank", "0")
                                .put("realtor_position", "detail_related")
                                .realtorLogPb(contact.getRealtorLogPb())
                                .associateInfo(AssociateInfoUtils.toReportParam(info.getRecommendRealtorsAssociateInfo()))
                                .send();
                    })
                    .setPhoneClickListener(v -> {
                        // The report bundle takes its page fields from DataCenter and origin data
                        // from ReportGlobalData. Rank and position are fixed for this list.
                        HouseReportBundle bgObj = new HouseReportBundle(
                                DataCenter.of(getContext()).getString("page_type"),
                                DataCenter.of(getContext()).getString("log_pb"),
                                ReportGlobalData.getInstance().getOriginFrom(),
                                ReportGlobalData.getInstance().getOriginSearchId(),
                                DataCenter.of(getContext()).getString("card_type"),
                                DataCenter.of(getContext()).getString("enter_from"),
                                DataCenter.of(getContext()).getString("element_from"),
                                DataCenter.of(getContext()).getString("rank"),
                                String.valueOf(neighborhoodId));
                        bgObj.setRealtorPosition("detail_related");
                        bgObj.setRealtorRank("0");
                        RealtorActions.callPhone(
                                v,
                                contact,
                                String.valueOf(neighborhoodId),
                                4,
                                bgObj,
                                "app_neighborhood_mulrealtor",
                                "51",
                                "1", null);
                    });

            // Sends the realtor-show report and returns true. hasIm is "1" only when a chat URL
            // exists, while hasPhone is always "1".
            realtorItemData.setCondition((Function0) () -> {
                String hasIm = !TextUtils.isEmpty(contact.getChatOpenurl()) ? "1" : "0";
                String hasPhone = "1";
                ReportHelper.reportRealtorShow(
                        DataCenter.of(getContext()).getString("enter_from"),
                        "neighborhood_detail_related",
                        "neighborhood_detail",
                        DataCenter.of(getContext()).getString("rank"),
                        contact.getRealtorId(),
                        String.valueOf(realtorItemData.getIndex()),
                        "detail_related",
                        DataCenter.of(getContext()).getString("log_pb"),
                        hasIm,
                        hasPhone,
                        contact.getRealtorLogPb(),
                        "be_null");
                return true;
            });

            items.add(realtorItemData);
        }

        // An 8 dp left inset is the only layout change from the default group.
        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setInsetLeft((int) UIUtils.dip2Px(getContext(), 8))
                .build();
        module.addGroup(group);
        this.adapterItems.add(group);
    }

    /**
     * Skipped when the result or its primary items are null or empty. Every house gets a 12 dp top
     * gap, and all but the last also get a 12 dp bottom gap and a 0.5 dp divider. Example with 3
     * houses: title, [gap, item, gap, divider] twice, then gap and item.
     */
    private void buildSearchRelatedSection(HomepageSecondHandHouse nearbyHouse, NavigatorGroupItem module) {
        if (nearbyHouse == null) {
            return;
        }

        List<SecondHouseFeedItem> nearbyHouses = nearbyHouse.getPrimaryItems();
        if (Lists.isEmpty(nearbyHouses)) {
            return;
        }

        List sectionItems = new ArrayList<>();
        // The group is built before its items are added. The items are added afterwards to the
        // same sectionItems list.
        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), sectionItems)
                .setElementType("search_related")
                .build();

        SimpleGroupTitleData titleData = new SimpleGroupTitleData();
        titleData.setTitle("猜你喜欢");
        sectionItems.add(titleData);

        int divider = (int) UIUtils.dip2Px(getContext(), 0.5f);
        int vsize = (int) UIUtils.dip2Px(getContext(), 12);

        for (int i = 0; i < nearbyHouses.size(); i++) {
            ColorSizeData paddingTop = new ColorSizeData(Color.TRANSPARENT, vsize);
            sectionItems.add(paddingTop);

            SecondHouseFeedItem houseFeedItem = nearbyHouses.get(i);
            HouseFeedItemData item = new HouseFeedItemData(houseFeedItem, i);
            // The house id string is parsed through PositionUtils.resolveLong. The index comes
            // from the clicked item, and log_pb from its feed item.
            item.setItemClickListener((Function1) clicked -> {
                HouseFeedItemData feedItemData = (HouseFeedItemData) clicked;
                HouseRouteParams params = new HouseRouteParams.Builder()
                        .setSearchType(1)
                        .setId(PositionUtils.resolveLong(() -> Long.valueOf(houseFeedItem.getId())))
                        .setIndex(feedItemData.getIndex())
                        .setPageType(DataCenter.of(getContext()).getString("page_type"))
                        .setCardType("search_related")
                        .setElementFrom(CARD_TYPE_PIC)
                        .setLogPb(feedItemData.getHouseFeedItem().getLogPb())
                        .build();
                HouseRouter.open(getContext(), params, null);
                return null;
            });
            // Sends house_show with the item's index as rank and returns true. buildModelSection
            // and buildRelatedHouseSection use the same pattern with their own element type.
            item.setCondition((Function0) () -> {
                SecondHouseFeedItem houseItem = item.getHouseFeedItem();
                Report.create("house_show")
                      .logPd(houseItem.getLogPb())
                      .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                      .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                      .pageType(DataCenter.of(getContext()).getString("page_type"))
                      .elementType("search_related")
                      .rank(String.valueOf(item.getIndex()))
                      .houseType("old")
                      .groupId(houseItem.getId())
                      .imprId(houseItem.getImprId())
                      .searchId(houseItem.getSearchId())
                      .send();
                return true;
            });
            sectionItems.add(item);

            if (i != nearbyHouses.size() - 1) {
                ColorSizeData paddingBottom = new ColorSizeData(Color.TRANSPARENT, vsize);
                sectionItems.add(paddingBottom);

                ColorSizeData dividerLine = new ColorSizeData(getContext().getResources().getColor(R.color.f_gray_6), divider);
                sectionItems.add(dividerLine);
            }
        }

        module.addGroup(group);
        this.adapterItems.add(group);
    }

    /**
     * Same pattern as renderModules for types 1–4: each module builds inside runAndCapture and
     * joins renderedModules only when it got a group.
     */
    private void buildSections(NeighborhoodInfo info, List<NavigatorGroupItem> modules) {
        for (NavigatorGroupItem module : modules) {
            taskQueue.runAndCapture(() -> {
                switch (module.getType()) {
                    case 1:
                        buildBannerSection(info, module);
                        break;
                    case 2:
                        buildEvaluateSection(info.getStrategyLynx(), module);
                        break;
                    case 3:
                        buildBaseInfoSection(info, module);
                        break;
                    case 4:
                        buildMapSection(info, module);
                        break;
                }
                if (!module.isEmpty()) {
                    this.renderedModules.add(module);
                }
            });
        }
    }

    /**
     * Skipped when neighbor info is absent. Coordinates are parsed as float through
     * PositionUtils.resolveFloat. The view is cast to MapSnapCallback, so NeighborView
     * implementations must implement it or the cast throws.
     */
    private void buildMapSection(NeighborhoodInfo info, NavigatorGroupItem module) {
        if (info.getNeighborInfo() == null) {
            return;
        }

        float lat = PositionUtils.resolveFloat(() -> Float.parseFloat(info.getNeighborInfo().getGaodeLat()));
        float lng = PositionUtils.resolveFloat(() -> Float.parseFloat(info.getNeighborInfo().getGaodeLng()));

        List items = new ArrayList<>();
        int dp12 = (int) UIUtils.dip2Px(getContext(), 12);

        SimpleGroupTitleData title = new SimpleGroupTitleData();
        title.setTitle("周边配套");
        title.setPaddingTop(dp12);
        items.add(title);
        items.add(new ColorSizeData(Color.WHITE, dp12));

        NeighborhoodMapData viewData = new NeighborhoodMapData(
                (MapSnapCallback) getMvpView(),
                uiExecutor,
                info.getNeighborInfo().getStaticMapImage(),
                lat,
                lng,
                info.getNeighborInfo().getName(),
                info.getNeighborInfo().isPanorama(),
                info.getNeighborInfo().getDistrictName());
        items.add(viewData);

        // Zero left, right and bottom insets let the map group reach the edges of the list.
        HouseDetailGroup mapSection = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setElementType("map")
                .setInsetLeft(0)
                .setInsetRight(0)
                .setInsetBottom(0)
                .build();

        module.addGroup(mapSection);
        adapterItems.add(mapSection);
    }

    /**
     * Builds two groups: a plain banner group (create, not createDefault) and a section group with
     * zero insets. The banner group is added without any check, so module 1 always gets a group
     * whenever this runs.
     */
    private void buildBannerSection(NeighborhoodInfo info, NavigatorGroupItem module) {
        List items = new ArrayList<>();

        HouseDetailGroup group = HouseDetailGroup.GroupFactory.create(getContext(), items).build();

        TopImageBannerData bannerData = new TopImageBannerData();
        bannerData.album = info.bannerPhotoAlbum;

        bannerData.clickListener = (data, index, fromUser) -> {
            // banner type 64 opens the panorama view instead of the gallery
            if (data.getBannerType() == 64) {
                SmartRouter.buildRoute(getContext(), "//mapplugin/pano_detail")
                        .withParam("gaode_lat", info.getNeighborInfo().getGaodeLat())
                        .withParam("gaode_lng", info.getNeighborInfo().getGaodeLng())
                        .withParam("enter_from", DataCenter.of(getContext()).getString("page_type"))
                        .withParam("element_from", "picture")
                        .open();
                return;
            }
            // Non-panorama banners must be BaseDetailBannerImageInfo. The tapped index and picture
            // URL go into an event passed straight to startGalleryActivity, bypassing the bus.
            BaseDetailBannerImageInfo imageInfo = (BaseDetailBannerImageInfo) data;
            PhotoCountEvent event = new PhotoCountEvent();
            event.count = index;
            event.origin = imageInfo.getPicUrl();
            startGalleryActivity(event);
        };

        items.add(bannerData);

        module.addGroup(group);
        adapterItems.add(group);

        List sectionItems = new ArrayList<>();
        HouseDetailGroup sectionGroup = HouseDetailGroup.GroupFactory.createDefault(getContext(), sectionItems)
                .setInsets(new Rect())
                .build();

        NeighborhoodSectionData sectionData = new NeighborhoodSectionData(info);
        // Opens the on-sale list with the same channel and list arguments as the sale-house button
        // in buildModelSection, but with the info's log_pb.
        sectionData.setIndexClickListener((Function1) buttonTag -> {
            Map<String, String> extras = new HashMap<>();
            extras.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
            extras.put("page_type", "old_list");
            NeighborhoodListRouter.openHouseList(
                    getContext(),
                    getContext().getString(com.f100.android.R.string.neighbourhood_onsale_house_title),
                    2,
                    neighborhoodId,
                    0L,
                    0L,
                    "neighborhood_detail",
                    info.getLogPb(),
                    "old_list",
                    "sale_house",
                    "94349530202",
                    extras);
            return null;
        });

        // Nothing opens when neighborhood info is missing or its coordinates are missing or
        // cannot be parsed.
        sectionData.setMoreClickListener((Function0) () -> {
            NeighborInfo neighborInfo = info.getNeighborInfo();
            if (neighborInfo == null) {
                return null;
            }

            // Parsed as double here, while buildMapSection parses the same strings as float.
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(neighborInfo.getGaodeLat());
                lng = Double.parseDouble(neighborInfo.getGaodeLng());
            } catch (NumberFormatException | NullPointerException e) {
                return null;
            }
            MapRouter.openMapLocationWithCategory(
                    getContext(),
                    null,
                    lat,
                    lng,
                    neighborInfo.getName(),
                    "" + neighborhoodId,
                    info.getLogPb(),
                    "",
                    DataCenter.of(getContext()).getString("page_type"),
                    "top_map",
                    neighborInfo.isPanorama());
            return null;
        });

        sectionData.setMapClickListener(() -> {
            if (!hasMvpView()) {
                return null;
            }

            // The whole info is turned into a Gson tree, trimmed, and sent as the neighbor_info
            // string, with element_from "average_price". As in the base-info action, JSON is built
            // on the main thread and the page opens from the computation subscriber.
            Observable.<String>create(emitter -> {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
                paramsMap.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                paramsMap.put("element_from", "average_price");
                JsonObject params = new JsonObject();
                JsonElement source = new Gson().toJsonTree(info);
                // strip fields the price page does not need
                if (source instanceof JsonObject) {
                    JsonObject obj = (JsonObject) source;
                    obj.remove("base_info");
                    obj.remove("neighborhood_image");
                    obj.remove("total_sales");
                    obj.remove("recommended_realtors");
                    obj.remove("question");
                    obj.remove("comments");
                    obj.remove("sale_house_entrance");
                    obj.remove("album_info");
                    obj.remove("neighborhood_top_images");
                    obj.remove("neighborhood_sale_house_info");
                    obj.remove("neighborhood_top_images");
                    obj.remove("recommend_realtors_associate_info");
                    obj.remove("highlighted_realtor_associate_info");
                    obj.remove("neighborhood_detail_modules");
                }
                params.addProperty("neighbor_info", source.toString());
                params.addProperty("report_params", GsonUtils.toJson(paramsMap));
                emitter.onNext(params.toString());
                emitter.onComplete();
            })
                    .observeOn(Schedulers.computation())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .compose(getMvpView().bindToLifecycle())
                    .subscribe(s -> AppUtil.startAdsAppActivity(getContext(), FlutterSchemaUtils.getFlutterSchema("/neighbor_price_detail", s)));

            return null;
        });

        // The tag supplies a schema string. origin_from and enter_from are added to it through
        // SchemaUtil before it opens.
        sectionData.setTagClickListener((Function1) schema -> {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("origin_from", DataCenter.of(getContext()).getString("origin_from"));
            paramsMap.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
            AppUtil.startAdsAppActivity(
                    getContext(), SchemaUtil.buildSchema((String) schema, paramsMap).toString());
            return null;
        });
        sectionItems.add(sectionData);

        module.addGroup(sectionGroup);
        adapterItems.add(sectionGroup);
    }

    /**
     * A null element skips the section. The Gson object is copied into org.json by string, and the
     * section appears only when "article", "score" and "compare" are all JSON objects. A parse
     * failure is printed and skipped.
     */
    private void buildEvaluateSection(JsonElement evaluateLynx, NavigatorGroupItem module) {
        if (evaluateLynx == null) {
            return;
        }

        JSONObject params;
        try {
            params = new JSONObject(evaluateLynx.getAsJsonObject().toString());
            if (params.optJSONObject("article") == null
                    || params.optJSONObject("score") == null
                    || params.optJSONObject("compare") == null
            ) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final List items = new ArrayList<>();

        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setElementType("neighborhood_test_evaluate")
                .build();

        EvaluationLynxData evaluationLynxData = new EvaluationLynxData(params);
        items.add(evaluationLynxData);

        module.addGroup(group);
        adapterItems.add(group);
    }

    /**
     * Always builds one group, holding a comment block, a question block, both or neither. Example
     * title: comment title "Reviews" with count 12 gives "Reviews (12)", a count of 0 gives
     * "Reviews", and a blank title gives the default. See-all shows only when the count is above
     * 1.
     */
    private void buildCommentSection(NeighborhoodInfo info, NavigatorGroupItem module) {
        final List items = new ArrayList<>();
        boolean commentListDisplayed = false;

        Comment comments = info.getComments();
        if (comments != null && comments.getContent() != null && !com.bytedance.apm.util.i.a(comments.getContent().getItems())) {
            commentListDisplayed = true;

            String realListTitle;
            if (!TextUtils.isEmpty(comments.getTitle())) {
                realListTitle = comments.getContent() == null || comments.getContent().getCount() <= 0 ? comments.getTitle()
                        : comments.getTitle() + " (" + comments.getContent().getCount() + ")";
            } else {
                realListTitle = "小区点评";
            }

            View.OnClickListener commentClickAction = null;
            if (comments.getContent() != null) {
                // Reads the comment count and optional write schema at click time and opens the
                // comment list schema with them and the computed title.
                commentClickAction = v -> {
                    int commentNum = comments.getContent() != null ? comments.getContent().getCount() : 0;
                    String commentWriteSchema = comments.getCommentWrite() != null ? comments.getCommentWrite().getSchema() : null;
                    String schema = comments.getContent().getSchema();

                    SmartRouter.buildRoute(getContext(), schema)
                            .withParam("neighborhood_id", info.getId())
                            .withParam("count", commentNum)
                            .withParam("origin_from", DataCenter.of(getContext()).getString("origin_from"))
                            .withParam("enter_from", DataCenter.of(getContext()).getString("page_type"))
                            .withParam("log_pb", DataCenter.of(getContext()).getString("log_pb"))
                            .withParam("title", realListTitle)
                            .withParam("comment_write_schema", commentWriteSchema)
                            .open();
                };
            }

            items.add(new SimpleGroupTitleData()
                    .setTitle(realListTitle)
                    .setSeeAllVisible(comments.getContent() != null && comments.getContent().getCount() > 1)
                    .setClickListener(commentClickAction));

            // The evaluation description appears as a small gray, non-bold line under the title,
            // and the evaluation list follows when it has entries. Both reuse the comment click
            // action.
            NeighborhoodEvaluation evaluation = info.getNeighborhoodEvaluation();
            if (evaluation != null) {
                if (!TextUtils.isEmpty(evaluation.getDescription())) {
                    String template = evaluation.getDescription();
                    items.add(new SimpleGroupTitleData()
                            .setTextColor(getContext().getResources().getColor(R.color.gray_3))
                            .setTextSize(12)
                            .setBold(false)
                            .setTitle(template)
                            .setPaddingBottom((int) UIUtils.dip2Px(getContext(), 4))
                            .setClickListener(commentClickAction));
                }

                if (evaluation.getEvaluationList() != null
                        && evaluation.getEvaluationList().size() > 0) {
                    items.add(new EvaluationListData()
                            .setClickListener(commentClickAction)
                            .setEvaluations(evaluation.getEvaluationList()));
                }
            }

            if (comments.getContent() != null && !com.bytedance.apm.util.i.a(comments.getContent().getItems())) {
                List<String> commentContent = comments.getContent().getItems();
                int commentLen = commentContent.size();
                // Each comment is a JSON string, and its position becomes its type. The first
                // unparsable entry stops the loop, so earlier comments stay and later ones are
                // dropped.
                for (int index = 0; index < commentLen; index++) {
                    try {
                        JSONObject json = new JSONObject(commentContent.get(index));
                        items.add(new CommentContainerData()
                                .setReportData(json)
                                .setType(index)
                                .setGroupId(neighborhoodId)
                                .setClickListener(commentClickAction));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }

        if (info.getQuestion() != null) {
            // The 16 dp gap, 0.5 dp divider and 16 dp gap separate questions from comments only
            // when the comment block was shown.
            if (commentListDisplayed) {
                items.add(new ColorSizeData(Color.TRANSPARENT, (int) UIUtils.dip2Px(getContext(), 16)));
                items.add(new ColorSizeData(getContext().getResources().getColor(R.color.f_gray_6), (int) UIUtils.dip2Px(getContext(), 0.5f)));
                items.add(new ColorSizeData(Color.TRANSPARENT, (int) UIUtils.dip2Px(getContext(), 16)));
            }

            final Question question = info.getQuestion();

            View.OnClickListener questionClickAction = v -> {
                int questionNum = question.getContent() != null ? question.getContent().getCount() : 0;
                if (question.getContent() != null) {
                    String schema = question.getContent().getSchema();
                    SmartRouter.buildRoute(getContext(), schema)
                            .withParam("neighborhood_id", info.getId())
                            .withParam("count", questionNum)
                            .withParam("origin_from", DataCenter.of(getContext()).getString("origin_from"))
                            .withParam("enter_from", DataCenter.of(getContext()).getString("page_type"))
                            .withParam("log_pb", DataCenter.of(getContext()).getString("log_pb"))
                            .open();
                }
            };

            // Questions are listed only when the count is above zero and the items list passes the
            // check. Otherwise a placeholder title appears, plus a publish button when a
            // question-write schema exists.
            if (question.getContent() != null && question.getContent().getCount() > 0
                    && !com.bytedance.apm.util.i.a(question.getContent().getItems())) {
                String title = !TextUtils.isEmpty(question.getTitle()) ? (question.getContent() == null
                        || question.getContent().getCount() <= 0 ? question.getTitle()
                        : question.getTitle() + " (" + question.getContent().getCount() + ")") : "大家都在问";

                items.add(new SimpleGroupTitleData()
                        .setTitle(title)
                        .setPaddingTop((int) UIUtils.dip2Px(getContext(), 4))
                        .setSeeAllVisible(question.getContent() != null && question.getContent().getCount() > 1)
                        .setClickListener(questionClickAction));

                List<String> questionList = question.getContent().getItems();
                String questionObjStr;
                JSONObject questionObj;
                int questionItemLen = questionList.size();
                // Each question JSON string is parsed in order. The first failure stops the loop
                // and keeps the questions already added.
                for (int questionItemIndex = 0; questionItemIndex < questionItemLen; questionItemIndex++) {
                    try {
                        questionObjStr = questionList.get(questionItemIndex);
                        questionObj = new JSONObject(questionObjStr);
                        items.add(new QuestionContainerData()
                                .setReportData(questionObj)
                                .setType(questionItemIndex)
                                .setGroupId(neighborhoodId)
                                .setClickListener(questionClickAction));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                items.add(new SimpleGroupTitleData()
                        .setTitle("暂无问答")
                        .setPaddingTop((int) UIUtils.dip2Px(getContext(), 4))
                        .setSeeAllVisible(false));

                if (question.getQuestionWrite() != null) {
                    items.add(new PublishQuestionData()
                            .setPublishClickListener((QuestionPublishView.PublishClickListener) () -> {
                                // The publish URL is built by string concatenation onto the write
                                // schema, with values inserted as they are, and opens only after
                                // the login check succeeds.
                                final String openUrl = question.getQuestionWrite().getSchema() + "?enter_from="
                                        + DataCenter.of(getContext()).getString("page_type") + "&neighborhood_id="
                                        + info.getId()
                                        + "&source=neighborhood&element_from=neighborhood_question&page_type=question_publisher&log_pb="
                                        + DataCenter.of(getContext()).getString("log_pb") + "&is_follow_community=false";

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_from_ugc_action", true);
                                EventBusCheckHelper.checkLogin(new AccountRequest(bundle), new LoginCallback(getContext(), 1) {
                                    public void onLoginSuccess() {
                                        AppUtil.startAdsAppActivity(getHostContext(), openUrl);
                                    }
                                });
                            })
                            .setQuestionWrite(question.getQuestionWrite()));
                }
            }
        }

        // A 16 dp bottom inset is set on the comment group.
        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setElementType(ELEMENT_TYPE_NEIGHBORHOOD_COMMENT)
                .setInsetBottom((int) UIUtils.dip2Px(getContext(), 16))
                .build();
        module.addGroup(group);
        this.adapterItems.add(group);
    }

    /**
     * Builds up to two groups: house types, and on-sale houses. When both exist they render as one
     * card: the top group rounds only its upper corners, and the lower group, with zero top offset
     * and a 4 dp top inset, rounds only its lower corners. Example: no house types but 2 houses
     * gives a single default-styled sale group.
     */
    private void buildModelSection(HouseTypeWrapper wrapper, HomepageSecondHandHouse nearbyHouse, NavigatorGroupItem module) {
        List items = new ArrayList<>();

        int vsize = (int) UIUtils.dip2Px(getContext(), 12);
        int hsize = (int) UIUtils.dip2Px(getContext(), 6);
        boolean hasModelSection = false;
        if (wrapper != null && Lists.notEmpty(wrapper.getHouseTypeList())) {
            hasModelSection = true;
            HouseDetailGroup modelSection;

            SimpleGroupTitleData title = new SimpleGroupTitleData();
            title.setPaddingTop(vsize);
            title.setTitle(getContext().getResources().getString(com.f100.android.R.string.neighbourhood_house_type));
            items.add(title);
            items.add(new ColorSizeData(Color.TRANSPARENT, vsize));

            List<HouseTypeItemData> modelItems = new ArrayList<>();
            ListIterator<HouseTypeModel> iterator = wrapper.getHouseTypeList().listIterator();
            HouseTypeModel item;
            HouseTypeItemData itemData;
            // Wraps each house type model in a HouseTypeItemData, keeping list order.
            while (iterator.hasNext()) {
                item = iterator.next();
                itemData = new HouseTypeItemData(item);
                modelItems.add(itemData);
            }

            items.add(new HouseTypeListData(modelItems));

            modelSection = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                    .setCardStyleWithRadius(Color.WHITE, new CardRadius(hsize, hsize, 0, 0))
                    .setElementType("neighborhood_model")
                    .setInsetLeft(0)
                    .setInsetRight(0)
                    .build();
            module.addGroup(modelSection);
            this.adapterItems.add(modelSection);
        }

        // With no primary items the method ends here, leaving at most the house-type group.
        if (nearbyHouse == null || Lists.isEmpty(nearbyHouse.getPrimaryItems())) {
            return;
        }

        int divider = (int) UIUtils.dip2Px(getContext(), 0.5f);

        // A new list for the sale group, so the house-type group keeps its own items.
        items = new ArrayList<>();

        SimpleGroupTitleData title = new SimpleGroupTitleData();
        title.setTitle("在售房源");
        items.add(title);

        List<SecondHouseFeedItem> nearbyHouses = nearbyHouse.getPrimaryItems();
        // Unlike buildSearchRelatedSection, every house gets a 12 dp bottom gap, including the
        // last. Only the divider is left off after the final item.
        for (int i = 0; i < nearbyHouses.size(); i++) {
            ColorSizeData paddingTop = new ColorSizeData(Color.TRANSPARENT, vsize);
            items.add(paddingTop);

            SecondHouseFeedItem houseFeedItem = nearbyHouses.get(i);
            HouseFeedItemData item = new HouseFeedItemData(houseFeedItem, i);
            item.setItemClickListener((Function1) clicked -> {
                HouseFeedItemData feedItemData = (HouseFeedItemData) clicked;
                HouseRouteParams params = new HouseRouteParams.Builder()
                        .setSearchType(1)
                        .setId(PositionUtils.resolveLong(() -> Long.valueOf(houseFeedItem.getId())))
                        .setIndex(feedItemData.getIndex())
                        .setPageType(DataCenter.of(getContext()).getString("page_type"))
                        .setCardType(ELEMENT_TYPE_NEIGHBORHOOD_SALE_HOUSE)
                        .setElementFrom(CARD_TYPE_PIC)
                        .setLogPb(feedItemData.getHouseFeedItem().getLogPb())
                        .build();
                HouseRouter.open(getContext(), params, null);
                return null;
            });
            item.setCondition((Function0) () -> {
                SecondHouseFeedItem houseItem = item.getHouseFeedItem();
                Report.create("house_show")
                      .logPd(houseItem.getLogPb())
                      .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                      .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                      .pageType(DataCenter.of(getContext()).getString("page_type"))
                      .elementType(ELEMENT_TYPE_NEIGHBORHOOD_SALE_HOUSE)
                      .rank(String.valueOf(item.getIndex()))
                      .houseType("old")
                      .groupId(houseItem.getId())
                      .imprId(houseItem.getImprId())
                      .searchId(houseItem.getSearchId())
                      .send();
                return true;
            });
            items.add(item);

            ColorSizeData paddingBottom = new ColorSizeData(Color.TRANSPARENT, vsize);
            items.add(paddingBottom);

            if (i != nearbyHouses.size() - 1) {
                ColorSizeData dividerLine = new ColorSizeData(getContext().getResources().getColor(R.color.f_gray_6), divider);
                items.add(dividerLine);
            }
        }

        TagClickData buttonData = new TagClickData();
        // The button label is a string resource formatted with the total count from the response.
        buttonData.setTag(getContext().getResources().getString(com.f100.android.R.string.neighbourhood_see_all_house_btn, Integer.valueOf(nearbyHouse.getTotal())));
        buttonData.setClickListener((View.OnClickListener) v -> {
            Map<String, String> params = new HashMap<>();
            params.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
            params.put("page_type", "old_list");
            NeighborhoodListRouter.openHouseList(getContext(),
                    getContext().getString(com.f100.android.R.string.neighbourhood_onsale_house_title),
                    2,
                    neighborhoodId,
                    0L,
                    0L,
                    "neighborhood_detail", nearbyHouse.getLogPb(), "old_list", ELEMENT_TYPE_NEIGHBORHOOD_SALE_HOUSE, "94349530202", params);
        });
        items.add(buttonData);

        // The builder stays open so the card styling below is applied only when a house-type group
        // sits above.
        HouseDetailGroupBuilder groupBuilder = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setElementType(ELEMENT_TYPE_NEIGHBORHOOD_SALE_HOUSE);
        if (hasModelSection) {
            groupBuilder.setOffsetTop(0)
                    .setInsetTop((int) UIUtils.dip2Px(getContext(), 4))
                    .setCardStyleWithRadius(Color.WHITE, new CardRadius(0, 0, hsize, hsize));
        }

        HouseDetailGroup saleHouseSection = groupBuilder.build();
        module.addGroup(saleHouseSection);
        this.adapterItems.add(saleHouseSection);
    }

    /**
     * Skipped when the result or its primary items are null or empty. The layout matches the
     * sale-house list: each house padded above and below, dividers between, then a see-all button.
     */
    private void buildRelatedHouseSection(HomepageSecondHandHouse nearbyHouse, NavigatorGroupItem module) {
        if (nearbyHouse == null) {
            return;
        }

        List<SecondHouseFeedItem> nearbyHouses = nearbyHouse.getPrimaryItems();
        if (Lists.isEmpty(nearbyHouses)) {
            return;
        }

        List items = new ArrayList<>();
        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), items)
                .setElementType("related")
                .build();

        SimpleGroupTitleData title = new SimpleGroupTitleData();
        title.setTitle("周边房源");
        items.add(title);

        int divider = (int) UIUtils.dip2Px(getContext(), 0.5f);
        int vsize = (int) UIUtils.dip2Px(getContext(), 12);

        for (int i = 0; i < nearbyHouses.size(); i++) {
            ColorSizeData paddingTop = new ColorSizeData(Color.TRANSPARENT, vsize);
            items.add(paddingTop);

            SecondHouseFeedItem houseFeedItem = nearbyHouses.get(i);
            HouseFeedItemData item = new HouseFeedItemData(houseFeedItem, i);
            item.setItemClickListener((Function1) clicked -> {
                HouseFeedItemData feedItemData = (HouseFeedItemData) clicked;
                HouseRouteParams params = new HouseRouteParams.Builder()
                        .setSearchType(1)
                        .setId(PositionUtils.resolveLong(() -> Long.valueOf(houseFeedItem.getId())))
                        .setIndex(feedItemData.getIndex())
                        .setPageType(DataCenter.of(getContext()).getString("page_type"))
                        .setCardType("related")
                        .setElementFrom(CARD_TYPE_PIC)
                        .setLogPb(feedItemData.getHouseFeedItem().getLogPb())
                        .build();
                HouseRouter.open(getContext(), params, null);
                return null;
            });
            item.setCondition((Function0) () -> {
                SecondHouseFeedItem houseItem = item.getHouseFeedItem();
                Report.create("house_show")
                      .logPd(houseItem.getLogPb())
                      .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                      .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                      .pageType(DataCenter.of(getContext()).getString("page_type"))
                      .elementType("related")
                      .rank(String.valueOf(item.getIndex()))
                      .houseType("old")
                      .groupId(houseItem.getId())
                      .imprId(houseItem.getImprId())
                      .searchId(houseItem.getSearchId())
                      .send();
                return true;
            });
            items.add(item);

            ColorSizeData paddingBottom = new ColorSizeData(Color.TRANSPARENT, vsize);
            items.add(paddingBottom);

            if (i != nearbyHouses.size() - 1) {
                ColorSizeData dividerLine = new ColorSizeData(getContext().getResources().getColor(R.color.f_gray_6), divider);
                items.add(dividerLine);
            }
        }

        TagClickData buttonData = new TagClickData();
        buttonData.setTag(getContext().getResources().getString(com.f100.android.R.string.neighbourhood_see_all_house_btn, Integer.valueOf(nearbyHouse.getTotal())));
        buttonData.setClickListener(new ClickListenerAdapter() {
            public void doClick(View v) {
                // Unlike the sale-house button, this list opens with zero ids and a "be_null"
                // log_pb, passing the neighborhood only as related_neighborhood_id in params.
                Map<String, String> params = new HashMap<>();
                params.put("enter_from", DataCenter.of(getContext()).getString("page_type"));
                params.put(
                        "page_type", "old_list");
                params.put(
                        "enter_type", "click");
                params.put(
                        "related_neighborhood_id", "" + neighborhoodId);

                NeighborhoodListRouter.openHouseList(getContext(),
                        getContext().getString(com.f100.android.R.string.neighbourhood_related_house_title),
                        2,
                        0L,
                        0L,
                        0L,
                        DataCenter.of(getContext()).getString("page_type"), "be_null", "old_list", "related", "94349530187", params);
            }
        });
        items.add(buttonData);

        module.addGroup(group);
        this.adapterItems.add(group);
    }

    /**
     * Needs at least 3 nearby neighborhoods, since null, empty, 1 or 2 items all skip the section.
     * The title is formatted with the server total, and see-all with its route appears only when
     * hasMore is set.
     */
    private void buildRelatedNeighborhoodSection(NeighborhoodList nearbyNeighborhoods, NavigatorGroupItem module) {
        if (nearbyNeighborhoods == null) {
            return;
        }

        List<NeighborhoodItemInfo> items = nearbyNeighborhoods.getItems();
        if (Lists.isEmpty(items) || items.size() <= 2) {
            return;
        }

        int vsize = (int) UIUtils.dip2Px(getContext(), 12);
        List groupItems = new ArrayList<>();
        HouseDetailGroup group = HouseDetailGroup.GroupFactory.createDefault(getContext(), groupItems)
                .setElementType("related_neighborhood")
                .setInsetLeft(0)
                .setInsetRight(0)
                .build();

        SimpleGroupTitleData title = new SimpleGroupTitleData();
        title.setPaddingTop(vsize);
        title.setPaddingBottom(vsize);
        title.setTitle(getContext().getResources().getString(com.f100.android.R.string.neighbourhoods_nearby, Integer.valueOf(nearbyNeighborhoods.getTotal())));

        if (nearbyNeighborhoods.isHasMore()) {
            title.setSeeAllVisible(true);
            title.setClickListener((View.OnClickListener) v -> SmartRouter.buildRoute(getContext(), "//house/neighborhood/related_list")
                    .withParam("origin_from", DataCenter.of(getContext()).getString("origin_from"))
                    .withParam("enter_from", DataCenter.of(getContext()).getString("page_type"))
                    .withParam("element_from", "related_neighborhood")
                    .withParam("enter_type", "click")
                    .withParam("category_name", "neighborhood_list")
                    .withParam("isShowNeighborhood", 1)
                    .withParam("KEY_NEIGHBORHOOD_ID", neighborhoodId)
                    .withParam("KEY_SOURCE_PAGE", DataCenter.of(getContext()).getString("page_type"))
                    .withParam("page_type", "neighborhood_list")
                    .open());
        }
        groupItems.add(title);

        groupItems.add(new ColorSizeData(Color.TRANSPARENT, vsize));

        // Card width is 4/9 of the screen width minus 50 dp, and height keeps a 140:120 ratio.
        // Example: 1080 px screen at density 3 gives (1080 − 150) × 4 / 9 = 413.3, so width 413
        // and height 120 × 413.3 / 140 = 354.
        float hsize = (UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), 50.0F)) * 4.0F / 9.0F;
        float vsize2 = 120.0F * hsize / 140.0F;
        List<NeighborhoodItemData> neighborhoodItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final NeighborhoodItemData neighborhoodItem = new NeighborhoodItemData(items.get(i), i, new Size((int) hsize, (int) vsize2));
            // Sends house_show for this neighborhood card with its index as rank and returns true.
            neighborhoodItem.setCondition(() -> {
                NeighborhoodItemInfo neighbor = neighborhoodItem.getItemInfo();
                Report.create("house_show")
                      .logPd(neighbor.getLogPb())
                      .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                      .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                      .pageType(DataCenter.of(getContext()).getString("page_type"))
                      .elementType("near_neighborhood")
                      .rank(String.valueOf(neighborhoodItem.getIndex()))
                      .houseType("neighborhood")
                      .groupId(neighbor.getId())
                      .imprId(neighbor.getImprId())
                      .searchId(neighbor.getSearchId())
                      .send();
                return true;
            });
            final int index = i;
            // The id string is parsed when tapped. Any exception is swallowed, so a bad id simply
            // opens nothing.
            neighborhoodItem.setClickListener(() -> {
                try {
                    long id = Long.parseLong(neighborhoodItem.getItemInfo().getId());
                    HouseRouter.openNeighborhoodDetail(
                            getContext(),
                            true,
                            id,
                            index,
                            DataCenter.of(getContext()).getString("page_type"),
                            "related_neighborhood",
                            null,
                            "slide",
                            neighborhoodItem.getItemInfo().getLogPb(),
                            null);
                } catch (Exception ignore) {

                }
                return null;
            });

            neighborhoodItems.add(neighborhoodItem);
        }

        groupItems.add(new NeighborhoodItemListData(neighborhoodItems));

        module.addGroup(group);
        this.adapterItems.add(group);
    }


}
