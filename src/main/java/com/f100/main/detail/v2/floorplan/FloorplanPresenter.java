/*
 * Loads one floorplan's detail and renders it into the detail view. loadData fetches the floorplan
 * using the floorplan id and realtor ids that onCreate reads. The observer from createObserver
 * stores the result in floorplanInfo, then showFloorplanInfo builds the sections. The cached
 * floorplanInfo lets isLoadNeeded and a failed later request re-render without a new fetch.
 * Request subscriptions go into the inherited disposables, which onDestroy disposes.
 */
package com.f100.main.detail.v2.floorplan;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.f100.main.common.Contact;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.v2.DetailBasePresenter;
import com.ss.android.article.base.utils.rx_utils.RxLiftOperator;
import com.ss.android.article.base.utils.rx_utils.RxTransformers;
import com.ss.android.common.view.IDetailSubView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FloorplanPresenter extends DetailBasePresenter<FloorplanView> {
    /**
     * Read in onCreate; -1 when the bundle lacks the key.
     */
    private long floorplanId;
    private String realtorId;
    private String realtorIdUnencrypted;
    /**
     * Last floorplan received. It is set before rendering, so it stays cached even when rendering
     * that floorplan throws.
     */
    public FloorplanInfo floorplanInfo;

    public FloorplanPresenter(Context context) {
        super(context);
    }

    private Observer<FloorplanInfo> createObserver() {
        return new Observer<FloorplanInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription here lets onDestroy cancel a request still in
                // flight.
                FloorplanPresenter.this.disposables.add(d);
            }

            @Override
            public void onNext(FloorplanInfo floorplanInfo) {
                handleFloorplan(floorplanInfo);
            }

            @Override
            public void onError(Throwable e) {
                // This is the outer cached field, not a parameter. A floorplan from an earlier
                // successful load is shown instead of the error view, and the failure is then not
                // reported. If re-rendering throws, the code falls through to the error path.
                if (floorplanInfo != null) {
                    try {
                        showFloorplanInfo(floorplanInfo);
                        return;
                    } catch (Throwable ex) {
                        // Ignored.
                    }
                }
                if (getMvpView() != null) {
                    getMvpView().hideLoading();
                    getMvpView().showError();
                }
                reportError("detail_request_failed", e, "floor_pan_detail");
            }

            @Override
            public void onComplete() {

            }

            void handleFloorplan(FloorplanInfo floorplanInfo) {
                // The parameter shadows the field, hence the qualified assignment.
                FloorplanPresenter.this.floorplanInfo = floorplanInfo;
                try {
                    showFloorplanInfo(floorplanInfo);
                } catch (Throwable throwable) {
                    // Also covers failures thrown before showFloorplanInfo reached its own
                    // hideLoading call, such as in bindSubView, so loading is still hidden here.
                    ExceptionMonitor.ensureNotReachHere(throwable, "floor_pan_detail");
                    if (getMvpView() != null) {
                        getMvpView().hideLoading();
                    }
                }
            }
        };
    }

    @Override
    protected boolean isLoadNeeded() {
        // Returns true only when a cached floorplan was re-rendered with no captured section
        // failure. With no cache, or when rendering threw, it returns false.
        if (floorplanInfo != null) {
            try {
                showFloorplanInfo(floorplanInfo);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    protected void loadData() {
        // The subscription is registered in the observer's onSubscribe, so no Disposable is kept
        // here.
        dataSource.fetchFloorPlanDetail(floorplanId, realtorId, realtorIdUnencrypted).lift(new RxLiftOperator()).compose(RxTransformers.applySchedulers()).subscribe(createObserver());
    }

    /**
     * Each section runs through eventTracker so that one failing section does not stop the others.
     * rethrowPending at the end passes a captured failure to the caller's catch block.
     */
    public void showFloorplanInfo(FloorplanInfo floorplanInfo) throws Throwable {
        // With no attached view nothing is rendered and nothing is thrown, so isLoadNeeded counts
        // this as a successful re-render.
        if (getMvpView() == null) {
            return;
        }
        getMvpView().bindSubView(floorplanInfo);
        getMvpView().hideLoading();
        getMvpView().showEmptyView();

        if (floorplanInfo != null) {
            getMvpView().showShareInfo(floorplanInfo.getShareInfo());
        }

        eventTracker.runAndCapture(() -> getMvpView().addSubView(getMvpView().createPhotoAlbumView(floorplanInfo.photoAlbum, floorplanInfo.photoAlbum)));

        eventTracker.runAndCapture(() -> {
            IDetailSubView summary = getMvpView().createSummaryView(floorplanInfo);
            IDetailSubView feature = getMvpView().createFeatureView(floorplanInfo);
            // A null feature view means no feature section, and the summary gets a container of
            // its own.
            if (feature != null) {
                getMvpView().createContainerView(summary, feature);
            } else {
                getMvpView().createContainerView(summary);
            }
        });

        eventTracker.runAndCapture(() -> getMvpView().createContainerView(getMvpView().createDetailSectionView(floorplanInfo)));

        eventTracker.runAndCapture(() -> {
            Contact contact;
            // Falls back to an empty Contact so showContact still receives an object carrying the
            // highlighted realtor's associate info.
            if (floorplanInfo.getContact() != null) {
                contact = floorplanInfo.getContact();
            } else {
                contact = new Contact();
            }
            contact.setAssociateInfo(floorplanInfo.getHightLigtedRealtorAssociateInfo());
            getMvpView().showContact(contact);
            // The disclaimer view is created and passed straight to hideSubView.
            getMvpView().hideSubView(getMvpView().createDisclaimerView(floorplanInfo.getDisclaimer(), null));
        });

        eventTracker.runAndCapture(() -> getMvpView().createContainerView(getMvpView().createBottomSectionView(floorplanInfo)));

        eventTracker.runAndCapture(() -> {
            // Display state is left unchanged when the response has no user status.
            if (floorplanInfo.getUserStatus() != null) {
                getMvpView().setDisplayEnabled(floorplanInfo.getUserStatus().isCourtSubscribed());
            }
        });

        getMvpView().showEmptyView();
        eventTracker.rethrowPending();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle bundle) {
        super.onCreate(savedInstanceState, bundle);
        // These read the savedInstanceState bundle, not the second bundle argument; missing keys
        // give -1 and an empty string.
        floorplanId = savedInstanceState.getLong("KEY_FLOOR_PLAN_ID", -1);
        realtorId = savedInstanceState.getString("KEY_REALTOR_ID", "");
        realtorIdUnencrypted = savedInstanceState.getString("KEY_REALTOR_ID_UNENCRYPTED", "");
    }
}
