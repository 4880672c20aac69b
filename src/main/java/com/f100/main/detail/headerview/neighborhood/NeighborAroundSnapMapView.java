/*
 * Embeds a snapshot map with five POI category buttons and a location description. bindSnapMapView
 * inflates the layout, wires the map to the host's snapshot callback and task runner, attaches
 * click listeners and builds the category list. updateLocation must come after it, because it
 * stores the coordinates, loads the snapshot and writes the text views found there. A click on a
 * category button or on the map goes through findCategoryById and openPoiList, which opens the map
 * page for that category at the stored position. updateLocation also runs a single-result subway
 * POI search and shows the distance when one is found.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.callback.PostTaskRunner;
import com.f100.main.detail.headerview.map.SnapMapView;
import com.f100.main.detail.helper.MapRouter;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.houselistmap.PoiSearchService;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 周边配套模块，snap 地图模式
 */
public class NeighborAroundSnapMapView extends FrameLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {
    private SnapMapView mapView;
    private TextView descView;
    public TextView nearestSubwayView;
    private String cityName;
    private LinearLayout locationInfoLayout;
    private double latitude;
    private double longitude;
    /**
     * Category table filled by initPoiCategories. Its first entry, traffic, also serves as the
     * fallback for unknown ids.
     */
    private List<PendingState> poiCategories = new ArrayList<>();
    private boolean fromCard = false;

    @Override
    public void stop() {
        // Releases the snapshot map's resources; a view that was never bound has no mapView and
        // nothing to release.
        if (mapView != null) {
            mapView.release();
        }
    }

    private DebouncingOnClickListener categoryClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            // The id-to-name table is rebuilt on each click and used only for the click_position
            // value; an id outside it reports null.
            SparseArray<String> mapCategoryNames = new SparseArray<>();
            mapCategoryNames.put(R.id.poi_button_traffic, "traffic");
            mapCategoryNames.put(R.id.poi_button_education, "education");
            mapCategoryNames.put(R.id.poi_button_hospital, "hospital");
            mapCategoryNames.put(R.id.poi_button_life, "life");
            mapCategoryNames.put(R.id.poi_button_entertainment, "entertainment");

            Report.create("click_options")
                    .originFrom(DataCenter.of(getContext()).getString("origin_from"))
                    .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                    .elementFrom("be_null")
                    .pageType(DataCenter.of(getContext()).getString("page_type"))
                    .elementType("map")
                    .clickPosition(mapCategoryNames.get(v.getId()))
                    .send();
            // The click is reported before navigation, with origin_from, enter_from and page_type
            // read from the context's DataCenter.
            openPoiList(findCategoryById(v.getId()));
        }
    };

    private DebouncingOnClickListener mapClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            // The map's own id matches no category index, so findCategoryById falls back to the
            // first entry and a map tap opens the traffic category.
            openPoiList(findCategoryById(v.getId()));
        }
    };


    private void initPoiCategories() {
        // index holds the button's view id so that clicks can be matched back to a category. url
        // holds the search keywords, with | between alternatives. title is what openPoiList passes
        // to the router.
        PendingState traffic = new PendingState();
        traffic.index = R.id.poi_button_traffic;
        traffic.title = "交通";
        traffic.url = "公交地铁";

        PendingState education = new PendingState();
        education.index = R.id.poi_button_education;
        education.title = "教育";
        education.url = "学校";

        PendingState hospital = new PendingState();
        hospital.index = R.id.poi_button_hospital;
        hospital.url = "医院";
        hospital.title = "医疗";

        PendingState life = new PendingState();
        life.index = R.id.poi_button_life;
        life.url = "购物|银行";
        life.title = "生活";

        PendingState entertainment = new PendingState();
        entertainment.index = R.id.poi_button_entertainment;
        entertainment.url = "电影院|咖啡厅|影剧院";
        entertainment.title = "休闲";

        // Insertion order matters: findCategoryById scans from the front and falls back to index
        // 0. Entries are appended, so binding twice duplicates them, which lookup tolerates
        // because the first match wins.
        poiCategories.add(traffic);
        poiCategories.add(education);
        poiCategories.add(hospital);
        poiCategories.add(life);
        poiCategories.add(entertainment);
    }

    @Override
    public void setCustomPadding(View contentView) {
        contentView.setPadding(0, 0, 0, 0);
    }


    public NeighborAroundSnapMapView(@NonNull Context context) {
        super(context);
    }


    public NeighborAroundSnapMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeighborAroundSnapMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindSnapMapView(MapSnapCallback snapCallback, PostTaskRunner taskRunner) {
        addView(SkinManager.getInstance().inflate(getContext(), this, R.layout.neighbor_arround_snap_map_view, true));
        mapView = findViewById(R.id.map_image);
        if (mapView != null) {
            mapView.attachHost(snapCallback, taskRunner);
        }
        descView = findViewById(R.id.neighbor_desc);
        nearestSubwayView = findViewById(R.id.nearest_subway);
        locationInfoLayout = findViewById(com.f100.housedetail.R.id.location_info);
        View traffic = findViewById(R.id.poi_button_traffic);
        View education = findViewById(R.id.poi_button_education);
        View hospital = findViewById(R.id.poi_button_hospital);
        View life = findViewById(R.id.poi_button_life);
        View entertainment = findViewById(R.id.poi_button_entertainment);

        mapView.setOnClickListener(mapClickListener);
        traffic.setOnClickListener(categoryClickListener);
        education.setOnClickListener(categoryClickListener);
        hospital.setOnClickListener(categoryClickListener);
        life.setOnClickListener(categoryClickListener);
        entertainment.setOnClickListener(categoryClickListener);
        initPoiCategories();
    }

    public void updateLocation(String cityName, String districtName, float lat, float lng, GaodeStaticMapImage mapModel,boolean fromCard) {
        this.cityName = cityName;
        // The float coordinates are widened to double and kept for the subway search and for
        // openPoiList.
        this.latitude = lat;
        this.longitude = lng;
        this.fromCard = fromCard;
        // Reset on each update: the info block is shown and the subway line is hidden until a
        // fresh search result arrives.
        locationInfoLayout.setVisibility(View.VISIBLE);
        nearestSubwayView.setVisibility(GONE);
        // The snapshot is requested at a fixed zoom of 14.5 around the given point.
        mapView.loadSnap(lat, lng, 14.5f, mapModel);
        // The description is "district city" when both are present and the city alone when only
        // the city is set. The whole info block is hidden when the city is empty.
        if (!TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(cityName)) {
            descView.setText(String.format("%s %s", districtName, cityName));
        } else if (!TextUtils.isEmpty(cityName)) {
            descView.setText(cityName);
        } else {
            UIUtils.setViewVisibility(locationInfoLayout, View.GONE);
        }
        // look up the nearest subway station within 3000 meters
        PoiSearchService.POIQuery query = new PoiSearchService.POIQuery();
        query.setKeyword("地铁");
        // Requests one result from the first page, limited to the city, within a 3000 m radius of
        // the stored point.
        query.setPageSize(1);
        query.setPageNumber(0);
        query.setCityLimit(true);
        query.setLatitude(latitude);
        query.setLongitude(longitude);
        query.setBound(3000);
        PoiSearchService.searchPoi(query, new PoiSearchService.POISearchCallback() {
            @Override
            public void onSuccess(List<PoiSearchService.FPoiItem> itemList) {
                if (itemList != null && itemList.size() > 0) {
                    PoiSearchService.FPoiItem item = itemList.get(0);
                    // Only the nearest result is used. It is shown only if both its snippet and
                    // title are non-empty; otherwise the line stays hidden.
                    if (TextUtils.isEmpty(item.getSnippet()) || TextUtils.isEmpty(item.getTitle())) {
                        return;
                    }
                    nearestSubwayView.setVisibility(VISIBLE);
                    nearestSubwayView.setText(String.format(Locale.CHINA, "距%s%s%d米", item.getSnippet(), item.getTitle(), item.getDistance()));
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Linear scan by view id. An id with no match returns the first category, and with an empty
     * table get(0) throws IndexOutOfBoundsException.
     */
    public PendingState findCategoryById(int id) {
        for (int i = 0; i < poiCategories.size(); i++) {
            PendingState poiCategory = poiCategories.get(i);
            if (id == poiCategory.index) {
                return poiCategory;
            }
        }
        return poiCategories.get(0);
    }

    public void openPoiList(PendingState pendingState) {
        // Passes the category title, the stored coordinates and city, group_id, log_pb and
        // page_type from DataCenter, the literal "map" twice, and fromCard.
        MapRouter.openMapLocationWithCategory(getContext(), pendingState.title, latitude, longitude, cityName, DataCenter.of(getContext()).getString("group_id"), DataCenter.of(getContext()).getString("log_pb"), "map", DataCenter.of(getContext()).getString("page_type"), "map",fromCard);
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
    public View getView() {
        return this;
    }

    @Override
    public boolean hasTopDivider() {
        // Dividers are fixed here: never a top divider, always a bottom one.
        return false;
    }

    @Override
    public boolean hasBottomDivider() {
        return true;
    }
}
