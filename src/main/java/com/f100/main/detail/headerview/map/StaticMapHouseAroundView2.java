/*
 * Detail-page card that shows a house's surroundings: a title, an address row, an optional support
 * row that opens a chat link, and an embedded NeighborAroundSnapMapView for the static map.
 * bindSnapMapView must run first, because it inflates the layout and looks up every child view the
 * later calls write to. bindHouseInfo then fills the text rows and click handling from a
 * NewHouseLocation. updateMap forwards coordinates and the map image to the embedded view and
 * keeps the group id and image. onDataChecked attaches those kept values when it reports bad map
 * data to monitoring.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.f100.android.R;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.common.Contact;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.callback.PostTaskRunner;
import com.f100.main.detail.headerview.neighborhood.NeighborAroundSnapMapView;
import com.f100.main.detail.helper.DetailPlaceholder;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.neew.NewHouseLocation;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.houselistmap.PoiSearchService;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StaticMapHouseAroundView2 extends LinearLayout
        implements DetailCardContainer.SubViewPaddingStyle, StaticMapDataListener, IDetailSubView {

    GaodeStaticMapImage mapImage;
    private Map<String, List<PoiSearchService.FPoiItem>> poiCache = new ConcurrentHashMap<>(4);
    private String groupId;
    private LinearLayout locationLayout;
    private TextView locationView;
    private LinearLayout supportLayout;
    private TextView supportView;
    private NeighborAroundSnapMapView snapMapView;
    private TextView titleView;
    /**
     * -1 means unset; getCluePage turns it into an empty string rather than "-1".
     */
    private int cluePage = -1;
    private String cluePageType;
    private Bundle reportExtras;

    private String getCluePage() {
        return cluePage != -1 ? String.valueOf(cluePage) : "";
    }

    private String getCluePageType() {
        // The report getters fall back to "be_null" when no extras bundle was given or the key is
        // absent.
        return reportExtras != null ? reportExtras.getString("page_type", "be_null") : "be_null";
    }

    private String getEnterFrom() {
        return reportExtras != null ? reportExtras.getString("enter_from", "be_null") : "be_null";
    }

    private String getLogPb() {
        return reportExtras != null ? reportExtras.getString("log_pb", "be_null") : "be_null";
    }

    private String getRank() {
        // Unlike the string getters, a bundle without a rank key yields "0" here; only a missing
        // bundle gives "be_null".
        return reportExtras != null ? String.valueOf(reportExtras.getInt("rank", 0)) : "be_null";
    }

    public void setCluePage(int cluePage) {
        this.cluePage = cluePage;
    }

    public void setCluePageType(String cluePageType) {
        this.cluePageType = cluePageType;
    }

    public void setReportExtras(Bundle reportExtras) {
        this.reportExtras = reportExtras;
    }

    public void setTitle(String title) {
        UIUtils.setText(titleView, title);
    }

    public StaticMapHouseAroundView2(Context context) {
        super(context);
    }

    @Override
    public void setCustomPadding(View view) {
        // Applies 12dp of top and bottom padding, converted to pixels for the current display, and
        // no horizontal padding.
        view.setPadding(0, (int) com.bytedance.depend.utility.UIUtils.dip2Px(getContext(), 12), 0,
                (int) com.bytedance.depend.utility.UIUtils.dip2Px(getContext(), 12));
    }

    public void bindSnapMapView(MapSnapCallback snapCallback, PostTaskRunner taskRunner) {
        // Inflates the card layout into this view. updateMap later dereferences titleView without
        // a null check, so this method has to run before it.
        LayoutInflater.from(getContext())
                .inflate(R.layout.static_map_house_around_subview, this);
        titleView = findViewById(R.id.static_map_title);
        locationLayout = findViewById(R.id.static_map_location_layout);
        locationView = findViewById(R.id.static_map_location);
        supportLayout = findViewById(R.id.static_map_support_layout);
        supportView = findViewById(R.id.static_map_support);
        snapMapView = findViewById(R.id.around_snap_map_view);
        // The embedded map receives the snapshot callback and task runner only if the layout
        // actually contains it.
        if (snapMapView != null) {
            snapMapView.bindSnapMapView(snapCallback, taskRunner);
        }
    }

    @Override
    public void onDataChecked(boolean ok, String message) {
        // A passing check reports nothing. A failing one sends a status-rate event and an
        // ensure-not-reach-here record under the same key with the same parameters.
        if (!ok) {
            Map<String, String> params = new HashMap<>();
            // A null message or a missing image is stored as the string "null". groupId is
            // whatever updateMap last stored.
            params.put("message", message == null ? "null" : message);
            params.put("url", mapImage == null ? "null" : mapImage.getUrl());
            params.put("groupId", groupId);
            params.put("page", getContext().getClass().getSimpleName());
            MonitorUtils.monitorStatusRate("f_static_map_bad_data", 1, new JSONObject(params));
            ExceptionMonitor.ensureNotReachHere("f_static_map_bad_data", params);
        }
    }

    public void bindHouseInfo(final NewHouseLocation location, final HouseReportBundle reportBundle, final Contact contact) {
        // A null location leaves both rows exactly as they were instead of hiding them.
        if (location == null) {
            return;
        }

        if (location.getLocation() != null) {
            UIUtils.setViewVisibility(locationLayout, View.VISIBLE);
            UIUtils.setText(locationView, location.getLocation());
        } else {
            UIUtils.setViewVisibility(locationLayout, View.GONE);
        }

        // The support row is shown only when surrounding data exists and both its text and its
        // chat URL are non-empty; otherwise it is hidden.
        if (location.getSurrounding() != null && !TextUtils.isEmpty(location.getSurrounding().text) && !TextUtils.isEmpty(location.getSurrounding().chatOpenUrl)) {
            UIUtils.setViewVisibility(supportLayout, View.VISIBLE);
            UIUtils.setText(supportView, location.getSurrounding().text);
            supportLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The URL is read and decoded at click time, so it reflects the location
                    // object's state at that moment. If decoding yields an empty string, the click
                    // does nothing and no event is reported.
                    String openUrl = HouseDetailUtils.decodeUrl(location.getSurrounding().chatOpenUrl);
                    if (!TextUtils.isEmpty(openUrl)) {
                        // Appends association info, page type and log_pb from the report bundle to
                        // the decoded link before opening it.
                        openUrl = AdsUrlBuilder.from(openUrl)
                                .associateInfo(AssociateInfoUtils.getUrlInfo(location.getAssociateInfo()))
                                .pageType(reportBundle.getPageType())
                                .logPb(reportBundle.getLogPb())
                                .build();
                        AppUtil.startAdsAppActivity(getContext(), openUrl);
                        // After the target is launched, a DetailPlaceholder event is posted on the
                        // message bus.
                        BusProvider.post(new DetailPlaceholder());

                        // The click_im event combines report-bundle fields, global origin data,
                        // the login state as "1"/"0" and realtor fields from contact. Realtor rank
                        // and position are fixed to "be_null", and source_from is fixed to
                        // education_type.
                        Report.create("click_im")
                                .pageType(reportBundle.getPageType())
                                .cardType(reportBundle.getCardType())
                                .enterFrom(reportBundle.getEnterFrom())
                                .elementFrom(reportBundle.getElementFrom())
                                .logPd(reportBundle.getLogPb())
                                .rank(reportBundle.getRank())
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                                .put("is_login", SpipeData.instance().isLogin() ? "1" : "0")
                                .put("realtor_id", contact.getRealtorId())
                                .put("realtor_rank", "be_null")
                                .put("realtor_position", "be_null")
                                .realtorLogPb(contact.getRealtorLogPb())
                                .put("source_from", "education_type")
                                .associateInfo(AssociateInfoUtils.getReportInfo(location.getAssociateInfo()))
                                .send();
                    }
                }
            });
        } else {
            UIUtils.setViewVisibility(supportLayout, View.GONE);

        }
    }

    public void updateMap(String cityName, String district, String groupId, float gcjLat, float gcjLng, GaodeStaticMapImage image, boolean hideTitle, boolean fromCard) {
        // groupId and image are kept only so that onDataChecked can include them in its bad-data
        // report.
        this.groupId = groupId;
        this.mapImage = image;
        if (snapMapView != null) {
            snapMapView.updateLocation(cityName, district, gcjLat, gcjLng, image, fromCard);
        }

        // hideTitle hides the title with GONE, so it takes no space.
        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "map";
    }

    @Override
    public void stop() {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }
}
