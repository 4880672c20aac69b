/*
 * Drives the second-hand house detail page. loadData requests the detail, and the observer from
 * createDetailObserver caches it in houseDetailInfo and passes it to renderDetail, which builds
 * each page section through the MVP view. Near its end renderDetail starts loadRelatedData, which
 * zips four listing requests and later appends the neighborhood, new-house and related-house
 * sections, each wrapped in runWithPerformanceTrace for reporting. The cached detail is rendered
 * again by isLoadNeeded and by the request's error path. Subscriptions are collected in
 * disposables and disposed in onDestroy, and onCreate must run before loadData so the realtor ids
 * and push flag are set.
 */
package com.f100.main.detail.v2.old;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.dataplatform.experiment.WuhuCardOrderExperiment;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.f100.base_list.ErrorTypeUtils;
import com.f100.house_service.status.HouseStatusManager;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.headerview.secondhandhouse.DividerView;
import com.f100.main.detail.headerview.secondhandhouse.NpsEvaluateCard;
import com.f100.main.detail.helper.NestedScrollRunner;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.old.FourKill;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.VrDataResponse;
import com.f100.main.detail.preload.ImagePreloader;
import com.f100.main.detail.v2.DetailBasePresenter;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.performance.ApiPerformanceMonitor;
import com.ss.android.util.SafeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手房详情 presenter
 */

public class HouseDetailOldPresenter extends DetailBasePresenter<OldDetailView> {

    /**
     * Last detail received from the network. handleDetail sets it before rendering, and
     * isLoadNeeded and the request's onError render it again when a later load fails.
     */
    public HouseDetailInfo houseDetailInfo;
    //是否是push启动
    private boolean isPushLaunch;
    /**
     * Realtor ids read from the launch bundle in onCreate and sent with the detail request; either
     * one is null when its key is absent.
     */
    private String mRealtorId;
    private String mRealtorIdUnencrypted;

    /**
     * Each flag is set once a realtor section or a review section has been added in the current
     * render. Both are cleared at the start of renderDetail, and enableExperimentIfReady checks
     * them in the experiment city.
     */
    private boolean realtorSectionShown;
    private boolean reviewSectionShown;

    /**
     * Receives the runnable that renders the related-data sections once the four requests in
     * loadRelatedData return.
     */
    public NestedScrollRunner dispatcher;

    public HouseDetailOldPresenter(Context context, NestedScrollRunner dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
    }

    /**
     * Adds the two neighborhood listing cards into one container. Each card is built in its own
     * runWithPerformanceTrace, so a throw in one does not stop the other and each is reported
     * under its own api name. A list that is null or has no items leaves its slot null. The
     * container is created when at least one slot holds a view, so it may carry a null entry:
     * three related houses and an empty neighborhood list give {view, null}.
     */
    public void showNeighborhoodSections(HomepageSecondHandHouse relatedSecondaryHouses, NeighborhoodList sameNeighborhoodSecondaryHouse, long neighborhoodId) {


        // An array is used because the anonymous Runnables can only assign through an effectively
        // final holder.
        final IDetailSubView[] views = new IDetailSubView[2];
        runWithPerformanceTrace(new Runnable() {
            @Override
            public void run() {

                if (relatedSecondaryHouses != null) {
                    if ( Lists.notEmpty(relatedSecondaryHouses.getItems()) && getMvpView() != null) {

                        views[0] = getMvpView().createSameNeighborhoodView(relatedSecondaryHouses, neighborhoodId);
                    }
                }
            }
        }, relatedSecondaryHouses, "f_api_performance_same_neighborhood");

        runWithPerformanceTrace(new Runnable() {
            @Override
            public void run() {
                if (sameNeighborhoodSecondaryHouse != null) {

                    if ( Lists.notEmpty(sameNeighborhoodSecondaryHouse.getItems()) && getMvpView() != null) {

                        views[1] = getMvpView().createNearbyNeighborhoodView(sameNeighborhoodSecondaryHouse, neighborhoodId);
                    }
                }
            }
        }, sameNeighborhoodSecondaryHouse, "f_api_performance_related_neighborhood");
        if (views[0] != null || views[1] != null) {

                getMvpView().createContainerView(new IDetailSubView[]{views[0], views[1]});
        }
    }

    /**
     * Runs the block and catches any Exception, then reports one result for data under apiName:
     * code 0 on success, or 110000 when the block threw, with the message under error_msg only if
     * that message is non-empty. An Error is not caught, so it propagates and skips the report.
     */
    public void runWithPerformanceTrace(Runnable runnable, Object data, String apiName) {

        int performanceCode = 0;
        Map<String, Object> extra = null;

        try {

            runnable.run();
        } catch (Exception e) {

            performanceCode = 110000;

            if (!TextUtils.isEmpty(e.getMessage())) {

                extra = new HashMap<>();
                extra.put("error_msg", e.getMessage());
            }
            e.printStackTrace();
        }
        ApiPerformanceMonitor.getInstance().report(data, apiName, performanceCode, extra);
    }

    /**
     * Returns true only when a cached detail exists and renderDetail finished without throwing.
     * Any Throwable from that render is dropped and false is returned, just as when nothing is
     * cached.
     */
    @Override
    protected boolean isLoadNeeded() {
        if (houseDetailInfo != null) {
            try {
                renderDetail(houseDetailInfo, houseId);
                return true;
            } catch (Throwable th) {
                // ignore
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstance) {
        super.onCreate(bundle, savedInstance);
        // bundle must be non-null here. A missing key yields false for the push flag and null for
        // the realtor ids.
        isPushLaunch = bundle.getBoolean("is_push_launch");
        mRealtorId = bundle.getString("KEY_REALTOR_ID");
        mRealtorIdUnencrypted = bundle.getString("KEY_REALTOR_ID_UNENCRYPTED");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the detail and related-data subscriptions registered in onSubscribe, so their
        // callbacks stop after the page is gone.
        disposables.dispose();
    }

    /**
     * Fetches VR data only to preload floor-plan images through ImagePreloader. It is skipped
     * entirely when the webview preload setting is closed, and request errors are dropped by the
     * empty error consumer.
     */
    private void loadHouseExtras(final long houseId) {
        if (AppData.inst().getAppSettings().isWebViewPreloadClosed()) {
            return;
        }

        dataSource.fetchVrInfo(houseId).compose(com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer.ioToMain())
                .lift(new com.ss.android.article.base.utils.rx_utils.ApiResponseOperator())
                .subscribe(new Consumer<VrDataResponse>() {
                               @Override
                               public void accept(VrDataResponse data) throws Exception {

                                   preloadVrData(data);
                               }

                               private void preloadVrData(VrDataResponse vrData) throws Exception {
                                   // The response arrives on the main thread after an async
                                   // request, so the view may already be detached; in that case
                                   // nothing is preloaded.
                                   if (!hasMvpView()) {

                                       return;
                                   }

                                   ImagePreloader.preloadFloorplanImages(getContext(), vrData);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Builds every section of the page from detail in display order, mostly inside separate
     * eventTracker.runAndCapture blocks. Cards are added in the order they are called, so moving a
     * block moves its card. Callers rely on the throw: isLoadNeeded and onError treat it as a
     * failed render, and handleDetail reports it.
     */
    public void renderDetail(@NonNull HouseDetailInfo detail, long houseId) throws Throwable {

        long startRenderTime = System.currentTimeMillis();

        // Cleared so that flags from an earlier render, such as a cached render followed by a
        // network render, do not count toward the experiment check.
        realtorSectionShown = false;
        reviewSectionShown = false;
        getMvpView().bindSubView(detail);
        getMvpView().hideLoading();
        getMvpView().showEmptyView();

        // An illegal detail only asks the view to load data again and returns. This skips every
        // section, the related-data requests, the duration report and rethrowPending.
        if (detail.isIllegal()) {

            getMvpView().loadData();

            return;
        }
        reportCoreInfoErrors(detail);

        // The subscribe button state is set only when the detail carries a user status.
        eventTracker.runAndCapture(() -> {

            //初始化订阅房源的按钮状态
            if (detail.getUserStatus() != null) {

                getMvpView().setDisplayEnabled(detail.getUserStatus().isHouseSubscribed());
            }
        });

        eventTracker.runAndCapture(() -> {

            // The bottom contact is the highlighted realtor if present, then the detail's contact,
            // otherwise an empty Contact. Whichever is chosen gets the detail's biz trace when its
            // own is missing or JSON null, and every choice gets the highlighted realtor's
            // associate info.
            if (detail.getHighlightRealtor() != null) {

                Contact agent = detail.getHighlightRealtor();
                if (agent.getBizTrace() == null ||
                        agent.getBizTrace().isJsonNull()) {
                    agent.setBizTrace(detail.getBizTraceObj());
                }
                agent.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(agent);
            } else {

                if (detail.getContact() != null) {

                    Contact agent = detail.getContact();
                    agent.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                    if (agent.getBizTrace() == null ||
                            agent.getBizTrace().isJsonNull()) {
                        agent.setBizTrace(detail.getBizTraceObj());
                    }
                    getMvpView().showContact(agent);
                } else {
                    Contact agent = new Contact();
                    agent.setBizTrace(detail.getBizTraceObj());
                    agent.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                    getMvpView().showContact(agent);
                }
            }

            // The disclaimer view is created and then handed to hideSubView instead of being
            // added.
            getMvpView().hideSubView(getMvpView().createDisclaimerView(detail.getDisclaimer(), null));
        });

        eventTracker.runAndCapture(() -> {
            getMvpView().showAgencies(detail.getChooseAgencyInfoList());
        });
        // Images, new-house images, video and VR info are merged by
        // PhotoAlbumHelper.buildBannerData into one banner, which is added first among the
        // sub-views.
        eventTracker.runAndCapture(() -> {

            // 头图：图片、视频、VR
            getMvpView().addSubView(getMvpView().createBannerView(PhotoAlbumHelper
                    .buildBannerData(detail.getHouseImage(),
                            detail.getNewHouseImage(),
                            detail.getHouseVideo(),
                            detail.getHouseVrInfo()), false));
        });

        eventTracker.runAndCapture(() -> {

            // Header cards share one container in this order: title, vouch, then the guide-price
            // view when present or else the key-value core info, base info, price, and finally the
            // entry from requestData. That entry is added only when there is no down-payment info
            // and isNotSubscribed holds.
            List<IDetailSubView> list = new ArrayList<>();

            list.add(getMvpView().createHouseTitleView(detail));
            list.add(getMvpView().createVouchView(detail));

            if (detail.getGovernmentGuidePriceInfo() != null) {

                //显示指导价
                list.add(getMvpView().createSimpleInfoView(detail.getGovernmentGuidePriceInfo()));
            } else {

                list.add(getMvpView().createKeyValueView(detail.getCoreInfo()));
            }

            list.add(getMvpView().createBaseInfoView(detail));

            list.add(getMvpView().createPriceView(detail));

            //无首付详情时显示订阅入口
            if (detail.downPaymentInfo == null && isNotSubscribed(houseId + "")) {
                list.add(getMvpView().requestData());
            }


            IDetailSubView[] views = new IDetailSubView[list.size()];
            list.toArray(views);

            getMvpView().createContainerView(views);

            //首付详情
            if (detail.downPaymentInfo != null) {

                // Down-payment info gets its own container after the header. Because the two
                // conditions are opposite, at most one of this card and the requestData entry
                // appears.
                IDetailSubView downPaymentView = getMvpView().createDownPaymentView(detail.downPaymentInfo);
                getMvpView().createContainerView(new IDetailSubView[]{downPaymentView});
            }
        });

        eventTracker.runAndCapture(() -> {
            // 房源概述
            IDetailSubView houseOverviewView = getMvpView().createHouseOverView(detail.getHouseOverView());
            getMvpView().createContainerView(new IDetailSubView[]{houseOverviewView});
        });

        eventTracker.runAndCapture(() -> {
            IDetailSubView listEntranceView = getMvpView().createRankingListView(detail.getListEntrance());
            getMvpView().createContainerView(new IDetailSubView[]{listEntranceView});
        });

        // 板块顺序实验
        if (isExperimentGroup()
                && WuhuCardOrderExperiment.getCardOrderFlag(false) == 1) {

            // In the experiment city with card order flag 1, the review cards come before the
            // realtor cards; every other case keeps the realtors first. Because && short-circuits,
            // getCardOrderFlag(false) is called only when the city matches.
            showRealtorComments(detail);
            showSurveyedAndRecommendRealtors(detail);
        } else {

            showSurveyedAndRecommendRealtors(detail);
            showRealtorComments(detail);
        }

        eventTracker.runAndCapture(() -> {
            long neighborhoodId = SafeUtils.getLong(() -> Long.parseLong(detail.getNeighbourhoodInfo().getNeighborhoodId()));

            IDetailSubView desView = getMvpView().createNeighborhoodInfoView(detail);

            // 策略
            IDetailSubView strategyView = getMvpView().createStrategyView(detail.getStrategyWrapper(),
                    neighborhoodId + "");

            //小区详情
            IDetailSubView neighborhoodView = getMvpView().createCommentView(detail, neighborhoodId + "");
            DividerView dividerView = null;
            // A divider is prepared when the description view exists and at least one of the
            // strategy or comment views follows it.
            if (desView != null && (strategyView != null || neighborhoodView != null)) {

                dividerView = new DividerView(getContext());
            }

            // With both the strategy and comment views present, the strategy view gets 12dp bottom
            // padding, converted to pixels and truncated to int; its other paddings are kept.
            if (strategyView != null && neighborhoodView != null) {

                int paddingBottom = (int) UIUtils.dip2Px(getContext(), 12);
                strategyView.getView().setPadding(strategyView.getView().getPaddingLeft(),
                        strategyView.getView().getPaddingTop(), strategyView.getView().getPaddingRight(),
                        paddingBottom);
            }

            // The divider is passed only when there is no strategy view and a comment view exists.
            // Otherwise the three views go in without it.
            if (strategyView == null && neighborhoodView != null) {
                getMvpView().createContainerView(desView, dividerView, strategyView, neighborhoodView);
            } else {

                getMvpView().createContainerView(desView, strategyView, neighborhoodView);
            }

            // 周边配套
            IDetailSubView neighborhoodSupportView = buildNeighbourhoodView(detail);
            final IDetailSubView commuteView = getMvpView().createPriceAnalyzeView(detail);

            // When either view exists, two containers are added: a titled one for the map view and
            // a separate one for the view from createPriceAnalyzeView. Both are added even if one
            // of the two views is null.
            if (neighborhoodSupportView != null || commuteView != null) {

                getMvpView().createContainerView(new IDetailSubView[]{getMvpView().createTextView("\u5468\u8fb9\u914d\u5957"), neighborhoodSupportView});
                getMvpView().createContainerView(new IDetailSubView[]{commuteView});
            }

            // 问卷调研，关闭时移除卡片
            if (detail.getQuestionnaire() != null) {

                IDetailSubView evaluateView = getMvpView().createQuestionnaireView(detail);

                // Only an NpsEvaluateCard gets a container and close handling. Any other
                // questionnaire view is created but not added.
                if (evaluateView instanceof NpsEvaluateCard) {

                    // The container is kept so that onClose removes exactly the container holding
                    // this card.
                    final IDetailSubView closeView = getMvpView().createContainerView(new IDetailSubView[]{evaluateView});
                    ((NpsEvaluateCard) evaluateView).setOnCloseListener(
                            new NpsEvaluateCard.OnCloseListener() {
                                @Override
                                public void onClose() {
                                    if (closeView != null) {

                                        getMvpView().removeSubView(closeView);
                                    }
                                }
                            });
                }
            }

        });

        eventTracker.runAndCapture(() -> {
            //快捷提问
            if (detail.getQuickQuestion() != null
                    && detail.getQuickQuestion().getQuestionItems() != null
                    && detail.getQuickQuestion().getQuestionItems().size() > 0) {

                getMvpView().createMenuView(detail.getQuickQuestion());
            }
        });

        eventTracker.runAndCapture(() -> {

            //分享信息
            getMvpView().showShare(detail.getShareInfo());
            if (detail.getImShareInfo() != null) {

                getMvpView().showImShare(detail.getImShareInfo());
            }
        });

        eventTracker.runAndCapture(()->{

            getMvpView().showEmptyView();

            // The status key comes from buildKey(2, houseId). An off-sale detail calls onResume2.
            // A deal, or a stored status of 2 for that key, calls onPause2, so both calls can
            // happen for one detail.
            String houseKey = HouseStatusManager.getInstance().buildKey(2, houseId);
            if (detail.isOffSale()) {

                getMvpView().onResume2();
            }

            if (detail.isDeal() || HouseStatusManager.getInstance().getStatus(houseKey) == 2) {

                getMvpView().onPause2();
            }
        });

        // Started directly rather than through eventTracker, so a failure of a section above does
        // not hold the four related-data requests back. Every render, including one from the
        // cache, starts them again.
        loadRelatedData(
                houseId,
                SafeUtils.getLong(() -> Long.parseLong(detail.getNeighbourhoodInfo().getNeighborhoodId())),
                getCityId());

        // The related-data cards are added later, after their requests return on the main thread,
        // so they are not in place when this runs.
        eventTracker.runAndCapture(() -> {

            getMvpView().onSubViewsLoaded();
        });

        // The measured span runs from the start of renderDetail through onSubViewsLoaded. Any
        // failure while building or sending the report is ignored.
        long renderedDuration = System.currentTimeMillis() - startRenderTime;
        try {
            JSONObject extra = new JSONObject();
            extra.put("duration", renderedDuration);
            MonitorUtils.monitorStatusAndDuration("render_duration_old", 1, extra, null);
        } catch (Throwable t) {
        }


        // The first failure captured by eventTracker is thrown from this call, after every section
        // has been tried.
        eventTracker.rethrowPending();
    }

    /**
     * Requests the detail with the fixed arguments 2 and 0 alongside the caller's ids, biz trace,
     * getExtraInfo() and the push flag, which loadData passes as 1 or 0.
     */
    private Observable<ApiResponseModel<HouseDetailInfo>> requestDetail(long houseId, String realtorId, String bizTrace, String realtorIdUnencrypted, int pushLaunch) {
        return dataSource
                .fetchHouseDetailInfo(
                        houseId,
                        realtorId,
                        2,
                        realtorIdUnencrypted,
                        bizTrace,
                        getExtraInfo(),
                        0,
                        pushLaunch
                );
    }

    /**
     * The experiment applies only when the city id equals "10416".
     */
    private boolean isExperimentGroup() {
        return "10416".equals(getCityId());
    }

    /**
     * Calls getCardOrderFlag(true) only in the experiment city, and only after both a realtor
     * section and a review section are flagged in this render. It can run more than once per
     * render, because every section block that sets a flag calls it.
     */
    private void enableExperimentIfReady() {
        if (!isExperimentGroup()) {
            return;
        }

        // 展示完成两个模块
        if(realtorSectionShown && reviewSectionShown) {

            WuhuCardOrderExperiment.getCardOrderFlag(true);
        }
    }

    @Override
    protected void loadData() {
        // Uses the realtor ids and push flag stored by onCreate. The detail is requested on io and
        // delivered on main, and the VR preload starts independently right after.
        requestDetail(houseId, mRealtorId, houseBizTrace, mRealtorIdUnencrypted, isPushLaunch ? 1 : 0)
                .compose(com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer.ioToMain())
                .lift(new com.ss.android.article.base.utils.rx_utils.ApiResponseOperator())
                .subscribe(createDetailObserver(houseId));
        loadHouseExtras(houseId);

    }

    private Observer<HouseDetailInfo> createDetailObserver(long houseId) {

         return new Observer<HouseDetailInfo>() {
             @Override
             public void onSubscribe(Disposable d) {
                 // Each Disposable is added so onDestroy can cancel the request.
                 disposables.add(d);
             }

             @Override
             public void onNext(HouseDetailInfo data) {
                 handleDetail(data);
             }

             // On failure, a cached detail is rendered again; if that succeeds, the method returns
             // without showing an error or reporting. Otherwise loading is hidden, the error view
             // is shown if a view exists, and the failure is reported as detail_request_failed.
             @Override
             public void onError(Throwable e) {

                 PageStartupSpeedTracer.instance().stopTracing("pss_second_hand_house_detail");

                 //加载缓存
                 if (houseDetailInfo != null) {
                     try {
                         renderDetail(houseDetailInfo, houseId);
                         return;
                     } catch (Throwable th) {
                         // ignore
                     }
                 }

                 //加载失败
                 if (getMvpView() != null) {

                     getMvpView().hideLoading();

                     if (ErrorTypeUtils.getErrorType(e) == 3) {

                         getMvpView().showError();
                     } else {

                         getMvpView().showError();
                     }
                 }

                 reportError("detail_request_failed", e, "detail_old");
             }

             @Override
             public void onComplete() {

             }

             // Stores data in houseDetailInfo before rendering, so even a failed render leaves it
             // cached for later attempts. On success the render time goes to the tracer. A throw
             // instead closes the trace with status 110000 and the message, and passes the
             // throwable to ensureNotReachHere. The trace end and the startup tracer end run in
             // every case, including when no view is attached and nothing is rendered.
             public void handleDetail(HouseDetailInfo data) {
                 ApiPerformanceMonitor.Trace tracer = ApiPerformanceMonitor.getInstance().startTrace(data);
                 PageStartupSpeedTracer.instance().recordCheckpoint("pss_second_hand_house_detail", "network");
                 //设置view
                 if (hasMvpView()) {
                     try {

                         houseDetailInfo = data;
                         getMvpView().hideLoading();
                         long startRenderTime = System.currentTimeMillis();
                         // The render duration reported here also covers the time after
                         // render_duration_old is taken inside renderDetail.
                         renderDetail(data, houseId);
                         long renderDuration = System.currentTimeMillis() - startRenderTime;
                         if (tracer != null) {
                             tracer
                                     .newEvent()
                                     .putExtra("f_old_detail_render_duration", String.valueOf(renderDuration))
                                     .setApiName("f_api_performance_house_info")
                                     .finish();
                         }
                     } catch (Throwable throwable) {

                         if (tracer != null) {
                             tracer.newEvent().setApiName("f_api_performance_house_info").finish().setErrorMessage(throwable.getMessage()).setStatusCode(110000);
                         }
                         ExceptionMonitor.ensureNotReachHere(throwable, "detail_old");
                         if (getMvpView() != null) {

                             getMvpView().hideLoading();
                         }
                     }
                 }
                 ApiPerformanceMonitor.getInstance().endTrace(tracer);
                 PageStartupSpeedTracer.instance().endTracingOnNextFrame("pss_second_hand_house_detail");
             }
         };
    }

    /**
     * Adds the review card, with comments and user evaluations under one title in a single
     * container when either view exists, then the realtor content card. Each block sets
     * reviewSectionShown when it adds something and then checks the experiment.
     */
    private void showRealtorComments(@NonNull HouseDetailInfo detail) {
        eventTracker.runAndCapture(() -> {

            IDetailSubView commentView = getMvpView().createReviewCommentView(detail.getReviewComments(), detail.getHouseReviewCommentAssociateInfo());
            IDetailSubView evaluationView = getMvpView().createExtraInfoView(detail.getUserEvaluations());

            if (commentView != null || evaluationView != null) {

                getMvpView().showTitle("\u623f\u6e90\u8bc4\u4ef7\u52a8\u6001");
                getMvpView().createContainerView(new IDetailSubView[]{commentView, evaluationView});

                reviewSectionShown = true;
                enableExperimentIfReady();
            }
        });

        eventTracker.runAndCapture(() -> {
            IDetailSubView realtorView = getMvpView().createRealtorContentView(detail.getRealtorContentInfo());
            if (realtorView != null) {
                getMvpView().createContainerView(new IDetailSubView[]{realtorView});

                reviewSectionShown = true;
                enableExperimentIfReady();
            }
        });
    }

    /**
     * Adds the surveyed-realtor card and the recommended-realtor card, surveyed first when the
     * realtor-surveyed setting is on and recommended first otherwise. Each block fills missing biz
     * traces before building its view. It adds its container and sets realtorSectionShown even
     * when the created view is null.
     */
    private void showSurveyedAndRecommendRealtors(@NonNull HouseDetailInfo detail) {
        if (AppData.inst().getAppSettings().isRealtorSurveyed()) {
            eventTracker.runAndCapture(() -> {

                bindSurveyedRealtorTrace(detail);
                IDetailSubView surveyedRealtorView = getMvpView().createSurveyedRealtorView(detail.getSurveyedRealtorInfo());

                getMvpView().createContainerView(new IDetailSubView[]{surveyedRealtorView});

                realtorSectionShown = true;
                enableExperimentIfReady();
            });

            eventTracker.runAndCapture(() -> {
                bindRecommendRealtorTrace(detail);
                IDetailSubView recommendView = getMvpView().createRealtorView(detail.getRecommendRealtorsTitle(), detail.getRecommendRealtors(), detail.getRecommendRealtorsAssociateInfo());

                getMvpView().createContainerView(new IDetailSubView[]{recommendView});

                realtorSectionShown = true;
                enableExperimentIfReady();
            });
        } else {
            eventTracker.runAndCapture(() -> {

                bindRecommendRealtorTrace(detail);
                IDetailSubView recommendView = getMvpView().createRealtorView(detail.getRecommendRealtorsTitle(), detail.getRecommendRealtors(), detail.getRecommendRealtorsAssociateInfo());

                getMvpView().createContainerView(new IDetailSubView[]{recommendView});

                realtorSectionShown = true;
                enableExperimentIfReady();
            });

            eventTracker.runAndCapture(() -> {
                bindSurveyedRealtorTrace(detail);
                IDetailSubView surveyedRealtorView = getMvpView().createSurveyedRealtorView(detail.getSurveyedRealtorInfo());

                getMvpView().createContainerView(new IDetailSubView[]{surveyedRealtorView});

                realtorSectionShown = true;
                enableExperimentIfReady();
            });
        }
    }

    /**
     * Gives each surveyed realtor whose biz trace string is empty the detail's biz trace object.
     * It returns at once for a null detail, null info or an empty list. The Contact objects are
     * changed in place, so the view built next sees the filled traces.
     */
    private void bindSurveyedRealtorTrace(HouseDetailInfo detail) {
        if (detail == null || detail.getSurveyedRealtorInfo() == null
                || Lists.isEmpty(detail.getSurveyedRealtorInfo().getItems())) {
            return;
        }

        List<Contact> surveyedRealtorList = detail.getSurveyedRealtorInfo().getItems();

        for (int i = 0; i < surveyedRealtorList.size(); i++) {
            Contact contact = surveyedRealtorList.get(i);

            if (TextUtils.isEmpty(contact.getBizTraceStr())) {
                contact.setBizTrace(detail.getBizTraceObj());
            }
        }
    }

    /**
     * Applies the same fill to the recommended realtors and is skipped when that list is null or
     * empty.
     */
    private void bindRecommendRealtorTrace(HouseDetailInfo detail) {
        if (detail == null || Lists.isEmpty(detail.getRecommendRealtors())) {
            return;
        }

        List<Contact> recommendRealtorList = detail.getRecommendRealtors();

        for (int i = 0; i < recommendRealtorList.size(); i++) {
            Contact contact = recommendRealtorList.get(i);

            if (TextUtils.isEmpty(contact.getBizTraceStr())) {
                contact.setBizTrace(detail.getBizTraceObj());
            }
        }
    }

    /**
     * Builds the map card from the neighbourhood info, or returns null when detail or its
     * neighbourhood info is null. The latitude and longitude strings are parsed through
     * SafeUtils.getFloat.
     */
    private IDetailSubView buildNeighbourhoodView(@NonNull HouseDetailInfo detail) {

        if (detail == null) {
            return null;
        }

        IDetailSubView neighbourhoodSupportView = null;
        HouseDetailInfo.NeighbourhoodInfo neighbourhoodInfo = detail.getNeighbourhoodInfo();
        if (neighbourhoodInfo != null) {

            GaodeStaticMapImage staticImage = neighbourhoodInfo.getStaticMapImage();
            float latitude = SafeUtils.getFloat(() -> Float.parseFloat(neighbourhoodInfo.getGaodelat()));
            float longitude = SafeUtils.getFloat(() -> Float.parseFloat(neighbourhoodInfo.getGaodeLng()));
            String houseId = detail.getId();
            String neighbourhoodName = neighbourhoodInfo.getName();
            String districtName = neighbourhoodInfo.getDistrictName();
            neighbourhoodSupportView = getMvpView().createNeighborMapView(
                staticImage, latitude, longitude, neighbourhoodName,
                    houseId, detail.getEval(), neighbourhoodInfo.isPanorama(),
                    districtName);
        }
        return neighbourhoodSupportView;
    }

    /**
     * Returns true only when the subscription entry setting is on, the subscribe DB service
     * exists, and that service has no record for houseId. It returns false when the setting is off
     * or the service is missing.
     */
    private boolean isNotSubscribed(String houseId) {
        if (!AppData.inst().getAppSettings().isHouseSubEntryEnable()) {
            return false;
        }
        if (ServiceProvider.getHouseSubscribeDBService() == null) {
            return false;
        }

        return !ServiceProvider.getHouseSubscribeDBService().queryHouseId(houseId);
    }

    /**
     * Builds a bitmask of missing core fields: 1 for an empty title, 2 for no house images and 4
     * for empty core info. For example, a detail with no title and no core info gives 1 | 4 = 5.
     * The report, carrying house_type 2 and the house id, is sent only when the mask is non-zero.
     * A JSONException while filling extra is printed and the report still goes out.
     */
    private void reportCoreInfoErrors(HouseDetailInfo detail) {
        if (detail == null) {
            return;
        }

        int state = 0;

        if (TextUtils.isEmpty(detail.getTitle())) {
            state = 1;
        }

        if (Lists.isEmpty(detail.getHouseImage())) {
            state = state | 0x02;
        }

        if (Lists.isEmpty(detail.getCoreInfo())) {
            state = state | 0x04;
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("house_type", 2);
            extra.put("house_id", detail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (state != 0) {
            MonitorToutiao.monitorStatusRate("detail_core_info_error", state, extra);
        }
    }

    /**
     * Starts four requests in parallel, each subscribed on a new thread:
     * searchHouseByNeighborhoodId, fetchRelatedNeighborhoods, getRelatedHouseList and
     * fetchOldHouseRelatedCourt. The first three ask for count 5, and the two that take an offset
     * use 0. zip packs their data in that order into one FourKill, which is delivered on the main
     * thread.
     */
    private void loadRelatedData(final long houseId, long neighborhoodId, String cityId) {
        int offset = 0;
        int count = 5;

        final Map<String, String> relatedParams = new HashMap<>();
        final HashMap<String, ArrayList<String>> extras = new HashMap<>();

        relatedParams.put("house_id", houseId + "");
        relatedParams.put("offset", offset + "");
        relatedParams.put("count", count + "");
        relatedParams.put("channel_id", "94349530187");

        // onErrorReturn turns each failure into an empty ApiResponseModel. One failed request
        // therefore does not end the zip, and the other three results still arrive.
        Observable.zip(dataSource.searchHouseByNeighborhoodId(neighborhoodId, houseId, cityId, count, "94349530202").subscribeOn(Schedulers.newThread()).onErrorReturn(throwable -> new ApiResponseModel<>()),
                dataSource.fetchRelatedNeighborhoods(neighborhoodId, count, "94349530192", offset).subscribeOn(Schedulers.newThread()).onErrorReturn(throwable -> new ApiResponseModel<>()),
                dataSource.getRelatedHouseList(relatedParams, extras).subscribeOn(Schedulers.newThread()).onErrorReturn(throwable -> new ApiResponseModel<>()),
                        dataSource.fetchOldHouseRelatedCourt(houseId, "94349550603").subscribeOn(Schedulers.newThread()).onErrorReturn(throwable -> new ApiResponseModel<>()),
                (rsModel1, rsModel2, rsModel3, rsModel4) -> {
                    HomepageSecondHandHouse relatedSecondaryHouse = SafeUtils.get(rsModel1::getData);
                    NeighborhoodList sameNeighborhoodSecondaryHouse = SafeUtils.get(rsModel2::getData);
                    HomepageSecondHandHouse relatedNewHouse = SafeUtils.get(rsModel3::getData);
                    NewHouseInfoList sameNeighborhoodNewHouse = SafeUtils.get(rsModel4::getData);

                    return new FourKill<>(relatedSecondaryHouse, sameNeighborhoodSecondaryHouse, relatedNewHouse, sameNeighborhoodNewHouse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FourKill<HomepageSecondHandHouse, NeighborhoodList, HomepageSecondHandHouse, NewHouseInfoList>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   disposables.add(d);
                               }

                               @Override
                               public void onNext(FourKill<HomepageSecondHandHouse, NeighborhoodList, HomepageSecondHandHouse, NewHouseInfoList> result) {

                                   handleResult(result);
                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onComplete() {

                               }

                               public void handleResult(final FourKill<HomepageSecondHandHouse, NeighborhoodList, HomepageSecondHandHouse, NewHouseInfoList> result) {
                                   // Rendering is handed to dispatcher.postTask instead of running
                                   // here. Because it runs later, the view is checked again before
                                   // anything is added. Cards follow in this order: the two
                                   // neighborhood cards, the card from the fourth request, then
                                   // the related houses.
                                   dispatcher.postTask(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (!hasMvpView()) {
                                               return;
                                           }

                                           //显示周边房源
                                           showNeighborhoodSections(result.getFirst(), result.getSecond(), neighborhoodId);

                                           final NewHouseInfoList neighborhoodNewhouse = result.getFourth();

                                           runWithPerformanceTrace(new Runnable() {
                                               @Override
                                               public void run() {

                                                   // Only a non-null list with items, while the view
                                                   // exists, gets its own container.
                                                   if (neighborhoodNewhouse != null) {
                                                       if ( Lists.notEmpty(neighborhoodNewhouse.getItems()) && getMvpView() != null) {

                                                           IDetailSubView neighborhooodNewHouseView = getMvpView().createRecommendNewView(neighborhoodNewhouse, neighborhoodId);
                                                           getMvpView().createContainerView(new IDetailSubView[]{neighborhooodNewHouseView});

                                                       }
                                                   }
                                               }
                                           }, neighborhoodNewhouse, "f_api_performance_same_neighborhood");

                                           showRelatedHouses(result.getThird());
                                       }
                                   });
                               }
                });
    }

    /**
     * Passes the list to addRelatedHouses only when it is non-null, has items and the view exists.
     * The attempt is reported under f_api_performance_related_houses with the list as data.
     */
    public void showRelatedHouses(HomepageSecondHandHouse relatedHouses) {
        final HomepageSecondHandHouse finalRelatedHouses = relatedHouses;
        runWithPerformanceTrace(new Runnable() {
            @Override
            public void run() {

                if (finalRelatedHouses != null) {
                    if ( Lists.notEmpty(finalRelatedHouses.getItems()) && getMvpView() != null) {

                        getMvpView().addRelatedHouses(finalRelatedHouses);
                    }
                }
            }
        }, relatedHouses, "f_api_performance_related_houses");
    }
}
