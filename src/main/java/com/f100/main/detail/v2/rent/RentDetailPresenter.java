/*
 * Fetches one rent listing, renders it into a RentDetailView, and then loads two follow-up lists.
 * The detail observer caches the result in rentDetail and calls renderDetail. renderDetail fills
 * the view in a fixed order and ends by calling loadNeighborRent. showNeighborRent then always
 * calls loadRelatedRent, so the same-neighborhood list is requested before the related list. The
 * three public model fields act as caches: a later render reuses them instead of refetching. Every
 * subscription is added to disposables, which onDestroy disposes.
 */
package com.f100.main.detail.v2.rent;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.f100.house_service.status.HouseStatusManager;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.detail.v2.DetailBasePresenter;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.rx_utils.ResponseOperator;
import com.ss.android.article.base.utils.rx_utils.RxTransformers;
import com.ss.android.performance.ApiPerformanceMonitor;
import com.ss.android.util.PositionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RentDetailPresenter extends DetailBasePresenter<RentDetailView> {


    /**
     * Last detail successfully handed to the view. It is set before rendering, so a render that
     * throws still leaves it cached.
     */
    public RentFacilities rentDetail;
    /**
     * Cached related-listings response. While it is non-null, loadRelatedRent shows it without a
     * network request.
     */
    public RentListModel relatedRentModel;
    /**
     * Cached same-neighborhood response, used by loadNeighborRent in the same way as
     * relatedRentModel.
     */
    public RentListModel neighborRentModel;

    public RentDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any detail, neighbor or related request still in flight, so no observer touches
        // the view after destruction.
        disposables.dispose();
    }


    @Override
    protected boolean isLoadNeeded() {
        // Re-renders the cached detail. If rentDetail is still null, renderDetail throws at
        // rentDetail.isIllegal(), and the result is false.
        try {
            renderDetail(rentDetail, houseId);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    @Override
    protected void loadData() {
        // The response passes through ResponseOperator and the default transformer before reaching
        // the observer. The houseId is captured at subscribe time and later used for status lookup
        // and follow-up requests.
        dataSource.fetchRentHouseDetailInfo(houseId, getExtraInfo())
                .lift(new ResponseOperator())
                .compose(RxTransformers.defaultTransformer())
                .subscribe(detailObserver(houseId));
    }

    /**
     * rentId is captured here so that rendering, status lookup and the follow-up loads use the id
     * the request was made for.
     */
    private Observer<RentFacilities> detailObserver(final long rentId) {
        return new Observer<RentFacilities>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(RentFacilities rentFacilities) {
                onRentDetailLoaded(rentFacilities);
            }

            @Override
            public void onError(Throwable throwable) {
                // With a cached detail that renders without throwing, a failed refresh is silent:
                // no error view is shown and nothing is reported.
                if (rentDetail != null) {
                    try {
                        renderDetail(rentDetail, rentId);
                        return;
                    } catch (Throwable th) {
                    }
                }

                // Reached when nothing is cached or the cached render threw. Loading is hidden
                // before the error view is shown.
                if (getMvpView() != null) {
                    getMvpView().hideLoading();

                    getMvpView().showError();
                }
                reportError("detail_request_failed", throwable, "detail_rent");

            }

            @Override
            public void onComplete() {

            }

            public void onRentDetailLoaded(RentFacilities rentFacilities) {
                // The tracker may be null, so each use is guarded. finish is still called with it
                // at the end on every path.
                final ApiPerformanceMonitor.Tracker tracker = ApiPerformanceMonitor.getInstance().getTracker(rentFacilities);

                if (hasMvpView()) {
                    try {
                        // The detail is cached only when a view is attached. With no view, the
                        // result is dropped and only the tracker is finished.
                        rentDetail = rentFacilities;
                        renderDetail(rentFacilities, rentId);
                        if (tracker != null) {
                            tracker.end().setApiName("f_api_performance_rental_info").report();
                        }

                    } catch (Throwable th) {
                        // A render failure is reported and the spinner is hidden, but no error
                        // view is shown, so sections bound before the failure stay visible.
                        ExceptionMonitor.ensureNotReachHere(th, "detail_rent");
                        if (tracker != null) {
                            tracker.end()
                                    .setApiName("f_api_performance_rental_info")
                                    .report().setErrorMessage(th.getMessage())
                                    .setErrorCode(110000);
                        }
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                        }
                    }
                }
                // Runs whether rendering succeeded, failed or was skipped.
                ApiPerformanceMonitor.getInstance().finish(tracker);
            }
        };
    }


    /**
     * Builds a bit flag of missing core fields: 0x1 for an empty title, 0x2 for no images and 0x4
     * for no core info. For example, an empty title with no images gives 0x1|0x2 = 3.
     */
    private void checkCoreInfo(RentFacilities rentDetail) {
        if (rentDetail == null) {
            return;
        }

        int flag = 0;

        if (TextUtils.isEmpty(rentDetail.getTitle())) {
            flag = flag | 0x1;
        }
        if (Lists.isEmpty(rentDetail.getHouseImage())) {
            flag = flag | 0x2;
        }

        if (Lists.isEmpty(rentDetail.getCoreInfo())) {
            flag = flag | 0x4;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("house_type", 3);
            jsonObject.put("house_id", rentDetail.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A complete listing gives flag 0, and nothing is sent.
        if (flag != 0) {
            MonitorToutiao.monitorStatusRate("detail_core_info_error", flag, jsonObject);
        }
    }


    /**
     * Requests five related listings for rentId, unless a cached response exists. The channel_id
     * is added only on the network path.
     */
    public void loadRelatedRent(long rentId) {
        Map<String, String> params = new HashMap<>();
        params.put("rent_id", String.valueOf(rentId));
        params.put("count", String.valueOf(5));

        if (relatedRentModel != null) {
            showRelatedRent(relatedRentModel);
        } else {
            params.put("channel_id", "94349538423");
            dataSource.fetchRelatedRentHouse(params, new HashMap<>())
                    .lift(new ResponseOperator())
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(relatedRentObserver());
        }
    }

    public void showRelatedRent(RentListModel relatedRentModel) {
        try {
            // Null responses and responses with an empty item list are skipped silently, so the
            // view only receives non-empty lists.
            if (relatedRentModel != null && Lists.notEmpty(relatedRentModel.getItems())) {
                if (getMvpView() != null) {
                    getMvpView().showRelatedRentList(relatedRentModel);
                }
            }
        } catch (Throwable th) {
            ExceptionMonitor.ensureNotReachHere(th, "detail_request_related_failed");
        }
    }

    private Observer<RentListModel> relatedRentObserver() {
        return new Observer<RentListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(RentListModel rentListModel) {
                onRelatedRentLoaded(rentListModel);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure, it falls back to whatever response is cached. That response may be
                // null, in which case nothing is shown.
                showRelatedRent(relatedRentModel);
                reportError("detail_request_related_failed", throwable, "rent_related_rent");
            }

            @Override
            public void onComplete() {

            }

            public void onRelatedRentLoaded(RentListModel relatedRent) {
                relatedRentModel = relatedRent;
                showRelatedRent(relatedRent);
            }
        };
    }

    /**
     * Requests five listings from the same neighborhood and city, or reuses the cached response.
     * Either way, control ends in showNeighborRent.
     */
    public void loadNeighborRent(long rentId, long neighborId, String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("rent_id", String.valueOf(rentId));
        params.put("neighborhood_id", String.valueOf(neighborId));
        params.put("city_id", String.valueOf(cityId));
        params.put("count", String.valueOf(5));

        if (neighborRentModel != null) {
            showNeighborRent(neighborRentModel, rentId, neighborId);
        } else {
            params.put("channel_id", "94349538428");
            dataSource.fetchSameNeighborhoodRentHouse(params, new HashMap<>())
                    .lift(new ResponseOperator())
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(neighborRentObserver(rentId, neighborId));
        }
    }

    public void showNeighborRent(RentListModel neighborRentModel, long rentId, long neighborId) {
        try {
            if (neighborRentModel != null && Lists.notEmpty(neighborRentModel.getItems())) {
                if (getMvpView() != null) {
                    getMvpView().showNeighborRentList(neighborRentModel, neighborId);
                }
            }
            // Runs even when the neighbor list was empty or null, so the related list always
            // follows the neighbor step.
            loadRelatedRent(rentId);
        } catch (Throwable th) {
            ExceptionMonitor.ensureNotReachHere(th, "detail_request_related_failed");
        }

    }

    private Observer<RentListModel> neighborRentObserver(final long rentId, final long neighborId) {
        return new Observer<RentListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(RentListModel rentListModel) {
                onNeighborRentLoaded(rentListModel);
            }

            @Override
            public void onError(Throwable throwable) {
                // Going through showNeighborRent keeps the related-list request happening even
                // when the neighbor request fails.
                showNeighborRent(neighborRentModel, rentId, neighborId);
                reportError("detail_request_related_failed", throwable, "rent_same_neighbor_rent");
            }

            @Override
            public void onComplete() {

            }

            public void onNeighborRentLoaded(RentListModel neighborRent) {
                neighborRentModel = neighborRent;
                showNeighborRent(neighborRent, rentId, neighborId);
            }
        };
    }

    /**
     * Returns true only when the sub-entry setting is on, the subscribe database service exists,
     * and that service does not already report houseId.
     */
    private boolean shouldShowSubEntry(int houseType, String houseId) {
        if (!AppData.getInstance().getAppSettings().isHouseSubEntryEnable()) {
            return false;
        }

        if (ServiceProvider.getHouseSubscribeDBService() == null) {
            return false;
        }

        if (ServiceProvider.getHouseSubscribeDBService().queryHouseId(houseId)) {
            return false;
        }

        return true;
    }

    public void renderDetail(RentFacilities rentDetail, long rentId) throws Throwable {
        // Binding and hiding the spinner come before the illegal check, so even an illegal listing
        // clears the loading state.
        getMvpView().bindSubView(rentDetail);
        getMvpView().hideLoading();

        // An illegal listing stops here, with no further sections, core-info check or follow-up
        // loads.
        if (rentDetail.isIllegal()) {
            getMvpView().showIllegal();
            return;
        }

        getMvpView().showAgencies(rentDetail.getChooseAgencyInfoList());

        // The banner combines house images, new images, video and VR info into one banner view.
        eventTracker.runAndCapture(() ->
                getMvpView().addSubView(
                        getMvpView().createBannerView(PhotoAlbumHelper.buildBannerData(rentDetail.getHouseImage(),
                                rentDetail.getNewHouseImage(),
                                rentDetail.getHouseVideo(),
                                rentDetail.getHouseVrInfo()), false)));
        // The neighborhood id arrives as a string and is parsed through parseLongSafely. The
        // result is used only for the follow-up loads at the end.
        long neighborId = PositionUtils.parseLongSafely(() -> Long.parseLong(rentDetail.getNeighbourhoodInfo().getNeighborhoodId()));

        checkCoreInfo(rentDetail);

        getMvpView().showTitle(rentDetail.getTitle(), rentDetail.getTags());
        getMvpView().showCoreInfo(rentDetail.getCoreInfo());

        getMvpView().showHouseDetail(rentDetail);
        getMvpView().showBaseInfo(rentDetail.getBaseInfo());
        getMvpView().showDetailExtra(rentDetail);
        getMvpView().showFacilities(rentDetail.getFacilities());

        if (shouldShowSubEntry(3, rentId + "")) {
            getMvpView().showSubEntry();
        }

        // A missing contact is replaced with an empty one, so the associate info can still be set
        // and the view always receives a non-null contact.
        Contact contact = rentDetail.getContact() == null ?
                new Contact() : rentDetail.getContact();
        contact.setAssociateInfo(rentDetail.getHightLigtedRealtorAssociateInfo());
        getMvpView().showContact(contact);
        // The disclaimer view is built from the same contact and passed to hideSubView rather than
        // addSubView.
        getMvpView().hideSubView(
                getMvpView().createDisclaimerView(rentDetail.getDisclaimer(), contact));

        // The subscribed state is only applied when user status is present. Otherwise the view
        // keeps its current setting.
        if (rentDetail.getUserStatus() != null) {
            getMvpView().setDisplayEnabled(rentDetail.getUserStatus().isHouseSubscribed());
        }
        getMvpView().showOverView(rentDetail.getHouseOverView());
        getMvpView().showShareInfo(rentDetail.getShareInfo());
        if (rentDetail.getImShareInfo() != null) {
            getMvpView().showImShareInfo(rentDetail.getImShareInfo());
        }
        getMvpView().showDetail(rentDetail);

        // The static map is shown only when neighborhood info exists. Coordinates are parsed from
        // strings through parseFloatSafely.
        if (rentDetail.getNeighbourhoodInfo() != null) {
            float gaodeLat = PositionUtils.parseFloatSafely(
                    () -> Float.parseFloat(rentDetail.getNeighbourhoodInfo().getGaodelat()));
            float gaodeLng = PositionUtils.parseFloatSafely(
                    () -> Float.parseFloat(rentDetail.getNeighbourhoodInfo().getGaodeLng()));
            String houseId = rentDetail.getId();
            String neighborhoodName = rentDetail.getNeighbourhoodInfo().getName();
            getMvpView().showStaticMap(rentDetail.getNeighbourhoodInfo().getStaticMapImage(),
                    gaodeLat, gaodeLng, neighborhoodName, houseId, rentDetail.getEval());
        }


        getMvpView().showEmptyView();

        // Looks up a previously stored status for house type 3 and this rentId. This can mark the
        // listing as dealt even when the response does not.
        String lastState = HouseStatusManager.getInstance().getHouseStatus(3, rentId);
        if (rentDetail.isOffSale()) {
            getMvpView().showOffSale();
        }
        // The off-sale and dealt checks are independent, so both overlays can be shown for one
        // listing.
        if (rentDetail.isDeal() || HouseStatusManager.getInstance().getStatusCode(lastState) == 2) {
            getMvpView().showDealed();
        }

        // Renders run on both the fresh and the cached paths, so this chain reruns each time, and
        // the cached models avoid refetching.
        loadNeighborRent(rentId, neighborId, getCityId());
    }
}
