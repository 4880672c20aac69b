/*
 * Loads a new-house detail page and builds its sections and navigation tabs. loadData starts a
 * subscription-status lookup and the detail request. The detail observer caches the result in
 * newHouseDetail and calls showDetail, which renders each section through renderScheduler and
 * registers tabs via addSection. Tabs collect in pendingSections and are flushed to
 * showSectionList at the end of showDetail, and again when related courts are appended on
 * backgroundExecutor. isLoadNeeded and the error paths re-render cached results, and subscriptions
 * go into the inherited disposables that onDestroy disposes.
 */
package com.f100.main.detail.v2.neew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.f100.base_list.ErrorCodeUtils;
import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.house_service.subscribe.SubscribeStatusManager;
import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.newhouse.NpsEvaluateCard;
import com.f100.main.detail.helper.NestedScrollRunner;
import com.f100.main.detail.helper.SafeRunner;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neew.NewHouseTopBanner;
import com.f100.main.detail.v2.DetailBasePresenter;
import com.f100.main.view.navigation.TabAnchor;
import com.ss.android.article.base.utils.rx_utils.RxLiftOperator;
import com.ss.android.article.base.utils.rx_utils.RxTransformers;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.monitor.ApiMonitor;
import com.ss.android.util.SafeValueUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseDetailPresenter extends DetailBasePresenter<NewHouseDetailView> {

    /**
     * Runs each section's build step and holds back its failure so later sections still run.
     * rethrowPending at the end of showDetail hands that failure to the caller.
     */
    SafeRunner renderScheduler = new SafeRunner();
    /**
     * Supplied by the constructor; related-court sections are built in tasks posted to it.
     */
    private NestedScrollRunner backgroundExecutor;
    public NewHouseDetailInfo newHouseDetail;
    public NewHouseInfoList newHouseInfoList;
    /**
     * Section names already given a tab. This class only adds to it, so each name gets at most one
     * tab per presenter.
     */
    private Map<String, Boolean> addedSections = new HashMap<>();
    /**
     * Tabs registered since the last flush to showSectionList.
     */
    public List<TabAnchor> pendingSections = new ArrayList<>();
    private String realtorId;
    private String realtorIdUnencrypted;
    /**
     * Sent to the detail request as 1 or 0.
     */
    private boolean isPushLaunch = false;
    /**
     * Set from the subscription database in loadSubscribeStatus for notice types 1 and 2; false
     * until that query delivers.
     */
    private boolean subscribedNoticeOne;
    private boolean subscribedNoticeTwo;

    public boolean isNoticeOneSubscribed() {
        return this.subscribedNoticeOne;
    }

    public boolean isNoticeTwoSubscribed() {
        return this.subscribedNoticeTwo;
    }

    /**
     * houseId is captured so the render and error paths use the id this request was made for.
     */
    private Observer<NewHouseDetailInfo> createDetailObserver(final long houseId) {
        return new Observer<NewHouseDetailInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(NewHouseDetailInfo obj) {
                handleDetail(obj);
            }

            @Override
            public void onError(Throwable e) {
                // Startup tracing stops here on failure; on success handleDetail ends it on the
                // next frame instead.
                PageStartupSpeedTracer.instance().stopTracing("pss_new_house_detail");
                // A detail kept from an earlier load is re-rendered in place of the error view,
                // and then no failure is reported. If that re-render throws, the error path below
                // runs.
                if (newHouseDetail != null && getMvpView() != null) {
                    try {
                        showDetail(newHouseDetail, houseId);
                        return;
                    } catch (Throwable throwable) {
                        // Ignored.
                    }
                }

                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                    // Error type 3 shows the generic error view; every other type shows the
                    // network error view (the blank view has one error state for both).
                    if (ErrorCodeUtils.getErrorType(e) == 3) {
                        getMvpView().showError();
                    } else {
                        getMvpView().showError();
                    }
                }
                reportError("detail_request_failed", e, "detail_new");
            }

            @Override
            public void onComplete() {
            }

            void handleDetail(NewHouseDetailInfo detail) {
                // Timing trace for handling this response. It is finished below whether or not a
                // view is attached.
                ApiMonitor.Trace perfTracker = ApiMonitor.getInstance().startTrace(detail);
                PageStartupSpeedTracer.instance().recordCheckpoint("pss_new_house_detail", "network");
                if (getMvpView() != null) {
                    try {
                        // The detail is cached only while a view is attached. It is cached before
                        // rendering, so a render failure still leaves it for isLoadNeeded.
                        newHouseDetail = detail;
                        showDetail(detail, houseId);
                        if (perfTracker != null) {
                            perfTracker.end().setName("f_api_performance_court_info").markParsed();
                        }
                    } catch (Throwable throwable) {
                        if (perfTracker != null) {
                            // On failure the trace carries the exception message and a fixed error
                            // code.
                            perfTracker.end().setName("f_api_performance_court_info").markParsed()
                                    .setErrorMessage(throwable.getMessage()).setErrorCode(110000);
                        }
                        ExceptionMonitor.ensureNotReachHere(throwable, "detail_new");
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                        }
                    }
                }
                ApiMonitor.getInstance().finishTrace(perfTracker);
                PageStartupSpeedTracer.instance().endTracingOnNextFrame("pss_new_house_detail");
            }

        };
    }

    public void loadSubscribeStatus() {
        disposables.add(
                Observable.create(emitter -> {
                            IHouseSubScribeDBService dbService = ServiceProvider.getHouseSubscribeDBService();

                            emitter.onNext(new Pair<Boolean, Boolean>(
                                    dbService.hasSubscribeNotice(1, houseId),
                                    dbService.hasSubscribeNotice(2, houseId)
                            ));
                        }
                ).compose(RxTransformers.applySchedulers())
                        .subscribe(result -> {
                                    // The cast is needed because the created observable's element
                                    // type is not declared.
                                    Pair<Boolean, Boolean> notifyPair = (Pair<Boolean, Boolean>) result;
                                    subscribedNoticeOne = notifyPair.first;
                                    subscribedNoticeTwo = notifyPair.second;
                                    NewHouseDetailView view = getMvpView();
                                    if (view != null) {
                                        // The flags are set before the refresh so the view sees
                                        // the new values.
                                        view.refreshNotices();
                                    }
                                }
                        )
        );
    }

    @Override
    protected void loadData() {
        // Started before the detail request and independent of it; only the notice flags depend on
        // it.
        loadSubscribeStatus();
        dataSource.fetchNewHouseDetailInfo(houseId, realtorId, realtorIdUnencrypted, getExtraInfo(), isPushLaunch ? 1 : 0)
                .compose(RxTransformers.applySchedulers())
                .lift(new RxLiftOperator())
                .subscribe(createDetailObserver(houseId));
    }

    private Observer<NewHouseInfoList> createInfoListObserver() {
        return new Observer<NewHouseInfoList>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(NewHouseInfoList obj) {
                handleInfoList(obj);
            }

            @Override
            public void onError(Throwable e) {
                // Falls back to the last list received, which is null if none arrived, then
                // reports the failure.
                showRelatedCourts(newHouseInfoList);
                reportError("detail_request_related_failed", e, "new_related_court");
            }

            @Override
            public void onComplete() {
            }

            void handleInfoList(NewHouseInfoList detail) {
                // Cached so a later showDetail call reuses it through loadRelatedCourts without
                // refetching.
                newHouseInfoList = detail;
                showRelatedCourts(detail);
            }
        };
    }

    private void loadRelatedCourts(long houseId) {
        // A cached list skips the network; otherwise the related-court request runs with a fixed
        // second argument.
        if (newHouseInfoList != null) {
            showRelatedCourts(newHouseInfoList);
        } else {
            dataSource.fetchRelatedCourt(houseId, "94349530197")
                    .lift(new RxLiftOperator())
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(createInfoListObserver());
        }
    }

    private void reportCoreInfoErrors(final NewHouseDetailInfo detail) {
        if (detail == null) {
            return;
        }

        // Builds a bit mask of missing core data. Example: no core info and no image groups gives
        // 0x2 | 0x4 = 6, while core info with an empty name and images present gives 1. Bits 0x1
        // and 0x4 exclude each other.
        int errorCode = 0;
        if (detail.getCoreInfo() != null && TextUtils.isEmpty(detail.getCoreInfo().getName())) {
            errorCode |= 0x1;
        }
        if (Lists.isEmpty(detail.getImageGroup())) {
            errorCode |= 0x2;
        }
        if (detail.getCoreInfo() == null) {
            errorCode |= 0x4;
        }

        JSONObject extras = new JSONObject();
        try {
            extras.put("house_type", 1);
            extras.put("house_id", detail.getId());
        } catch (JSONException e) {
            // A JSON failure is only printed; the report still goes out with whatever extras were
            // set.
            e.printStackTrace();
        }

        // Complete data sends no report.
        if (errorCode != 0) {
            MonitorToutiao.monitorStatusRate("detail_core_info_error", errorCode, extras);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the detail, related-court and subscription-status subscriptions added to the
        // inherited disposables.
        disposables.dispose();
    }

    @Override
    protected boolean isLoadNeeded() {
        // Returns true only when a cached detail was re-rendered with no captured failure.
        // showDetail does not check for a view, so a detached view also gives false.
        if (newHouseDetail != null) {
            try {
                showDetail(newHouseDetail, houseId);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public NewHouseDetailPresenter(Context context, NestedScrollRunner executor) {
        super(context);
        backgroundExecutor = executor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle bundle) {
        super.onCreate(savedInstanceState, bundle);
        // These read savedInstanceState, not the second bundle; missing keys give false and empty
        // strings.
        isPushLaunch = savedInstanceState.getBoolean("is_push_launch");
        realtorId = savedInstanceState.getString("KEY_REALTOR_ID", "");
        realtorIdUnencrypted = savedInstanceState.getString("KEY_REALTOR_ID_UNENCRYPTED", "");
    }

    public void showDetail(NewHouseDetailInfo detail, final long houseId) throws Throwable {
        // The id is overwritten with the requested house id before anything reads it, including
        // the report in reportCoreInfoErrors.
        detail.setId(String.valueOf(houseId));
        getMvpView().bindSubView(detail);
        getMvpView().hideLoading();
        getMvpView().showEmptyView();

        renderScheduler.runAndCapture(() -> {
            // Contact source in priority order: the highlighted realtor, then the detail's
            // contact, then a new empty Contact. Each gets the highlighted realtor's associate
            // info.
            if (detail.getHighlightRealtor() != null) {
                Contact contact = detail.getHighlightRealtor();
                contact.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            } else if (detail.getContact() != null) {
                Contact contact = detail.getContact();
                contact.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            } else {
                Contact contact = new Contact();
                contact.setAssociateInfo(detail.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            }
            getMvpView().hideSubView(getMvpView().createDisclaimerView(detail.getDisclaimer(), null));
        });

        // The calls from here through showAgencies run outside renderScheduler. A throw in any of
        // them ends showDetail at once, skipping every later section and the related-court load.
        if (detail.getUserStatus() != null) {
            getMvpView().setDisplayEnabled(detail.getUserStatus().isCourtSubscribed());
        }
        getMvpView().showShareInfo(detail.getShareInfo());
        if (detail.getImShareInfo() != null) {
            getMvpView().showImShareInfo(detail.getImShareInfo());
        }
        reportCoreInfoErrors(detail);

        getMvpView().showAgencies(detail.getChooseAgencyInfoList());

        renderScheduler.runAndCapture(() -> {
            IDetailSubView photoAlbumView = getMvpView().createPhotoAlbumView(detail.bannerPhotoAlbum, detail.photoAlbum);
            getMvpView().addSubView(photoAlbumView);
            // When its view exists, this is the first tab added in showDetail.
            addSection(photoAlbumView, "基础信息");
        });


        NewHouseTopBanner banner = detail.getTopBanner();
        // The header view is included only when the top banner has both a non-empty advantage and
        // a non-empty business tag. Otherwise the container starts with the core info view.
        if (banner != null && !TextUtils.isEmpty(banner.getAdvantage()) && !TextUtils.isEmpty(banner.getBusinessTag())) {
            renderScheduler.runAndCapture(() -> getMvpView().createContainerView(
                    getMvpView().createHeaderView(detail),
                    getMvpView().createCoreInfoView(detail.getCoreInfo(), detail.getTags()),
                    getMvpView().createBannerView(detail),
                    getMvpView().createAgencyView(detail),
                    getMvpView().createExtraInfoView(detail)));
        } else {
            renderScheduler.runAndCapture(() -> getMvpView().createContainerView(
                    getMvpView().createCoreInfoView(detail.getCoreInfo(), detail.getTags()),
                    getMvpView().createBannerView(detail),
                    getMvpView().createAgencyView(detail),
                    getMvpView().createExtraInfoView(detail)));
        }

        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createFloorplanView(detail.getFloorplan())), "户型"));

        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createPromotionView(detail)), "优惠"));

        // These four blocks share one tab name, and addSection keeps only the first container that
        // has a view. Example: if the strategy container is null or has no view, the news
        // container becomes the tab target.
        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createStrategyView(detail.getStrategyWrapper())), "动态"));
        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createNewsView(detail)), "动态"));
        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createEventsView(detail)), "动态"));
        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createRealtorView(detail.getRealtorContentInfo())), "动态"));

        renderScheduler.runAndCapture(() -> {
            // The map section is skipped entirely without core info. Coordinates come from the
            // string fields, parsed inside SafeValueUtils.getFloat.
            if (detail.getCoreInfo() != null) {
                float latitude = SafeValueUtils.getFloat(() -> Float.parseFloat(detail.getCoreInfo().getGaodeLat()));
                float longtitude = SafeValueUtils.getFloat(() -> Float.parseFloat(detail.getCoreInfo().getGaodeLng()));
                String houseIdStr = String.valueOf(houseId);
                String name = detail.getCoreInfo().getName();
                addSection(getMvpView().createContainerView(getMvpView().createMapView(detail.getCoreInfo().getStaticMapImage(), latitude, longtitude, name, detail.getCoreInfo().getDistrictName(), houseIdStr)), "周边");
            }
        });
        renderScheduler.runAndCapture(() -> addSection(getMvpView().createContainerView(getMvpView().createBuildingView(detail)), "楼栋"));

        // A copy goes to the view and the shared list is cleared, so sections added later, such as
        // the related courts, start a new batch.
        List<TabAnchor> list = new ArrayList<>(pendingSections);
        pendingSections.clear();
        renderScheduler.runAndCapture(() -> getMvpView().showSectionList(list));

        renderScheduler.runAndCapture(() -> {
            String houseKey = SubscribeStatusManager.getInstance().buildKey(1, houseId);
            // The status key combines type 1 with the house id; only status 3 triggers a refresh.
            if (SubscribeStatusManager.getInstance().getStatus(houseKey) == 3) {
                getMvpView().refreshSubscribeButton();
            }
        });

        renderScheduler.runAndCapture(() -> {
            if (detail.getQuestionnaire() != null) {
                IDetailSubView evaluateView = getMvpView().createQuestionnaireView(detail);

                // Only an NpsEvaluateCard is wrapped in a container, and disliking it removes that
                // container.
                if ((evaluateView instanceof NpsEvaluateCard)) {
                    IDetailSubView containerView = getMvpView().createContainerView(evaluateView);
                    ((NpsEvaluateCard) evaluateView).setDislikeListener(() -> {
                        if (containerView != null) {
                            getMvpView().removeSubView(containerView);
                        }
                    });
                }
            }
        });

        // Runs before rethrowPending, so related courts still load when a section failed.
        loadRelatedCourts(houseId);
        renderScheduler.rethrowPending();
    }

    public void addSection(IDetailSubView subview, String name) {
        // Rejects a null subview, one without a view, or an empty name. A repeated name is
        // ignored, so the first registration keeps the tab.
        if (subview == null || subview.getView() == null || TextUtils.isEmpty(name)) {
            return;
        }
        if (addedSections.containsKey(name)) {
            return;
        }

        addedSections.put(name, true);
        pendingSections.add(new TabAnchor(name, subview.getView()));
    }

    public void showRelatedCourts(NewHouseInfoList detail) {
        try {
            // Nothing is built for an empty list or when no view is attached.
            if (Lists.notEmpty(detail.getItems())) {
                if (getMvpView() != null) {

                    renderScheduler.runAndCapture(
                            () -> backgroundExecutor.postTask(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may have detached by the time the posted task runs.
                                    if (!hasMvpView()) {
                                        return;
                                    }
                                    // Falls back to a fixed default title when the detail has no
                                    // related-court text.
                                    String realtorInfo = newHouseDetail.getRelatedCourtInfo();
                                    IDetailSubView container = getMvpView().createContainerView(
                                            getMvpView().createTextView(!TextUtils.isEmpty(realtorInfo) ? realtorInfo : "猜你喜欢"),
                                            getMvpView().createRelatedCourtsView(detail));

                                    addSection(container, "推荐");

                                    List<TabAnchor> list = new ArrayList<>(pendingSections);
                                    pendingSections.clear();
                                    // Flushes the batch added by this task, separately from
                                    // showDetail's flush.
                                    renderScheduler.runAndCapture(() -> getMvpView().showSectionList(list));
                                }
                            })
                    );

                }
            }
        } catch (Throwable throwable) {
            // Failures while checking the list or posting the task are reported under this tag
            // rather than thrown.
            ExceptionMonitor.ensureNotReachHere(throwable, "detail_request_related_failed");
        }
    }
}
