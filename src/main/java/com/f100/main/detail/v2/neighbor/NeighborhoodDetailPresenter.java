/*
 * Drives the neighborhood detail page. It reads the neighborhood and realtor ids from the launch
 * bundle, fetches the neighborhood record and binds it in two passes. bindDetail renders the
 * header, contact, share and the four top sections right away, then calls loadAllData. loadAllData
 * zips four listing requests, each with an error fallback, and renders the six bottom sections
 * together on the scroll runner. Built sections collect in detailItems, which is copied and
 * cleared before each showDetailItems call, while addedTitles keeps any section title from being
 * added twice across passes and rebinds. Every subscription goes into disposables, which onDestroy
 * disposes.
 */
package com.f100.main.detail.v2.neighbor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.f100.base_list.ErrorTypeUtils;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.NestedScrollRunner;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.old.FourKill;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.v2.DetailBasePresenter;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.view.navigation.TabEntry;
import com.f100.main.view.navigation.TabInfo;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.rx_utils.ResponseDataOperator;
import com.ss.android.article.base.utils.rx_utils.SchedulerTransformer;
import com.ss.android.common.util.report.PageStartupSpeedTracer;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.monitor.EventPerformance;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.PositionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class NeighborhoodDetailPresenter extends DetailBasePresenter<NeighborhoodDetailView> {
    /**
     * Created and hidden in bindDetail, then recycled once the listing results arrive in
     * loadAllData.
     */
    public IDetailSubView headerView;
    /**
     * Last record received from the network; set before binding so that isLoadNeeded, onError and
     * the lazy bottom sections can reuse it.
     */
    public NeighborhoodInfo neighborhoodInfo;

    /**
     * Both realtor ids default to an empty string when the bundle lacks them and are forwarded
     * unchanged to fetchNeighborhoodInfo.
     */
    private String realtorId;
    private String unencryptedRealtorId;
    /**
     * True after buildHouseTypeSection only when no house type view was built; renderLazyTabs then
     * skips the tab entry, and showSecondHandHouseSection may hide the container.
     */
    private boolean showingHouseTypes;

    /**
     * Shared fallback that both listing loaders emit on error, so the zip in loadAllData still
     * receives a value for every source.
     */
    private final HomepageSecondHandHouse emptySecondHandHouse = new HomepageSecondHandHouse();
    /**
     * Container built by buildHouseTypeSection; showSecondHandHouseSection hides it when the
     * section has nothing to show.
     */
    private IDetailSubView secondHandView;
    /**
     * Keys are section titles and are never removed here, so each title yields at most one tab
     * entry for the presenter's lifetime, even across rebinds.
     */
    private Map<String, Boolean> addedTitles = new HashMap<>();
    /**
     * Buffer that renderTabs and renderLazyTabs fill through addDetailItem; each pass copies it
     * and clears it before handing the entries to the view.
     */
    public List<TabEntry> detailItems = new ArrayList<>();

    /**
     * Sections rendered directly from the record in bindDetail, types 1 to 4.
     */
    private List<TabInfo>  topTabs = new ArrayList<>();
    /**
     * Sections rendered after the four listing requests finish, types 5 to 10.
     */
    public List<TabInfo> bottomTabs = new ArrayList<>();

    public NestedScrollRunner mainThreadRunner;

    public NeighborhoodDetailPresenter(Context context, NestedScrollRunner mainThreadRunner) {
        super(context);
        this.mainThreadRunner = mainThreadRunner;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here cancels the detail request and the zipped listing requests, whose
        // disposables were added in their onSubscribe callbacks.
        disposables.dispose();
    }

    @Override
    protected boolean isLoadNeeded() {
        if (neighborhoodInfo != null) {
            try {
                bindDetail(neighborhoodInfo, houseId);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        // Paired with the network checkpoint and endTracing in the detail observer's onNext.
        PageStartupSpeedTracer.instance().startTracing("pss_neighbor_house_detail_v2");

        // A missing id falls back to -1, which is then sent as is to every request keyed on
        // houseId.
        houseId = bundle.getLong("KEY_NEIGHBORHOOD_ID", -1);
        realtorId = bundle.getString("KEY_REALTOR_ID", "");
        unencryptedRealtorId = bundle.getString("KEY_REALTOR_ID_UNENCRYPTED", "");

        // Must run before any binding, because renderTabs and renderLazyTabs iterate the lists
        // that this fills.
        initTabs();
    }

    private Observable<HomepageSecondHandHouse> loadSecondHandHouses() {
        // Runs on the io scheduler; on error it emits the shared empty instance, and its result
        // feeds the type 5 section.
        return dataSource.searchHouseByNeighborhoodId(houseId, -1, getCityId(), 3, String.valueOf(94349530202L))
          .lift(new ResponseDataOperator())
          .onErrorReturn(given -> emptySecondHandHouse)
          .subscribeOn(Schedulers.io());
    }

    private Observable<HomepageSecondHandHouse> loadRelatedHouses() {
        // Query of at most 20 results starting at offset 0, tied to this neighborhood through
        // related_neighborhood_id; the second map passed below is empty.
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", String.valueOf(94349557489L));
        params.put("house_type", String.valueOf(2));
        params.put("offset", String.valueOf(0));
        params.put("city_id", getCityId());
        params.put("count", String.valueOf(20));
        params.put("related_neighborhood_id", String.valueOf(houseId));
        return dataSource.searchHouseWithFilter(params, new HashMap<>())
                .lift(new ResponseDataOperator())
                .onErrorReturn(given -> emptySecondHandHouse)
                .subscribeOn(Schedulers.io());
    }

    @Override
    protected void loadData() {
        // The observer captures the current houseId, so a rebind after an error uses the id of
        // this request.
        dataSource.fetchNeighborhoodInfo(houseId, realtorId, unencryptedRealtorId, getExtraInfo())
          .lift(new ResponseDataOperator())
          .compose(SchedulerTransformer.ioToMain())
          .subscribe(createDetailObserver(houseId));
    }

    /**
     * The first number is the key matched by the switches in renderTabs (1 to 4) and
     * renderLazyTabs (5 to 10). List order sets the order of the tab entries, and the title
     * doubles as the key in addedTitles.
     */
    private void initTabs() {
        topTabs.add(new TabInfo(1, "小区概况", "neighborhood_summary"));
        topTabs.add(new TabInfo(2, "小区测评", "test_evaluate"));
        topTabs.add(new TabInfo(3, "基础信息", "basic_info"));
        topTabs.add(new TabInfo(4, "周边配套", "map"));

        bottomTabs.add(new TabInfo(5, "小区房源", "neighborhood_model"));
        bottomTabs.add(new TabInfo(6, "小区点评", "evaluate"));
        bottomTabs.add(new TabInfo(7, "小区专家", "neighborhood_expert"));
        bottomTabs.add(new TabInfo(8, "周边小区", "related_neighborhood"));
        bottomTabs.add(new TabInfo(9, "周边房源", "related"));
        bottomTabs.add(new TabInfo(10, "猜你喜欢", "search_related"));
    }

    private void loadAllData() {
        // params stays empty; relativeParams asks for 5 houses from offset 0 related to this
        // neighborhood.
        Map<String, ArrayList<String>> params = new HashMap<>();
        Map<String, String> relativeParams = new HashMap<>();
        relativeParams.put("related_neighborhood_id", String.valueOf(houseId));
        relativeParams.put("offset", String.valueOf(0));
        relativeParams.put("count", String.valueOf(5));
        relativeParams.put("channel_id", String.valueOf(94349530187L));
        // zip emits only once all four sources emit, so every source ends in onErrorReturn to turn
        // a failure into a fallback value instead of ending the stream. Result order: first to
        // type 5, second to type 10, third's data to type 8, fourth's data to type 9.
        Observable.zip(
          loadSecondHandHouses(),
          loadRelatedHouses(),
          dataSource.fetchRelatedNeighborhoods(houseId,
            5,
            "94349557959", 1)
            .subscribeOn(Schedulers.io())
            .onErrorReturn(given -> new ApiResponseModel()),
          dataSource.getRelatedHouseList(relativeParams, params)
            .subscribeOn(Schedulers.io())
            .onErrorReturn(given -> new ApiResponseModel()),
          FourKill::new).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<FourKill<HomepageSecondHandHouse, HomepageSecondHandHouse, ApiResponseModel<NeighborhoodList>, ApiResponseModel<HomepageSecondHandHouse>>>() {

              @Override
              public void onSubscribe(Disposable d) {
                  disposables.add(d);

              }

              @Override
              public void onNext(@NotNull FourKill<HomepageSecondHandHouse, HomepageSecondHandHouse, ApiResponseModel<NeighborhoodList>, ApiResponseModel<HomepageSecondHandHouse>> kill) {
                  // Rendering is queued on the scroll runner, so the view may have gone by the
                  // time it runs, hence the hasMvpView check.
                  mainThreadRunner.postTask(() -> {
                      if (hasMvpView()) {
                          eventTracker.runAndCapture(() -> getMvpView().recycleSubView(headerView));
                          // Reads neighborhoodInfo directly, relying on it being set before
                          // bindDetail started this load.
                          eventTracker.runAndCapture(() -> getMvpView().hideSubView(getMvpView().createSaleEntranceView(neighborhoodInfo.getSaleHouseEntrance())));
                          // The second result, from loadRelatedHouses, renders under type 10. The
                          // fourth, from getRelatedHouseList, renders under type 9.
                          renderLazyTabs(kill.getFirst(), kill.getSecond(), kill.getThird().getData(), kill.getFourth().getData(), bottomTabs);
                          // A copy is handed over so that later clears of the shared buffer do not
                          // change the list the view received.
                          List<TabEntry> items = new ArrayList<>(detailItems);
                          detailItems.clear();
                          eventTracker.runAndCapture(() -> {
                              getMvpView().showDetailItems(items);
                          });
                      }
                  });
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override public void onComplete() {

              }
          });
    }
    
    private Observer<NeighborhoodInfo> createDetailObserver(long neighborhoodId) {
        // One observer per detail request; the id passed in is reused for rebinding on error.
        return new Observer<NeighborhoodInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(NeighborhoodInfo info) {
                // The record may be null, so each use below is guarded.
                EventPerformance.Record event = EventPerformance.getInstance().createRecord(info);
                PageStartupSpeedTracer.instance().recordCheckpoint("pss_neighbor_house_detail_v2", "network");
                try {
                    if (hasMvpView()) {
                        // Stored before binding so that the lazy sections and later retries can
                        // read it even if binding then throws.
                        neighborhoodInfo = info;
                        bindDetail(info, neighborhoodId);
                        getMvpView().hideLoading();
                        if (event != null) {
                            event.eventBuilder()
                                    .name("f_api_performance_neighborhood_info")
                                    .markEnd();
                        }
                    }
                } catch (Throwable th) {
                    // Failure path: tags the performance record with status 110000 and the
                    // exception message, logs the exception, and still hides loading so the
                    // spinner does not stay.
                    if (event != null) {
                        event.eventBuilder()
                                .name("f_api_performance_neighborhood_info")
                                .status(110000)
                                .markEnd()
                                .errorMessage(th.getMessage());
                    }
                    ExceptionMonitor.ensureNotReachHere(th, "detail_neighborhood_v2");
                    if (hasMvpView()) {
                        getMvpView().hideLoading();
                    }
                }

                // Report and endTracing run on both the success and the failure path.
                EventPerformance.getInstance().report(event);

                PageStartupSpeedTracer.instance().endTracing("pss_neighbor_house_detail_v2");
            }

            @Override
            public void onError(Throwable th) {
                // With an earlier record held, a failed refresh rebinds that record and returns
                // without showing an error or reporting; if rebinding throws, it falls through to
                // the error display.
                if (neighborhoodInfo != null) {
                    try {
                        bindDetail(neighborhoodInfo, neighborhoodId);
                        return;
                    } catch (Throwable ignored) {
                    }
                }
                if (hasMvpView()) {
                    getMvpView().hideLoading();
                    // Error type 3 shows the empty state; any other type shows the error state.
                    if (ErrorTypeUtils.getErrorType(th) == 3) {
                        getMvpView().showEmpty();
                    } else {
                        getMvpView().showError();
                    }
                }
                reportError("detail_request_failed", th, "detail_neighborhood_v2");
            }

            @Override
            public void onComplete() {

            }
        };
    }

    private IDetailSubView buildBasicInfoView(NeighborhoodInfo info) {
        // Returns the container, so the tab entry points at the wrapper rather than the inner
        // view.
        IDetailSubView basicInfoView = getMvpView().createBasicInfoView(info);
        IDetailSubView subView = getMvpView().createContainerView(basicInfoView);
        return subView;
    }

    private IDetailSubView buildNeighborhoodListView(NeighborhoodList neighborhoodList) {
        // Returns null for a null list, no items or no view, which makes addDetailItem skip the
        // tab. On success it returns the inner list view, not the container created around it.
        if (neighborhoodList != null && Lists.notEmpty(neighborhoodList.getItems()) && hasMvpView()) {
            IDetailSubView neighborhoodListView = getMvpView()
                    .createNeighborhoodListView(neighborhoodList);
            getMvpView().createContainerView(neighborhoodListView);
            return neighborhoodListView;
        }
        return null;
    }

    private IDetailSubView buildNeighborhoodHouseList(HomepageSecondHandHouse houses) {
        // Unlike the other list builders, this returns the container, so the type 10 tab entry
        // points at the wrapper.
        if (Lists.notEmpty(houses.getPrimaryItems()) && hasMvpView()) {
            IDetailSubView neighborhoodHouseListView = getMvpView()
                    .createSecondHandView(houses, houseId);
            return getMvpView().createContainerView(neighborhoodHouseListView);
        }
        return null;
    }

    private IDetailSubView buildRelatedHouseList(HomepageSecondHandHouse related) {
        // Returns the inner view rather than the container, and null when there are no primary
        // items.
        if (related != null && Lists.notEmpty(related.getPrimaryItems()) && hasMvpView()) {
            IDetailSubView neighborhoodHouseListView = getMvpView()
                    .createRelatedHouseView(related);
            getMvpView().createContainerView(neighborhoodHouseListView);
            return neighborhoodHouseListView;
        }
        return null;
    }

    private IDetailSubView buildAlbumView(NeighborhoodInfo info) {
        // The album is added as its own sub view and the info view gets a separate container; the
        // album is returned, so the type 1 tab entry anchors on it.
        IDetailSubView albumView = getMvpView().createPhotoAlbumView(info.bannerPhotoAlbum, info.photoAlbum);
        getMvpView().addSubView(albumView);
        getMvpView().createContainerView(getMvpView().createInfoView(info));
        return albumView;
    }

    private IDetailSubView buildStrategyView(@NonNull NeighborhoodInfo info) {
        IDetailSubView strategyView = getMvpView().createStrategyLynxView(info.getStrategyLynx(), info.getId());
        IDetailSubView container = getMvpView().createContainerView(strategyView);
        return container;
    }

    private IDetailSubView buildCommentView(@NonNull NeighborhoodInfo info) {
        IDetailSubView commentView = getMvpView()
                .createCommentView(info.getComments(), info.getNeighborhoodEvaluation(), info.getQuestion(), info.getId());
        IDetailSubView container = getMvpView().createContainerView(commentView);
        return container;
    }

    private boolean isHouseTypeEmpty(NeighborhoodInfo info) {
        // True when any level is null or the list is empty, so a record without house types never
        // reaches createHouseTypeView.
        return  info == null ||
                info.getHouseTypeWrapper() == null ||
                info.getHouseTypeWrapper().getHouseTypeList() == null ||
                info.getHouseTypeWrapper().getHouseTypeList().isEmpty();
    }

    /**
     * Always returns null; the caller ignores the result. With no primary items and no house types
     * (showingHouseTypes true), it hides the whole container, so the section disappears when
     * neither has content.
     */
    private IDetailSubView showSecondHandHouseSection(HomepageSecondHandHouse relatedHouses) {
        if (Lists.notEmpty(relatedHouses.getPrimaryItems()) && hasMvpView()) {
            getMvpView().showSecondHandHouses(relatedHouses);
        } else if (showingHouseTypes && secondHandView != null && secondHandView.getView() != null) {
            secondHandView.getView().setVisibility(View.GONE);
        }
        return null;
    }

    private IDetailSubView buildHouseTypeSection(NeighborhoodInfo info) {
        // Assumed empty until a house type view is actually built. For example, an empty house
        // type list leaves the flag true and builds a container holding only the spacer, created
        // with showBackground true.
        showingHouseTypes = true;
        IDetailSubView houseTypeView = null;
        if (!isHouseTypeEmpty(info)) {
            houseTypeView = getMvpView()
                    .createHouseTypeView(info.getHouseTypeWrapper());
        }
        List<IDetailSubView> views = new ArrayList<>();
        if (houseTypeView != null) {
            views.add(houseTypeView);
            showingHouseTypes = false;
        }
        views.add(getMvpView().createSpacerView(houseTypeView == null));
        IDetailSubView[] viewArray = new IDetailSubView[views.size()];
        views.toArray(viewArray);
        secondHandView = getMvpView().createContainerView(viewArray);
        return secondHandView;
    }

    private IDetailSubView buildRealtorsView(NeighborhoodInfo info) {
        // Returns null when the view yields no realtors view. Otherwise the title gets 4dp of left
        // and 6dp of bottom margin, converted to pixels, since Rect takes left, top, right and
        // bottom.
        IDetailSubView realtorsView = getMvpView()
          .createRealtorsView("小区专家", info.getRecommendRealtors(), info.getRecommendRealtorsAssociateInfo());
        if (realtorsView != null) {
            Rect margin = new Rect(UIUtils.dip2Pixel(getContext(), 4), 0, 0, UIUtils.dip2Pixel(getContext(), 6));
            IDetailSubView titleView = getMvpView().createViewInRect("小区专家", margin);
            IDetailSubView container = getMvpView().createContainerView(titleView, realtorsView);
            return container;
        }
        return null;
    }

    private IDetailSubView buildMapView(NeighborhoodInfo info) {
        // No neighbor info means no map section. The coordinate strings are parsed inside
        // suppliers, so PositionUtils.getFloat decides the value when a string does not parse.
        if (info.getNeighborInfo() != null) {
            IDetailSubView mapTitle = getMvpView().createTextView("周边配套");
            float latitude = PositionUtils.getFloat(() -> Float.parseFloat(info.getNeighborInfo().getGaodeLat()));
            float longitude = PositionUtils.getFloat(() -> Float.parseFloat(info.getNeighborInfo().getGaodeLng()));
            IDetailSubView mapView = getMvpView().createMapView(info.getNeighborInfo().getName(),
              info.getNeighborInfo().getDistrictName(), latitude, longitude,
              info.getNeighborInfo().getStaticMapImage(), info.getNeighborInfo().isPanorama());
            IDetailSubView container = getMvpView().createContainerView(mapTitle, mapView);
            return container;
        }
        return null;
    }

    /**
     * Builds a bit mask: 1 when neighbor info exists but its name is empty, 2 when the image list
     * is empty. Both together give 3, and the status is reported only when the mask is nonzero.
     */
    private void reportCoreInfoErrors(NeighborhoodInfo info) {
        if (info == null) {
            return;
        }
        int coreInfoError = 0;

        if (info.getNeighborInfo() != null
          && TextUtils.isEmpty(info.getNeighborInfo().getName())) {
            coreInfoError |= 1;
        }

        if (Lists.isEmpty(info.getNeighborhoodImage())) {
            coreInfoError |= 2;
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("house_type", 4);
            extra.put("house_id", info.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (coreInfoError != 0) {
            MonitorToutiao.monitorStatusRate("detail_core_info_error", coreInfoError, extra);
        }
    }

    /**
     * Binds in a set order: core-info check, view state, agencies, share, contact, header, then
     * the top sections. rethrowPending comes before loadAllData, so if it throws, the listing
     * requests are not started and the caller's catch path runs instead.
     */
    public void bindDetail(NeighborhoodInfo info, long neighborhoodId) throws Throwable {
        reportCoreInfoErrors(info);
        getMvpView().bindSubView(info);

        getMvpView().hideLoading();
        getMvpView().showEmptyView();

        getMvpView().showAgencies(info.getChooseAgencyInfoList());

        eventTracker.runAndCapture(() -> getMvpView().showShare(info.getShareInfo()));

        eventTracker.runAndCapture(() -> {
            // 页面上的联系人优先是 高亮置顶经纪人 -> 电话经纪人->详情页的普通电话请求
            if (info.getHighlightRealtor() != null) {
                Contact contact = info.getHighlightRealtor();
                // Each branch attaches the same highlighted-realtor associate info, and the last
                // branch uses a blank Contact so a contact is always shown.
                contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            } else if (info.getContact() != null) {
                Contact contact = info.getContact();
                contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            } else {
                Contact contact = new Contact();
                contact.setAssociateInfo(info.getHightLigtedRealtorAssociateInfo());
                getMvpView().showContact(contact);
            }

            if (info.getStatus() != null) {
                // Skipped when the record carries no status.
                getMvpView().setDisplayEnabled(info.getStatus().isSubscribed());
            }
        });

        eventTracker.runAndCapture(() -> {
            headerView = getMvpView().createHeaderView();
            getMvpView().hideSubView(headerView);
        });

        // Fills detailItems with the four top sections; the buffer is then copied and cleared, as
        // in loadAllData.
        renderTabs(info, topTabs);
        final List<TabEntry> tabEntries = new ArrayList<>(detailItems);
        detailItems.clear();
        eventTracker.runAndCapture(() -> {
            getMvpView().showDetailItems(tabEntries);
        });

        eventTracker.rethrowPending();

        loadAllData();
    }

    private void renderTabs(NeighborhoodInfo info, List<TabInfo> tabs) {
        for (TabInfo tabInfo : tabs) {
            // Each tab is built in its own runAndCapture call. An unmatched type leaves the view
            // null, so addDetailItem adds nothing for it.
            eventTracker.runAndCapture(() -> {
                IDetailSubView basicInfoView = null;
                switch (tabInfo.type) {
                    case 1:
                        basicInfoView = buildAlbumView(info);
                        break;
                    case 2:
                        basicInfoView = buildStrategyView(info);
                        break;
                    case 3:
                        basicInfoView = buildBasicInfoView(info);
                        break;
                    case 4:
                        basicInfoView = buildMapView(info);
                        break;
                }
                addDetailItem(basicInfoView, tabInfo.title, tabInfo.titleEng);
            });

        }
    }

    private void addDetailItem(IDetailSubView subView, String title, String titleEng) {
        // Skips a null sub view, a sub view with no Android view, or an empty title, so a builder
        // can return null to mean there is no section.
        if (subView == null || subView.getView() == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (addedTitles.containsKey(title)) {
            return;
        }
        addedTitles.put(title, true);
        detailItems.add(new TabEntry(title, titleEng, subView.getView()));
    }

    public void renderLazyTabs(HomepageSecondHandHouse houses,
                               HomepageSecondHandHouse related,
                               NeighborhoodList neighborhoodList,
                               HomepageSecondHandHouse neighborhoodHouse, List<TabInfo> tabs) {
        for (TabInfo tabInfo : tabs) {
            eventTracker.runAndCapture(() -> {
                IDetailSubView basicInfoView = null;
                boolean notAdd = false;
                switch (tabInfo.type) {
                    case 5:
                        // Must run before showSecondHandHouseSection, which reads the
                        // showingHouseTypes flag and the container that this call sets.
                        basicInfoView = buildHouseTypeSection(neighborhoodInfo);
                        showSecondHandHouseSection(houses);
                        // no tab entry when there are no house types to show
                        notAdd = showingHouseTypes;
                        break;
                    case 6:
                        basicInfoView = buildCommentView(neighborhoodInfo);
                        break;
                    case 7:
                        basicInfoView = buildRealtorsView(neighborhoodInfo);
                        break;
                    case 8:
                        basicInfoView = buildNeighborhoodListView(neighborhoodList);
                        break;
                    case 9:
                        basicInfoView = buildRelatedHouseList(neighborhoodHouse);
                        break;
                    case 10:
                        basicInfoView = buildNeighborhoodHouseList(related);
                        break;
                }
                if (!notAdd) {
                    addDetailItem(basicInfoView, tabInfo.title, tabInfo.titleEng);
                }
            });

        }
    }
}
