/*
 * Implements the neighborhood detail screen. The create* methods each build one section of the
 * page from its part of the neighborhood data and return null when that part is missing, so the
 * section is left out. The show* methods fill in views that were built earlier and attach click
 * routing and analytics reports to them. House id, log_pb, report sources and the loaded
 * neighborhood data come from the base activity, and they feed every route and report. Two header
 * views are shared: bannerView2 is reused by both banner builders, and saleHouseView must come
 * from createSpacerView before showSecondHandHouses can fill it. The message-bus handlers open
 * gallery pages only for the instance whose id matches lastActivityId.
 */
package com.f100.main.detail.v2.neighbor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.transition.Transition;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Lists;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.associate.AdsUrlBuilder;
import com.f100.schema.SchemaUtil;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.common.ShareInfo;
import com.f100.main.detail.DetailSubViewContainer;
import com.f100.main.detail.helper.GsonUtils;
import com.f100.main.detail.helper.MapRouter;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.gallery.HouseDetailGalleryActivityV2;
import com.f100.main.detail.headerview.DetailBannerView;
import com.f100.main.detail.headerview.LoadingView;
import com.f100.main.detail.headerview.NewDetailBannerSubView;
import com.f100.main.detail.headerview.SellHouseSubView;
import com.f100.main.detail.headerview.SubViewContainer;
import com.f100.main.detail.headerview.callback.HeaderView;
import com.f100.main.detail.headerview.neighborhood.NeighborAroundSnapMapView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodAroundView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodCommentView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodInfoView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodOnsaleListView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodStrategyView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodTitleSubView;
import com.f100.main.detail.headerview.neighborhood.RelatedRealtorsView;
import com.f100.main.detail.headerview.preview.HousePhotoAlbumActivity;
import com.f100.main.detail.headerview.preview.event.PhotoCountEvent;
import com.f100.main.detail.headerview.secondhandhouse.HouseTypeSection;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.HouseTypeWrapper;
import com.f100.main.detail.model.neighbor.NeighborhoodEvaluation;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.OldSaleHouseEntrance;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.v2.neew.GroupInfo;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.DetailBannerPanoramaInfo;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.f100.main.util.HouseRouter;
import com.f100.main.util.route.HouseRouteParamsBuilder;
import com.f100.main.view.navigation.DetailNavigationBar;
import com.f100.main.view.navigation.TabEntry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.neighbor.NeighborInfo;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RealtorActions;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.flutter_api.FlutterSchemaUtils;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.target.FileDownloadTarget;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.AppUtil;
import com.ss.android.util.ClickListenerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

public class NeighborDetailActivity extends DetailBaseActivity<NeighborhoodDetailPresenter, NeighborhoodInfo> implements NeighborhoodDetailView {
    /**
     * Built in showShare alongside shareBean, then passed to share() and to both gallery bundles,
     * so it holds nothing useful until share info has arrived.
     */
    protected ShareReportBean shareReportBean;
    /**
     * Returned by getAgencyInfos and handed to the gallery page when a banner photo is opened.
     */
    private ArrayList<AgencyInfo> agencyInfos;
    /**
     * Set on the first window-focus change, so the boot duration is measured at most once per
     * activity instance, even if that first measurement is discarded.
     */
    private boolean windowFocusReported;
    /**
     * Header shared by createBannerView and createPhotoAlbumView. Each reuses it while it is still
     * a sub-view of the page and otherwise replaces it with its own view type.
     */
    private HeaderView bannerView2;
    /**
     * Navigation tab bar, created in bindViews and added to the title view; showDetailItems does
     * nothing while it is null.
     */
    private DetailNavigationBar tabView;
    /**
     * On-sale list built once by createSpacerView and later filled by showSecondHandHouses, which
     * returns early until it exists.
     */
    private NeighborhoodOnsaleListView saleHouseView;
    /**
     * Index where a panorama page was inserted into the banner list; banner clicks after it are
     * shifted back by one so they line up with the list that has no panorama.
     */
    private int panoramaIndex;
    /**
     * Visibility bookkeeping handed to the nearby-neighborhood view; 5 is only the initial
     * capacity.
     */
    private final SparseArray<String> visibilityFlags = new SparseArray<>(5);
    /**
     * Share content built by showShare and read by share() and both gallery bundles.
     */
    private CommonShareBean shareBean;

    public ArrayList<AgencyInfo> getAgencyInfos() {
        return agencyInfos;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    @Override
    public void showBannerData(List<BannerData> allData, BannerData data, int position, boolean isCover) {

        // Without loaded house data there are no coordinates or album to open, so taps are
        // ignored.
        if (houseData == null) {
            return;
        }

        if (data.getBannerType() == 64) { // 64 是全景
            // A panorama tap opens the map plugin's panorama page at the neighborhood's
            // coordinates instead of the photo gallery.
            SmartRouter.buildRoute(getContext(), "//mapplugin/pano_detail")
                    .withParam("gaode_lat", houseData.getNeighborInfo().getGaodeLat())
                    .withParam("gaode_lng", houseData.getNeighborInfo().getGaodeLng())
                    .withParam("enter_from", getPageType())
                    .withParam("element_from", "picture")
                    .open();
        } else {
            // Every other item is cast to an image info. Its position becomes the gallery's start
            // index and its URL the preselected photo. Calling the bus handler directly passes it
            // through the same instance and contact guards.
            BaseDetailBannerImageInfo info = (BaseDetailBannerImageInfo) data;
            PhotoCountEvent event = new PhotoCountEvent();
            event.count = position;
            event.origin = info.getPicUrl();
            startGalleryActivity(event);
        }
    }

    @Override
    public IDetailSubView createBannerView(List<BannerData> images, boolean coverHouse) {
        // Reuse the header while it is still attached to the page; otherwise build a fresh banner
        // view.
        if (!containsSubView(bannerView2)) {
            bannerView2 = new DetailBannerView(this);
        }
        // Copy the list before the panorama is inserted, because the insert below changes the
        // passed list itself.
        final List<BannerData> allData = new ArrayList<>();
        allData.addAll(images);

        // stays at this value when no panorama page is inserted
        panoramaIndex = 100000;
        // Finds the first type-4 item whose predecessor is not type 4 and, only if the
        // neighborhood is flagged as having a panorama, inserts a panorama page in front of it.
        // The break caps the inserts at one. Example: types [1, 1, 4, 4] become [1, 1, P, 4, 4]
        // with panoramaIndex 2.
        for (int i = 0; i < images.size(); ++i) {
            if (images.get(i).getBannerType() == 4) {
                int prevPosition = i - 1;
                if ((prevPosition < 0 || images.get(prevPosition).getBannerType() != 4) && houseData.getNeighborInfo() != null && houseData.getNeighborInfo().isPanorama()) {
                    images.add(i, new DetailBannerPanoramaInfo("", 0, houseData.getNeighborInfo().getPanoramaUri(), 0, 0,""));
                    panoramaIndex = i;
                    break;
                }
            }
        }

        // The view receives the list with the panorama, while click positions are mapped back onto
        // allData.
        bannerView2.setData(images);
        // Taps are ignored entirely for cover houses.
        bannerView2.setPageClickListener((data, position, isAutoScroll) -> {
            if (coverHouse) {
                return;
            }
            // Positions past the panorama lose one. With panoramaIndex 2, a tap on position 3 maps
            // to 2, which is the first type-4 image in allData. A tap on 2 itself is the panorama
            // and stays 2.
            showBannerData(allData, data, position > panoramaIndex ? position - 1 : position, true);
        });
        bannerView2.setPageType("neighborhood_detail");
        bannerView2.setEnterFrom(enterFrom);
        bannerView2.setGroupId(String.valueOf(houseId));
        bannerView2.setLogPb(logPb);
        // Exposure reports use the page's shared reported/exposed element collections and are
        // skipped for cover houses.
        bannerView2.bindSelectionSets((pageTitle, position, isNewElement) -> {
            if (coverHouse) {
                return;
            }
            ReportHelper.reportPictureShow("neighborhood_detail", String.valueOf(houseId), pageTitle, "small", logPb, isNewElement);
        }, reportedElements, exposedElements);
        return bannerView2;
    }


    @Override
    public void showSecondHandHouses(HomepageSecondHandHouse secondHandHouses) {
        // The view only exists after createSpacerView, so a call made earlier leaves the section
        // empty.
        if (saleHouseView == null) {
            return;
        }
        // The "view all" action opens the second-hand list for this neighborhood, with the
        // result's log_pb. The flag passed to bindData is true when there is no data or at most 3
        // houses in total. For example, a total of 3 gives true and a total of 4 gives false.
        saleHouseView.setOnAllClickListener(() -> {
            // A null result gives the "view all" action nothing to open, so the tap does nothing.
            if (secondHandHouses == null) {
                return null;
            }
            Map<String, String> tracerDataMap = new HashMap<>();
            tracerDataMap.put("enter_from", getPageType());
            tracerDataMap.put("page_type", "old_list");
            openNeighborhoodListWithParams(
                    NeighborDetailActivity.this,
                    getString(R.string.neighbourhood_onsale_house_title),
                    HouseBaseInfo.OLD_HOUSE,
                    houseId,
                    0,
                    0,
                    "neighborhood_detail",
                    secondHandHouses.getLogPb(),
                    "old_list",
                    "neighborhood_sale_house",
                    "94349530202",
                    tracerDataMap);
            return null;
        }).bindData(secondHandHouses, secondHandHouses == null || secondHandHouses.getTotal() <= 3);
    }

    @Override
    public void showShare(ShareInfo shareInfo) {
        // Null share info leaves any earlier share beans untouched.
        if (shareInfo == null) {
            return;
        }
        // Starts downloading the cover image file; the target adds nothing beyond the default
        // handling.
        if (shareInfo.getCoverImage() != null) {
            GlideImageLoader.getInstance().downloadFile(this, shareInfo.getCoverImage(), new FileDownloadTarget() {
                @Override
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    super.onResourceReady(file, transition);
                }
            });
        }
        // Any isVideo value above zero marks the shared content as video.
        shareBean = new CommonShareBean(
                shareInfo.getCoverImage(),
                shareInfo.getTitle(),
                shareInfo.getDescription(),
                shareInfo.getShareUrl(),
                shareInfo.getIsVideo() > 0);
        // The report bean carries this page's card type, sources, rank and log_pb, so share events
        // are attributed to this detail page.
        shareReportBean = new ShareReportBean(
                "neighborhood_detail",
                null,
                cardType,
                enterFrom,
                elementFrom,
                String.valueOf(rank),
                logPb,
                ReportGlobalData.getInstance().getOriginFrom(),
                ReportGlobalData.getInstance().getOriginSearchId(),
                "",
                null);
    }

    @Override
    public IDetailSubView createRealtorsView(String title, List<Contact> contacts, AssociateInfo associateInfo) {

        // No contacts means no realtor section; returning null drops it from the page.
        if (Lists.isEmpty(contacts)) {
            return null;
        }

        RelatedRealtorsView realtorsView = new RelatedRealtorsView(this);
        // Each tap type runs its own check; a type value not listed does nothing.
        realtorsView.setOnTapListener((view, type, position) -> {
            final Contact contact = view.getContact();
            if (contact == null) {
                return;
            }
            // Associate info is attached before any action, so the phone and IM paths below carry
            // it.
            contact.setAssociateInfo(associateInfo);
            // 3: phone, 2: certificate, 1: realtor detail, 4: instant message
            if (3 == type) {
                // Phone calls are reported at position detail_related with rank 0, whichever card
                // was tapped.
                HouseReportBundle reportBundle = createReportBundle();
                reportBundle.setRealtorPosition("detail_related");
                reportBundle.setRealtorRank("0");
                RealtorActions.callPhone(
                        view,
                        contact,
                        String.valueOf(houseId),
                        4,
                        reportBundle, "app_neighborhood_mulrealtor", "51", "1",
                        null);
            }

            if (2 == type) {
                previewCertificates(contact);
            }

            if (1 == type) {
                // The card's position is passed as text so the realtor page can report which card
                // was opened.
                openRealtorDetail(contact, "neighborhood_detail_related", "detail_related", "" + position, false);
            }

            if (4 == type) {
                // The IM schema is the contact's chat URL plus associate, page-type and log_pb
                // parameters. The page opens first, then click_im is reported with the realtor's
                // ids.
                final String schema = AdsUrlBuilder.from(contact.getChatOpenurl())
                        .setAssociateParams(AssociateInfoUtils.toUrlParams(associateInfo))
                        .setPageType("neighborhood_detail")
                        .setLogPb(logPb)
                        .build();
                AppUtil.startAdsAppActivity(getContext(), schema);

                Report.create("click_im")
                        .pageType("neighborhood_detail")
                        .cardType("left_pic")
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .logPd(logPb)
                        .rank("0")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", "0")
                        .put("realtor_position", "detail_related")
                        .realtorLogPb(contact.getRealtorLogPb())
                        .associateInfo(AssociateInfoUtils.toReportParams(associateInfo))
                        .send();

            }
        });

        realtorsView.setData(contacts);
        return realtorsView;
    }

    @Override
    public IDetailSubView createStrategyLynxView(final JsonElement config, final String neighborhoodId) {
        // Without config, or with a JSON null, the strategy section is left out.
        if (config == null || config instanceof JsonNull) {
            return null;
        }

        final JSONObject configObject;
        try {
            // Converts the Gson tree to org.json by way of its string form, because the view takes
            // a JSONObject.
            configObject = new JSONObject(config.getAsJsonObject().toString());
            // An article object is required.
            if (configObject.optJSONObject("article") == null) {
                return null;
            }
            // Both score and compare objects are also required; if either is missing the section
            // is dropped.
            if ((configObject.optJSONObject("score") == null) | (configObject.optJSONObject("compare") == null)) {
                return null;
            }
        } catch (JSONException e) {
            // Config that cannot be parsed drops the section rather than showing it half built.
            return null;
        }
        return new NeighborhoodStrategyView(this, neighborhoodId, configObject) {
            @Override
            protected JSONObject buildStrategyParams() {
                // Each key is put in its own try block, so a failure on one key does not lose the
                // rest. An Android JSONObject drops a key whose value is null, for example a
                // missing logPb.
                JSONObject object = new JSONObject();
                try {
                    object.put("neighborhood_id", neighborhoodId);
                } catch (JSONException ignored) {
                }
                try {
                    object.put("enter_from", NeighborDetailActivity.this.getPageType());
                } catch (JSONException ignored) {
                }
                try {
                    object.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                } catch (JSONException ignored) {
                }
                try {
                    object.put("log_pb", logPb);
                } catch (JSONException ignored) {
                }
                try {
                    object.put("group_id", String.valueOf(houseId));
                } catch (JSONException ignored) {
                }
                return object;
            }

            @Override
            public void onReportBundle(HouseReportBundle reportBundle) {
                // Exposure of the strategy section is reported as neighborhood_test_evaluate.
                Report.create("element_show")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(NeighborDetailActivity.this.getPageType())
                        .elementType("neighborhood_test_evaluate")
                        .elementFrom("be_null")
                        .groupId("" + houseId)
                        .logPd(logPb)
                        .send();
            }
        };
    }

    @Override
    public void showContact(Contact contact) {
        // The base class handles the contact first; only page-specific clue source and realtor
        // handling are added here.
        super.showContact(contact);
        if (subscribeView != null) {
            subscribeView.setClueTelEnterFrom("app_neighborhood");
            subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
                @Override
                public void onRealtorClick(SubscribeView view, Contact contact) {
                    // A realtor tap in the bottom bar opens that realtor's page attributed to
                    // detail_button, rank 0.
                    openRealtorDetail(contact, "neighborhood_detail_button", "detail_button", "0", true);
                }

                @Override
                public String onRealtorItemClick(SubscribeView view, Contact contact, String enterType) {
                    // IM taps from the bottom bar report click_im with this page's own card type
                    // and rank, unlike the related-realtor cards.
                    Report.create("click_im")
                            .pageType("neighborhood_detail")
                            .cardType(cardType)
                            .enterFrom(enterFrom)
                            .elementFrom(elementFrom)
                            .logPd(logPb)
                            .rank(String.valueOf(rank))
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                            .put("realtor_id", contact.getRealtorId())
                            .put("realtor_rank", "0")
                            .put("realtor_position", "detail_button")
                            .realtorLogPb(contact.getRealtorLogPb())
                            .associateInfo(AssociateInfoUtils.toReportParams(contact.getAssociateInfo()))
                            .send();
                    String clueTelEnterFrom = "";
                    // Maps the entry type to a clue source. For example, rent_detail gives
                    // app_rent; any unknown type returns an empty string.
                    switch (enterType) {
                        case "new_detail":
                            clueTelEnterFrom = "app_court";
                            break;
                        case "old_detail":
                            clueTelEnterFrom = "app_neighborhood";
                            break;
                        case "rent_detail":
                            clueTelEnterFrom = "app_rent";
                            break;
                        case "neighborhood_detail":
                            clueTelEnterFrom = "app_neighbourhood";
                            break;
                        default:
                            break;
                    }
                    return clueTelEnterFrom;
                }
            });
        }

    }

    @Override
    public void showDetailItems(List<TabEntry> items) {
        // The bar is created in bindViews; before that the tabs cannot be shown.
        if (tabView == null) {
            return;
        }

        // The bar is tied to the page's scroll view before tabs and listener are set.
        tabView.bindScrollView(nestedScrollView);
        tabView.setActionListener((Function3<Integer, TabEntry, Integer, Unit>) (index, navigationTab, type) -> {
            String enterType = "";
            // Type 3 is reported as default and type 1 as click. Type 2 returns before any report,
            // and any other value is reported with an empty enter type.
            if (type == 3) {
                enterType = "default";
            }
            if (type == 1) {
                enterType = "click";
            }
            if (type == 2) {
                return null;
            }

            // Origin and enter sources are read from the page's DataCenter rather than from the
            // fields.
            Report.create("click_tab")
                    .enterType(enterType)
                    .originFrom(DataCenter.of(this).getString("origin_from"))
                    .enterFrom(DataCenter.of(this).getString("enter_from"))
                    .pageType(getPageType())
                    .elementFrom("be_null")
                    .elementType("top_navigation_bar")
                    .tabName(navigationTab.tabNameEng)
                    .send();
            return null;
        });
        tabView.setTabs(items);
    }

    @Override
    public void setSize(int left, int top) {

    }

    /**
     * Returns a new list holding only entries whose value is non-empty and not "-". A null or
     * empty input gives an empty list, never null. Example: values ["3", "", "-", "5"] keep "3"
     * and "5".
     */
    private List<KeyValue> filterValidItems(final List<KeyValue> list) {
        final List<KeyValue> keyValues = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return keyValues;
        }
        for (KeyValue keyValue : list) {
            final String value = keyValue.getValue();
            if (TextUtils.isEmpty(value) || "-".equals(value)) {
                continue;
            }
            keyValues.add(keyValue);
        }
        return keyValues;
    }

    public Contact getRealtorContact() {
        // Requires subscribeView to be set; the callers then check the returned contact for null.
        return subscribeView.getmContact();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.detail_activity2;
    }

    @Override
    protected DetailPageInfo createParams() {
        return new NeighborhoodDetailConfig();
    }

    @Override
    protected DetailSubViewContainer createDetailSubView() {
        return new SubViewContainer(this);
    }

    @Override
    public void share() {
        // Shares whatever showShare last built; both beans are null if no share info has arrived.
        share(this, shareBean, null, shareReportBean);
    }

    @Override
    public IDetailSubView createHeaderView() {
        return new LoadingView(this);
    }

    @Override
    public com.bytedance.apm.trace.a.b getPageTracer() {
        // Returns a new instance tagged neighborhood_detail only when the FPS monitoring switch is
        // on; otherwise null.
        return MonitorToutiao.getFpsSwitchStatus() ?
                new com.bytedance.apm.trace.a.b("neighborhood_detail") : null;
    }

    @Override
    public boolean isViewAlive() {
        // Reports the title view's subscribed state, and false before the title view exists.
        // setHeaderVisible uses it as the already-followed test.
        if (titleView != null) {
            return titleView.isSubscribed();
        }
        return false;
    }

    @Override
    protected void bindViews() {
        // The base class must run first so titleView exists before the tab bar is added to it.
        super.bindViews();
        tabView = new DetailNavigationBar(this);
        titleView.addNavSubView(tabView);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paging of the recommendation list is switched off on this page.
        recommendList.setLoadingMoreEnabled(false);
        // Adds 12dp of padding above and below the bottom bar.
        int padding = UIUtils.dip2Pixel(getContext(), 12);
        bottomView.setPadding(0, padding, 0, padding);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stay time is the time since resumeTime. For example, resuming at 10000 ms and pausing at
        // 25000 ms reports 15000.
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayPage("neighborhood_detail", enterFrom, elementFrom, cardType, stayTime, String.valueOf(rank), logPb);
    }

    @Override
    public void showEmptyView() {
        // The page still shows its recommendation list and marks content as shown, so pending
        // sub-view refreshes still run.
        recommendList.setVisibility(View.VISIBLE);
        contentShown = true;
        if (shouldCheckSubViews) {
            refreshSubViews();
        }
        // Lets the content container take focus before its children.
        nestedContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Falls back to id 1 when the intent carries no neighborhood id.
        houseId = getIntent().getLongExtra("KEY_NEIGHBORHOOD_ID", 1);
        // Publishes the id as group_id in the page's DataCenter for components that read from it.
        DataCenter.of(this).putString("group_id", "" + houseId);
    }
    
    @Override
    protected void onDetailReady() {
        // Reports go_detail once the detail is ready, with card type, rank, sources and log_pb.
        Report.create("go_detail")
                .pageType("neighborhood_detail")
                .cardType(cardType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .elementType("be_null")
                .rank(String.valueOf(rank))
                .logPd(logPb)
                .groupId(String.valueOf(houseId))
                .originFrom(originFrom)
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .send();
    }

    @Override
    public void refreshData() {
        // Only reports an IM message click, noting whether unread messages exist; no data is
        // reloaded.
        Report.create("click_im_message")
                .pageType("neighborhood_detail")
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .cardType("left_pic")
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .logPd(logPb)
                .put("with_tips", hasUnreadMessage())
                .send();
    }

    protected NeighborhoodDetailPresenter newPresenter(final Context context) {
        // The presenter shares scrollBinder, the same binder the map view is attached to.
        return new NeighborhoodDetailPresenter(context, scrollBinder);
    }

    protected MvpPresenter createPresenter(Context context) {
        // Delegates to newPresenter so a subclass can swap the presenter type.
        return newPresenter(context);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change is measured; later ones return at once.
        if (windowFocusReported) {
            return;
        }
        windowFocusReported = true;
        // Measured from createTime. The flag is already set, so a discarded value is never
        // retried.
        final long duration = System.currentTimeMillis() - createTime;

        // Only launches within one second are recorded. For example, 850 ms is sent and 1200 ms is
        // dropped.
        if (duration > 1000) {
            return;
        }

        // Any failure in building or sending the metric is swallowed so it cannot affect the page.
        try {
            JSONObject extJson = new JSONObject();
            extJson.put("duration", duration);
            MonitorUtils.monitorStatusAndDuration("boot_duration_neighborhood", 1, extJson, null);
        } catch (Throwable ignore) {

        }
    }

    @Override
    public IDetailSubView createBasicInfoView(final NeighborhoodInfo info) {
        // No info, or no base info, means no basic info section.
        if (info == null || info.getBaseInfo() == null) {
            return null;
        }

        // The filtered list only decides whether the section appears; the view is then given
        // info.getBaseInfo() as is.
        List<KeyValue> baseInfo = filterValidItems(info.getBaseInfo());
        if (Lists.isEmpty(baseInfo)) {
            return null;
        }

        NeighborhoodInfoView neighborhoodInfoView = new NeighborhoodInfoView(this) {
            @Override
            public void onReportBundle(HouseReportBundle reportBundle) {
                Report.create("element_show")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(NeighborDetailActivity.this.getPageType())
                        .elementType("neighborhood_info")
                        .elementFrom("be_null")
                        .groupId("" + houseId)
                        .logPd(logPb)
                        .send();
            }
        };
        neighborhoodInfoView.setOnClickListener(new ClickListenerAdapter() {
            public void doClick(View v) {
                // The payload is built when the stream is subscribed. The modules entry and
                // report_params are each nested as JSON strings inside one JSON object, and the
                // subscription is composed with the activity's lifecycle binding.
                Observable.create(emitter -> {
                    Map<String, String> tracerDataMap = new HashMap<>();
                    tracerDataMap.put("enter_from", NeighborDetailActivity.this.getPageType());
                    tracerDataMap.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    tracerDataMap.put("element_from", "neighborhood_info");
                    
                    JsonObject data = new JsonObject();
                    // The modules are added only when present; otherwise the page receives only
                    // report_params.
                    if (info != null && info.getNeighborhoodDetailModules() != null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.add("neighborhood_detail_modules", info.getNeighborhoodDetailModules());
                        data.addProperty("neighbor_info_page", jsonObject.toString());
                    }
                    data.addProperty("report_params", GsonUtils.toJson(tracerDataMap));
                    emitter.onNext(data.toString());
                    emitter.onComplete();
                })
                        .observeOn(Schedulers.computation())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(NeighborDetailActivity.this.bindToLifecycle())
                        .subscribe(o -> {
                    // The payload string becomes the argument of a Flutter route for the
                    // neighborhood info list.
                    final String schema = FlutterSchemaUtils.getFlutterSchema("/neighbor_info_list_page", (String)o);
                    AppUtil.startAdsAppActivity(NeighborDetailActivity.this, schema);
                    
                });
            }
        });
        neighborhoodInfoView.setData(info.getBaseInfo());
        return neighborhoodInfoView;
    }

    @Override
    public IDetailSubView createSpacerView(final boolean shouldShowTop) {
        // Built only once, so later calls return the same view and showSecondHandHouses can fill
        // it.
        if (saleHouseView == null) {
            saleHouseView = new NeighborhoodOnsaleListView(this) {
                @Override
                public void onReportBundle(HouseReportBundle reportBundle) {
                    Report.create("element_show")
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom(enterFrom)
                            .elementFrom("be_null")
                            .pageType(NeighborDetailActivity.this.getPageType())
                            .elementType("neighborhood_sale_house")
                            .groupId("" + houseId)
                            .logPd(logPb)
                            .send();
                }

                @Override
                public String getName() {
                    return "neighborhood_sale_house";
                }
            };

            // Data is bound right away instead of through the idle-handler path.
            saleHouseView.setBindDataWithIdleHandler(false);
            // Item taps open old-house details and exposures report house_show, both as
            // neighborhood_sale_house. When shouldShowTop is false, 12dp of padding goes on the
            // left, top and right; the bottom is always 0.
            saleHouseView.setTitle2(getString(R.string.neighbourhood_onsale_house_title))
                    .setOnItemClickListener(new HouseClickHandler(this, getPageType(), "neighborhood_sale_house", ""))
                    .setOnItemExposeListener(new HouseShowReporter(this, enterFrom, "neighborhood_sale_house", getPageType()))
                    .setPadding(
                            shouldShowTop ? 0 : (int) UIUtils.dip2Px(getApplicationContext(), 12),
                            shouldShowTop ? 0 : (int) UIUtils.dip2Px(getApplicationContext(), 12),
                            shouldShowTop ? 0 : (int) UIUtils.dip2Px(getApplicationContext(), 12),
                            0);
        }

        return saleHouseView;
    }

    @Override
    public IDetailSubView createHouseTypeView(HouseTypeWrapper houseTypeWrapper) {
        // Null or empty house-type data leaves the section out.
        if (houseTypeWrapper == null || houseTypeWrapper.isEmpty()) {
            return null;
        }
        HouseTypeSection houseTypeSection = new HouseTypeSection(this);
        // The section gets the whole neighborhood data in addition to its house types.
        houseTypeSection.setNeighborhoodInfo(houseData);
        houseTypeSection.setTitle(getResources().getString(R.string.neighbourhood_house_type));
        houseTypeSection.bindHouseTypes(houseTypeWrapper);
        return houseTypeSection;
    }

    @Override
    public IDetailSubView createRelatedHouseView(HomepageSecondHandHouse secondHandHouses) {
        // No data means no related-house section.
        if (secondHandHouses == null) {
            return null;
        }

        String title = getString(R.string.neighbourhood_related_house_title);
        NeighborhoodOnsaleListView listView = new NeighborhoodOnsaleListView(this) {
            @Override
            public void onReportBundle(HouseReportBundle reportBundle) {
                Report.create("element_show")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(NeighborDetailActivity.this.getPageType())
                        .elementFrom("be_null")
                        .elementType("related")
                        .groupId("" + houseId)
                        .logPd(logPb)
                        .send();
            }

            @Override
            public String getName() {
                return "related";
            }
        };
        // Tap and exposure reports are tagged related. The flag passed to bindData is true when
        // the total is at most 5. "View all" opens the old-house list with 0 in the id slot and
        // this neighborhood sent as related_neighborhood_id in the tracer map.
        listView.setTitle2(title)
                .setOnItemClickListener(new HouseClickHandler(this, getPageType(), "related", ""))
                .setOnItemExposeListener(new HouseShowReporter(this, enterFrom, "related", getPageType()))
                .setOnAllClickListener(() -> {
            HashMap<String, String> tracerDataMap = new HashMap<>();
            tracerDataMap.put("enter_from", getPageType());
            tracerDataMap.put("page_type", "old_list");
            tracerDataMap.put("enter_type", "click");
            tracerDataMap.put("related_neighborhood_id", "" + houseId);
            openNeighborhoodListWithParams(this, title, HouseBaseInfo.OLD_HOUSE, 0, 0, 0, getPageType(), "be_null", "old_list", "related", "94349530187", tracerDataMap);
            return null;
        }).bindData(secondHandHouses, secondHandHouses.getTotal() <= 5);
        return listView;
    }


    @Subscriber
    public void startGalleryActivity(PhotoCountEvent event) {
        // ignore events posted for another instance of this page
        if (!lastActivityId.equals(NeighborDetailActivity.this.toString())) {
            return;
        }
        // The gallery bundle is built from the bottom bar's realtor contact, so without one no
        // gallery opens.
        if (getRealtorContact() == null) {
            return;
        }
        // The context's hash code is used as the bundle id, and event.count is the photo index to
        // start on.
        BundleData data = new BundleData(getContext().hashCode(), getRealtorContact().getRealtorName(),
                getRealtorContact().getRealtorAgencyName(),
                getRealtorContact().getRealtorAvatarUrl(),
                getRealtorContact().getShowRealtorInfo(),
                getRealtorContact().getBusinessLicense(),
                getRealtorContact().getCertificateUrl(),
                getRealtorContact().getChatOpenurl(),
                getRealtorContact().getChatButtonText(),
                getRealtorContact().getMainPageInfo(),
                getRealtorContact().getCallButtonText(),
                getRealtorContact().getRealtorId(),
                getRealtorContact().getPhone(),
                subscribeView.getPageType(),
                String.valueOf(houseId),
                subscribeView.getHouseType(),
                logPb,
                cardType,
                enterFrom,
                elementFrom,
                rank,
                event.count,
                isViewAlive(), null, shareBean, shareReportBean);
        // Preselects the tapped photo by its URL.
        data.selectUrl = event.origin;
        // Passes the loaded album and the agency list along with the bundle.
        HouseDetailGalleryActivityV2.start(getContext(), data, houseData.photoAlbum, getAgencyInfos());
    }

    @Override
    public IDetailSubView createInfoView(NeighborhoodInfo info) {
        if (info == null) {
            return null;
        }

        NeighborhoodTitleSubView titleSubView = new NeighborhoodTitleSubView(this);
        titleSubView
                .setOnForsaleCountClickListener(value -> {
                    Map<String, String> tracerDataMap = new HashMap<>();
                    tracerDataMap.put("enter_from", "neighborhood_detail");
                    tracerDataMap.put("page_type", "old_list");
                    openNeighborhoodListWithParams(
                            this,
                            getString(R.string.neighbourhood_onsale_house_title),
                            HouseBaseInfo.OLD_HOUSE,
                            houseId,
                            0,
                            0,
                            "neighborhood_detail",
                            info.getLogPb(),
                            "old_list",
                            "sale_house",
                            "94349530202",
                            tracerDataMap);
                    return null;
                })
                .setOnCoreLocalInfoClickListener(() -> {
                    // Without neighbor info the location tap does nothing.
                    NeighborInfo neighborInfo = info.getNeighborInfo();
                    if (neighborInfo != null) {
                        try {
                            // Coordinates are parsed from strings; a missing or malformed value
                            // throws, is caught, and the tap does nothing.
                            MapRouter.openMapLocationWithCategory(
                                    this,
                                    null,
                                    Double.parseDouble(neighborInfo.getGaodeLat()),
                                    Double.parseDouble(neighborInfo.getGaodeLng()),
                                    neighborInfo.getName(), "" + houseId,
                                    info.getLogPb(), "", getPageType(),
                                    "top_map", neighborInfo.isPanorama());
                        } catch (NumberFormatException | NullPointerException ignored) {

                        }
                    }
                    return null;
                })
                .setOnCorePriceClickListener(() -> {
                    // Builds the price page's payload when subscribed: the info as a JSON string
                    // under neighbor_info, plus report_params.
                    Observable.create(emitter -> {
                        Map<String, String> tracerDataMap = new HashMap<>();
                        tracerDataMap.put("enter_from", getPageType());
                        tracerDataMap.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                        tracerDataMap.put("element_from", "average_price");

                        JsonObject data = new JsonObject();
                        // The whole info object is serialized with Gson; the removals below shrink
                        // it before it is sent.
                        JsonElement element = new Gson().toJsonTree(info);
                        // strip fields the price page does not use
                        if (element instanceof JsonObject) {
                            element.getAsJsonObject().remove("base_info");
                            element.getAsJsonObject().remove("neighborhood_image");
                            element.getAsJsonObject().remove("total_sales");
                            element.getAsJsonObject().remove("recommended_realtors");
                            element.getAsJsonObject().remove("question");
                            element.getAsJsonObject().remove("comments");
                            element.getAsJsonObject().remove("sale_house_entrance");
                            element.getAsJsonObject().remove("album_info");
                            element.getAsJsonObject().remove("neighborhood_top_images");
                            element.getAsJsonObject().remove("neighborhood_sale_house_info");
                            element.getAsJsonObject().remove("neighborhood_top_images");
                            element.getAsJsonObject().remove("recommend_realtors_associate_info");
                            element.getAsJsonObject().remove("highlighted_realtor_associate_info");
                            element.getAsJsonObject().remove("neighborhood_detail_modules");
                        }
                        // The trimmed info is nested as a string, and so is report_params.
                        data.addProperty("neighbor_info", element.toString());
                        data.addProperty("report_params", GsonUtils.toJson(tracerDataMap));
                        emitter.onNext(data.toString());
                        emitter.onComplete();
                    })
                            .observeOn(Schedulers.computation())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(o -> {
                        // The payload becomes the argument of the Flutter price-detail route.
                        final String schema = FlutterSchemaUtils.getFlutterSchema("/neighbor_price_detail", (String)o);
                        AppUtil.startAdsAppActivity(NeighborDetailActivity.this, schema);

                    });

                    return null;
                })
                .setOnTradeCountClickListener((schema) -> {
                    // The schema for the trade count comes with the click, and origin_from and
                    // enter_from are appended to it before it opens.
                    Map<String, String> tracerDataMap = new HashMap<>();
                    tracerDataMap.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    tracerDataMap.put("enter_from", getPageType());
                    AppUtil.startAdsAppActivity(NeighborDetailActivity.this, SchemaUtil.appendParams(schema, tracerDataMap).toString());
                    return null;
                })
                .setData(info);
        return titleSubView;
    }

    @Override
    public void showToast(String type) {
        // Question exposures use the group id from the loaded data, not houseId.
        if ("neighborhood_question".equals(type)) {
            ReportHelper.reportElementShowWenda(enterFrom, ReportGlobalData.getInstance().getOriginFrom(), "neighborhood_detail", "neighborhood_question", String.valueOf(houseData.getGroupId()), logPb);
        } else if ("neighborhood_strategy".equals(type)) {
            // Strategy exposures carry a fixed event tracking id.
            Report.create("element_show")
                    .eventTrackingId("113187")
                    .pageType(getPageType())
                    .elementType("neighborhood_test_evaluate")
                    .groupId("" + houseId)
                    .logPd(logPb)
                    .send();
        } else if ("neighborhood_comment".equals(type)) {

        } else {
            // Every type not matched above, except comment, goes through the generic element_show
            // report with rank and source.
            ReportHelper.reportElementShow(type, "neighborhood_detail", logPb, String.valueOf(rank), enterFrom);
        }
    }

    @Subscriber
    public void startGalleryListActivity(ValueHolder holder) {
        // ignore events posted for another instance of this page
        if (!lastActivityId.equals(NeighborDetailActivity.this.toString())
                || houseData.photoAlbum == null
                || houseData.photoAlbum.tabList == null) {
            return;
        }
        // Turns the album's tabs into group infos for the album page.
        ArrayList<GroupInfo> groupInfoList = PhotoAlbumHelper.buildGroupInfos(houseData.photoAlbum);
        Intent intent = new Intent(NeighborDetailActivity.this, HousePhotoAlbumActivity.class);
        intent.putExtra("extra_group_info", groupInfoList);
        intent.putExtra("group_id", String.valueOf(houseId));
        intent.putExtra("page_type", getPageType());
        intent.putExtra("log_pb", logPb);
        intent.putExtra("hide_subscribe_view", true);
        // Fixed title text for the album page.
        intent.putExtra("title_text", "小区相册");
        // The realtor bundle is attached only when the bottom bar has a contact; otherwise the
        // album opens without it.
        Contact contact = subscribeView.getmContact();
        if (contact != null) {
            // Same bundle as for the single-photo gallery, but starting at index 0.
            BundleData bundleData = new BundleData(getContext().hashCode(), getRealtorContact().getRealtorName(),
                    getRealtorContact().getRealtorAgencyName(),
                    getRealtorContact().getRealtorAvatarUrl(),
                    getRealtorContact().getShowRealtorInfo(),
                    getRealtorContact().getBusinessLicense(),
                    getRealtorContact().getCertificateUrl(),
                    getRealtorContact().getChatOpenurl(),
                    getRealtorContact().getChatButtonText(),
                    getRealtorContact().getMainPageInfo(),
                    getRealtorContact().getCallButtonText(),
                    getRealtorContact().getRealtorId(),
                    getRealtorContact().getPhone(),
                    subscribeView.getPageType(),
                    String.valueOf(houseId),
                    subscribeView.getHouseType(),
                    logPb,
                    cardType,
                    enterFrom,
                    elementFrom,
                    rank,
                    0,
                    isViewAlive(), null, shareBean, shareReportBean);
            // Sets target type 1, clears associate info and copies the contact's phone setting.
            bundleData.setTargetType(1);
            bundleData.setAssociateInfo(null);
            bundleData.setEnablePhone(contact.isEnablePhone());
            intent.putExtra("extra_key_bundle", bundleData);
        }
        startActivity(intent);

        // Reported after the page opens; element_from is the holder's value, and search_id comes
        // from log_pb.
        Report.create("picture_gallery")
                .pageType(getPageType())
                .elementFrom(holder.value)
                .groupId(String.valueOf(houseId))
                .logPd(logPb)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .searchId(ReportConverter.getSearchIdFromLogPb(logPb))
                .eventTrackingId("107652")
                .send();
    }

    @Override
    public IDetailSubView createNeighborhoodListView(final NeighborhoodList neighborhoodList) {
        // Needs more than two nearby neighborhoods: 2 items give no section, 3 give one.
        if (Lists.isEmpty(neighborhoodList.getItems()) || neighborhoodList.getItems().size() <= 2) {
            return null;
        }

        final NeighborhoodAroundView relatedView = new NeighborhoodAroundView(this) {
            @Override
            public void onReportBundle(HouseReportBundle reportBundle) {
                Report.create("element_show")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(NeighborDetailActivity.this.getPageType())
                        .elementFrom("be_null")
                        .elementType("related_neighborhood")
                        .groupId("" + houseId)
                        .logPd(logPb)
                        .send();
            }
        };
        // The view shares this activity's visibility array, so its state outlives the view.
        relatedView.setVisibleList(visibilityFlags);
        relatedView.setData(neighborhoodList);
        // The title opens the related-neighborhood list for this neighborhood.
        relatedView.setTitleClickAction(() -> {
            SmartRouter.buildRoute(NeighborDetailActivity.this, "//house/neighborhood/related_list")
                    .withParam("origin_from", ReportGlobalData.getInstance().getOriginFrom())
                    .withParam("enter_from", getPageType())
                    .withParam("element_from", "related_neighborhood")
                    .withParam("enter_type", "click")
                    .withParam("category_name", "neighborhood_list")
                    .withParam("isShowNeighborhood", 1)
                    .withParam("KEY_NEIGHBORHOOD_ID", houseId)
                    .withParam("KEY_SOURCE_PAGE", getPageType())
                    .withParam("page_type", "neighborhood_list")
                    .open();
            return null;
        }).setItemClickAction((item, pos) -> {
            // Items are assumed to be neighborhood item infos; a bad id or any other exception is
            // caught, and the tap does nothing.
            NeighborhoodItemInfo info = (NeighborhoodItemInfo) item;
            try {
                HouseRouter.openNeighborhoodDetail(this, true, Long.parseLong(info.getId()), rank, getPageType(), "related_neighborhood", null, "slide", info.getLogPb(), null);
            } catch (Exception e) {
            }
            return null;
        }).setSlideScrollCallback(new SlideScrollCallback() {
            @Override
            public boolean isItemVisible(View view) {
                // An item counts as visible while its left edge, in window coordinates, is left of
                // the screen width.
                int loc[] = new int[2];
                view.getLocationInWindow(loc);
                return loc[0] < screenWidth;
            }

            @Override
            public void onItemShow(int position, String groupId, String logPb, String searchId, String imprId) {
                // Each shown item is reported with its own log_pb, search id and impression id,
                // and its position as rank.
                Report.create("house_show")
                        .logPd(logPb)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(getPageType())
                        .elementType("related_neighborhood")
                        .rank(String.valueOf(position))
                        .houseType("neighborhood")
                        .groupId(groupId)
                        .imprId(imprId)
                        .searchId(searchId)
                        .send();
            }
        });
        return relatedView;
    }

    /**
     * Opens a tapped house as a second-hand house. It holds the activity weakly so the listener does not
     * keep a closed page alive, and taps after that are dropped. Arguments are stored in the order
     * given; callers pass the page type as enterFrom and "" as pageType.
     */
    private static class HouseClickHandler implements Function2<HouseItem, Integer, Unit> {
        private final WeakReference<Activity> activityRef;
        private final String enterFrom;
        private final String elementType;
        private final String pageType;

        public HouseClickHandler(Activity activity, String enterFrom, String elementType, String pageType) {
            activityRef = new WeakReference<>(activity);
            this.enterFrom = enterFrom;
            this.elementType = elementType;
            this.pageType = pageType;

        }

        @Override
        public Unit invoke(HouseItem houseItem, Integer pos) {
            // Once the activity has been collected, taps are dropped.
            Activity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            // The item id must parse as a long, and the list position becomes the rank.
            HouseRouter.openHouseDetail(
                    activity,
                    new HouseRouteParamsBuilder()
                            .setGroupId(Long.parseLong(houseItem.getId()))
                            .setRank(pos)
                            .setEnterFrom(enterFrom)
                            .setElementFrom(elementType)
                            .setPageType(pageType)
                            .setLogPb(houseItem.getLogPb())
                            .setHouseType(HouseBaseInfo.OLD_HOUSE)
                            .build(),
                    null);
            return null;
        }
    }

    /**
     * Reports item exposure as house_show with house type old. It holds the activity weakly and
     * uses it only as a liveness check. Unlike HouseClickHandler, callers pass the real page type
     * as pageType.
     */
    private static class HouseShowReporter implements Function2<HouseItem, Integer, Unit> {
        private final WeakReference<Activity> activityRef;
        private final String enterFrom;
        private final String elementType;
        private final String pageType;


        public HouseShowReporter(Activity activity, String enterFrom, String elementType, String pageType)  {
            activityRef = new WeakReference<>(activity);
            this.enterFrom = enterFrom;
            this.elementType = elementType;
            this.pageType = pageType;
        }

        @Override
        public Unit invoke(HouseItem item, Integer pos) {
            // Reports stop once the activity has been collected.
            Activity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            Report
                    .create("house_show")
                    .logPd(item.getLogPb())
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .enterFrom(enterFrom)
                    .pageType(pageType)
                    .elementType(elementType)
                    .rank(String.valueOf(pos))
                    .houseType("old")
                    .groupId(item.getId())
                    .imprId(item.getImprId())
                    .searchId(item.getSearchId())
                    .send();
            return null;
        }
    }

    /**
     * Follow toggle. isVisible reaches navigateToPageWithFlag; it also decides whether a follow click is
     * reported and whether the offline check applies.
     */
    @Override
    public void setHeaderVisible(boolean isVisible) {
        // Without loaded data there is no group id to follow.
        if (houseData == null) {
            return;
        }
        // already followed: this action unfollows
        if (isViewAlive()) {
            ReportHelper.reportClickDeleteFollow("neighborhood_detail", logPb);
        } else if (!isVisible) {
            ReportHelper.reportClickFollow("neighborhood_detail", logPb, cardType, enterFrom, elementFrom, String.valueOf(rank));
            
        }
        // The offline check applies only when isVisible is false: a toast is shown and nothing is
        // sent.
        if (!NetworkUtils.isNetworkAvailable(getContext()) && !isVisible) {
            ToastUtils.showToast(getContext(), getResources().getString(com.f100.housedetail.R.string.not_network_tip));
            return;
        }
        // When already followed, the unfollow call runs without the flag; otherwise the flag is
        // passed on.
        if (isViewAlive()) {
            ((NeighborhoodDetailPresenter) getPresenter()).navigateToPage(houseData.getGroupId(), 4, 4);
        } else {
            ((NeighborhoodDetailPresenter) getPresenter()).navigateToPageWithFlag(houseData.getGroupId(), 4, 4, isVisible);
        }
    }

    @Override
    public IDetailSubView createSaleEntranceView(OldSaleHouseEntrance saleHouseEntrance) {
        // All four texts and the URL must be non-empty, or the entrance is left out.
        if (saleHouseEntrance == null
                || TextUtils.isEmpty(saleHouseEntrance.getTitle())
                || TextUtils.isEmpty(saleHouseEntrance.getSubtitle())
                || TextUtils.isEmpty(saleHouseEntrance.getButtonText())
                || TextUtils.isEmpty(saleHouseEntrance.getOpenUrl())) {
            return null;
        }
        SellHouseSubView subView = new SellHouseSubView(this);
        // A tap reports click_options and then opens the entrance URL with origin_from added.
        subView.setOnSellBtnListener(() -> {
            Report.create("click_options")
                    .pageType("neighborhood_detail")
                    .elementType("driving_sale_house")
                    .clickPosition("button")
                    .send();
            SmartRouter.buildRoute(getContext(), saleHouseEntrance.getOpenUrl())
                    .withParam("origin_from", ReportGlobalData.getInstance().getOriginFrom())
                    .open();
        });
        subView.setTexts(saleHouseEntrance.getTitle(), saleHouseEntrance.getSubtitle(), saleHouseEntrance.getButtonText());
        return subView;
    }

    @Override
    public IDetailSubView createPhotoAlbumView(PhotoAlbum album, PhotoAlbum fullPhotoAlbum) {
        // Reuses the header while it is still attached; otherwise builds a new album banner.
        if (!containsSubView(bannerView2)) {
            bannerView2 = new NewDetailBannerSubView(this);
        }
        // Auto-scroll is off, and the photo count shown is computed from the album.
        bannerView2
                .setAutoScroll(false)
                .showAlbum(album, PhotoAlbumHelper.countPhotos(album), false);
        // No panorama is inserted here, so positions pass through unchanged and allData is null.
        bannerView2.setPageClickListener((data, position, isAutoScroll) -> showBannerData(null, data, position, true));
        bannerView2.setPageType("neighborhood_detail");
        bannerView2.setEnterFrom(enterFrom);
        bannerView2.setGroupId(String.valueOf(houseId));
        bannerView2.setLogPb(logPb);
        // Picture exposures are reported as small images, using the shared reported/exposed
        // element collections.
        bannerView2.bindSelectionSets((pageTitle, position, isNewElement) ->
                ReportHelper.reportPictureShow("neighborhood_detail", String.valueOf(houseId), pageTitle, "small", logPb, isNewElement),
                reportedElements, exposedElements);
        return bannerView2;
    }

    @Override
    public IDetailSubView createSecondHandView(HomepageSecondHandHouse secondHandHouse, long code_query_id) {
        // Needs at least one primary item.
        if (secondHandHouse == null || Lists.isEmpty(secondHandHouse.getPrimaryItems())) {
            return null;
        }

        NeighborhoodOnsaleListView relatedView = new NeighborhoodOnsaleListView(this) {
            @Override
            public void onReportBundle(HouseReportBundle reportBundle) {
                Report.create("element_show")
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom(enterFrom)
                        .pageType(NeighborDetailActivity.this.getPageType())
                        .elementFrom("be_null")
                        .elementType("search_related")
                        .groupId("" + houseId)
                        .logPd(logPb)
                        .send();
            }

            @Override
            public String getName() {
                return "search_related";
            }
        };
        // Taps and exposures are tagged search_related; the flag passed to bindData is always true
        // here.
        relatedView.setTitle2(getString(R.string.neighbourhood_recommend_house_title))
                .setOnItemClickListener(new HouseClickHandler(this, getPageType(), "search_related", ""))
                .setOnItemExposeListener(new HouseShowReporter(this, enterFrom, "search_related", getPageType()))
                .bindData(secondHandHouse, true);
        return relatedView;
    }

    @Override
    public IDetailSubView createCommentView(Comment comment, NeighborhoodEvaluation neighborhoodEvaluation, Question question, String fromGid) {
        // The section appears when there is a question, or when the comment has content whose list
        // passes the helper check.
        if (question == null && (comment == null || comment.getContent() == null || com.bytedance.apm.util.i.a(comment.getContent().getList()))) {
            return null;
        }
        NeighborhoodCommentView commentView = new NeighborhoodCommentView(this);
        // Report parameters are set before the data is bound.
        commentView.setReportParams(getPageType(), ReportGlobalData.getInstance().getOriginFrom(), logPb, enterFrom);
        commentView.setFromGid(fromGid);
        commentView.bindData(comment, neighborhoodEvaluation, question, fromGid);
        return commentView;
    }

    @Override
    public IDetailSubView createMapView(String location, String neighborhoodName, float width, float height, GaodeStaticMapImage gaodeMapJson, boolean coverHouse) {
        // A new map view is built on every call and attached to the page's scroll binder before
        // its location is set.
        NeighborAroundSnapMapView nbMapView = new NeighborAroundSnapMapView(this);
        nbMapView.bindSnapMapView(this, scrollBinder);
        nbMapView.updateLocation(location, neighborhoodName, width, height, gaodeMapJson, coverHouse);
        return nbMapView;
    }
}
