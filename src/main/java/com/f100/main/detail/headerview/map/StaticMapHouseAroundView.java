/*
 * Shows a static map of a house's surroundings with four facility tabs, each tied to a search
 * keyword. show() stores the house position, loads the map image into StaticMapView, selects the
 * subway tab and prefetches the other three keywords through PoiSearchService. Results land in
 * poiCache keyed by keyword. loadPoi renders a result only for the tab whose tabId is in
 * selectedIndex, and setPOIData turns a cached list into up to three distance rows, label markers
 * and a center marker. Tab, map and list clicks send analytics built from reportExtras, and map
 * and list clicks open a full map screen.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.framework.baseapp.impl.ToastUtils;
import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.helper.MapRouter;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.houselistmap.PoiSearchService;
import com.ss.android.common.houselistmap.PoiSearchService.FPoiItem;
import com.ss.android.common.houselistmap.PoiSearchService.POIQuery;
import com.ss.android.common.houselistmap.PoiSearchService.POISearchCallback;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * As an IDetailSubView it returns itself as its view under the name "map". As a
 * StaticMapDataListener it is told by mapView whether the loaded map data passed its check.
 */
public class StaticMapHouseAroundView extends LinearLayout implements StaticMapDataListener, IDetailSubView {

    /**
     * Holds the tabId of the selected tab, not a list position. It is -1 until show() or a click
     * selects a tab, and getCategory falls back to the first category for -1.
     */
    public int selectedIndex = -1;
    private RadioButton subwayRadio;
    private RadioButton shoppingRadio;
    private RadioButton hospitalRadio;
    private RadioButton schoolRadio;
    private StaticMapView mapView;
    private  View hospitalUnderline;
    private  View schoolUnderline;
    private  View shoppingUnderline;
    private View subwayUnderline;
    private TextView poiEmptyText;
    private LinearLayout poiContainer;
    private View panoramaEntry;
    private double latitude;
    private double longitude;
    private String houseId;
    public String groupId;
    /**
     * Filled once by initCategories in the order hospital, school, shopping, subway. The first
     * entry is getCategory's fallback.
     */
    private List<PoiCategory> categories = new ArrayList<>();
    private Bundle reportExtras;
    /**
     * Maps a search keyword to its results. A key is present only after a search succeeded. A null
     * result is stored as an empty list, since ConcurrentHashMap rejects null values. Capacity 4
     * matches the four categories.
     */
    public Map<String, List<FPoiItem>> poiCache = new ConcurrentHashMap<>(4);
    GaodeStaticMapImage mapImage;
    /**
     * Width in pixels, computed once in initViews and passed to mapView.loadImage on each show().
     */
    private int mapWidth;
    private boolean hasPanorama = false;
    /**
     * Set by stop(). Search callbacks that arrive afterwards neither cache nor render.
     */
    public boolean stopped;

    @Override
    public void stop() {
        stopped = true;
    }

    /**
     * Needs initViews to have run, which the constructor ensures. Each call replaces the position
     * and image and reloads the map. Listeners are cleared first so this view is not registered
     * twice when show runs again. The panorama click listener uses the float parameters captured
     * by this call.
     */
    public void show(
            String houseId,
            String groupId,
            float latitude,
            float longitude,
            GaodeStaticMapImage image,
            boolean hasPanorama
    ) {
        this.houseId = houseId;
        this.groupId = groupId;

        this.latitude = latitude;
        this.longitude = longitude;
        mapImage = image;
        this.hasPanorama = hasPanorama;

        poiContainer.setVisibility(View.VISIBLE);
        mapView.clearListeners();
        mapView.addListener(this);
        mapView.loadImage(image, latitude, longitude, mapWidth);

        if (hasPanorama) {
            panoramaEntry.setVisibility(VISIBLE);
            panoramaEntry.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    SmartRouter.buildRoute(getContext(), "//mapplugin/pano_detail")
                            .withParam("gaode_lat", String.valueOf(latitude))
                            .withParam("gaode_lng", String.valueOf(longitude))
                            .withParam("enter_from", getEnterFrom())
                            .withParam("element_from", "map")
                            .open();
                }
            });
        }

        // Selecting subway fetches or renders its keyword at once. The loop then prefetches the
        // other three keywords with selectedTab false, so later tab clicks can render from
        // poiCache.
        selectCategory(R.id.static_map_rb_poi_subway);
        for (int i = 0; i < categories.size(); i++) {
            PoiCategory category = categories.get(i);
            if (R.id.static_map_rb_poi_subway != category.tabId) {
                loadPoi(category.keyword, false);
            }
        }
    }

    /**
     * Only the failure case acts. The map falls back to the center marker alone. A status-rate
     * event and an exception record carry the message, the image URL, the group id and the host
     * context's class name. The text "null" is written when the message or image is missing.
     */
    @Override
    public void onDataChecked(boolean ok, String errorMessage) {
        if (!ok) {
            mapView.clearMarkers();
            mapView.addMarker(createCenterMarker());

            Map<String, String> extra = new HashMap<>();
            extra.put("message", errorMessage == null ? "null" : errorMessage);
            extra.put("url", mapImage == null ? "null" : mapImage.getUrl());
            extra.put("groupId", groupId);
            extra.put("page", getContext().getClass().getSimpleName());
            MonitorUtils.monitorStatusRate("f_static_map_bad_data",
                    1, new JSONObject(extra));

            ExceptionMonitor.ensureNotReachHere("f_static_map_bad_data", extra);
        }
    }

    private void hideUnderlines() {
        hospitalUnderline.setVisibility(View.INVISIBLE);
        schoolUnderline.setVisibility(View.INVISIBLE);
        shoppingUnderline.setVisibility(View.INVISIBLE);
        subwayUnderline.setVisibility(View.INVISIBLE);
    }

    /**
     * getEnterFrom, getLogPb and getPageType each read their key from reportExtras and return
     * "be_null" when the bundle or key is missing.
     */
    public String getEnterFrom() {
        return reportExtras != null ? reportExtras.getString("enter_from", "be_null") : "be_null";
    }

    public String getLogPb() {
        return reportExtras != null ? reportExtras.getString("log_pb", "be_null") : "be_null";
    }

    public String getPageType() {
        return reportExtras != null ? reportExtras.getString("page_type", "be_null") : "be_null";
    }

    /**
     * Returns "be_null" only when there are no extras. With extras but no rank key it returns "0".
     */
    public String getRank() {
        return reportExtras != null ? String.valueOf(reportExtras.getInt("rank", 0)) : "be_null";
    }

    /**
     * Each tab click reports its facility type before selecting the tab, so the report is sent
     * even when that tab is already selected. A map click opens the full map on the selected
     * category's label. Before any selection, getCategory(-1) gives the first category.
     */
    private void bindClickListeners() {

        subwayRadio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportClickFacilities(
                        getPageType(),
                        "map",
                        "traffic",
                        getRank(),
                        getLogPb());

                selectCategory(R.id.static_map_rb_poi_subway);
            }
        });
        shoppingRadio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportClickFacilities(
                        getPageType(),
                        "map",
                        "life",
                        getRank(),
                        getLogPb());

                selectCategory(R.id.static_map_rb_poi_shopping);
            }
        });

        hospitalRadio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportClickFacilities(
                        getPageType(),
                        "map",
                        "hospital",
                        getRank(),
                        getLogPb());

                selectCategory(R.id.static_map_rb_poi_hospital);
            }
        });
        schoolRadio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportClickFacilities(
                        getPageType(),
                        "map",
                        "education",
                        getRank(),
                        getLogPb());

                selectCategory(R.id.static_map_rb_poi_school);
            }
        });

        mapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                String label = getCategory(selectedIndex).label;
                openMapDetail(label, "map");
            }
        });
    }

    private void resetTabColors() {
        subwayRadio.setTextColor(Color.parseColor("#999999"));
        shoppingRadio.setTextColor(Color.parseColor("#999999"));
        hospitalRadio.setTextColor(Color.parseColor("#999999"));
        schoolRadio.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Decodes the center pin and places it at the house position. Returns null when decoding gives
     * no bitmap.
     */
    private MapMarker createCenterMarker() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_center_marker);
        if (bm == null) {
            return null;
        }
        MapMarker marker = new MapMarker(bm, bm.getWidth(), bm.getHeight());
        marker.setVisible(true);
        marker.setLatLng(latitude, longitude);
        marker.setAnchor(0.5f, 0.765f);
        return marker;
    }

    /**
     * The order here matters for getCategory's fallback to index 0, the hospital entry. Keywords
     * are what loadPoi searches for and what poiCache is keyed by. Labels are shown to the user
     * and passed to the map screen.
     */
    private void initCategories() {
        PoiCategory hospital = new PoiCategory();
        hospital.tabId = R.id.static_map_rb_poi_hospital;
        hospital.keyword = "医院";
        hospital.label = "医疗";

        PoiCategory school = new PoiCategory();
        school.tabId = R.id.static_map_rb_poi_school;
        school.label = "教育";
        school.keyword = "学校";

        PoiCategory shopping = new PoiCategory();
        shopping.tabId = R.id.static_map_rb_poi_shopping;
        shopping.keyword = "购物|银行";
        shopping.label = "生活";

        PoiCategory subway = new PoiCategory();
        subway.tabId = R.id.static_map_rb_poi_subway;
        subway.label = "交通";
        subway.keyword = "公交地铁";

        categories.add(hospital);
        categories.add(school);
        categories.add(shopping);
        categories.add(subway);
    }

    public void setReportExtras(Bundle bundle) {
        this.reportExtras = bundle;
    }

    public StaticMapHouseAroundView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Stores the selection before loading, because loadPoi's callback renders only when the
     * keyword still matches the selected tab. An unknown tabId is still stored but loads the first
     * category's keyword.
     */
    public void selectCategory(int tabId) {
        selectedIndex = tabId;
        updateTabColors(tabId);
        updateUnderlines(tabId);
        loadPoi(getCategory(tabId).keyword, true);
    }

    /**
     * Linear search by exact keyword. Returns null when none matches, which setPOIData handles
     * with a generic label.
     */
    private PoiCategory findCategory(String keyword) {
        PoiCategory category = null;
        for (int i = 0; i < categories.size(); i++) {
            if (keyword.equals(categories.get(i).keyword)) {
                category = categories.get(i);
                break;
            }
        }
        return category;
    }

    /**
     * Hides all four underlines first, so at most one shows. An unknown tabId leaves all of them
     * hidden. updateTabColors follows the same pattern, greying every tab and darkening the chosen
     * one.
     */
    private void updateUnderlines(int tabId) {
        hideUnderlines();
        if (tabId == R.id.static_map_rb_poi_hospital) {
            hospitalUnderline.setVisibility(View.VISIBLE);
        } else if (tabId == R.id.static_map_rb_poi_school) {
            schoolUnderline.setVisibility(View.VISIBLE);
        } else if (tabId == R.id.static_map_rb_poi_shopping) {
            shoppingUnderline.setVisibility(View.VISIBLE);
        } else if (tabId == R.id.static_map_rb_poi_subway) {
            subwayUnderline.setVisibility(View.VISIBLE);
        }
    }

    private void updateTabColors(int tabId) {
        resetTabColors();
        if (tabId == R.id.static_map_rb_poi_hospital) {
            hospitalRadio.setTextColor(Color.parseColor("#4a4a4a"));
        } else if (tabId == R.id.static_map_rb_poi_school) {
            schoolRadio.setTextColor(Color.parseColor("#4a4a4a"));
        } else if (tabId == R.id.static_map_rb_poi_shopping) {
            shoppingRadio.setTextColor(Color.parseColor("#4a4a4a"));
        } else if (tabId == R.id.static_map_rb_poi_subway) {
            subwayRadio.setTextColor(Color.parseColor("#4a4a4a"));
        }
    }

    /**
     * Returns the category with the given tabId, or the first category when none matches. It never
     * returns null while categories is non-empty.
     */
    public PoiCategory getCategory(int tabId) {
        PoiCategory category = categories.get(0);
        for (int i = 0; i < categories.size(); i++) {
            PoiCategory poiCategory = categories.get(i);
            if (tabId == poiCategory.tabId) {
                category = poiCategory;
                break;
            }
        }

        return category;
    }

    /**
     * Replaces all markers with the cached list for a keyword. An absent or empty entry shows the
     * empty message with the category label and only the center marker. Otherwise the first three
     * items become rows and label markers.
     */
    public void setPOIData(String keyword) {
        mapView.clearMarkers();
        List<FPoiItem> poiItems = poiCache.get(keyword);

        if (Lists.isEmpty(poiItems)) {
            PoiCategory category = findCategory(keyword);
            poiEmptyText.setText("附近没有" + (category == null ? "相关" : category.label) + "信息");
            poiContainer.setVisibility(GONE);
            poiEmptyText.setVisibility(VISIBLE);

            List<MapMarker> markers = new ArrayList<>();
            markers.add(createCenterMarker());
            mapView.addMarkers(markers);
            return;
        }
        poiEmptyText.setVisibility(GONE);

        poiContainer.setVisibility(VISIBLE);
        poiContainer.removeAllViews();
        // Rows and markers both stop at three items, though the query asks for ten.
        for (int i = 0; i < poiItems.size() && i < 3; i++) {
            FPoiItem poiItem = poiItems.get(i);
            SymmetricItemView poiView = new SymmetricItemView(getContext());
            // distanceMeters takes longitude before latitude for each point.
            float distanceM = distanceMeters(poiItem.getLongitude(),
                    poiItem.getLatitude(), longitude, latitude);
            // Rounds to one decimal kilometer: 1234 m gives 12.34, which rounds to 12 and is shown
            // as 1.2. Below 1 km whole meters are shown instead: 850 m gives 0.9, so the text
            // becomes 850 with the meter unit. 960 m rounds to 1.0 and stays in kilometers. Under
            // 1 m the int cast gives 0, and the under-10 text is used.
            float distanceKm = Math.round(distanceM / 1000 * 10) / 10.0f;
            String distanceText = distanceKm + "公里";
            if (distanceKm < 1) {
                int meters = (int) distanceM;
                distanceText = meters > 0 ? meters + "米" : "<10米";
            }
            poiView.setTexts(poiItem.getTitle(), distanceText);
            poiContainer.addView(poiView);
        }
        // Set again on each render and reads selectedIndex at click time. Only four enter_from
        // values send a click report. new_detail and neighborhood_detail report
        // neighborhood_nearby, while old_detail and rent_detail report neighborhood_detail. Any
        // other value only opens the map.
        poiContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String label = getCategory(selectedIndex).label;
                openMapDetail(label, "map_list");

                if ("new_detail".equals(getEnterFrom())) {
                    ReportHelper.reportClickMap(
                            "map_list",
                            getPageType(),
                            "neighborhood_nearby",
                            "be_null",
                            groupId,
                            ReportGlobalData.getInstance().getMaintabEntrance(),
                            ReportGlobalData.getInstance().getIconType(),
                            ReportGlobalData.getInstance().getOperationName(),
                            ReportGlobalData.getInstance().getMaintabSearch(),
                            getLogPb()
                    );
                } else if ("neighborhood_detail".equals(getEnterFrom())) {
                    ReportHelper.reportClickMap(
                            "map_list",
                            getPageType(),
                            "neighborhood_nearby",
                            "be_null",
                            groupId,
                            ReportGlobalData.getInstance().getMaintabEntrance(),
                            ReportGlobalData.getInstance().getIconType(),
                            ReportGlobalData.getInstance().getOperationName(),
                            ReportGlobalData.getInstance().getMaintabSearch(),
                            getLogPb()
                    );
                } else if ("old_detail".equals(getEnterFrom())) {
                    ReportHelper.reportClickMap(
                            "map_list",
                            getPageType(),
                            "neighborhood_detail",
                            "be_null",
                            groupId,
                            ReportGlobalData.getInstance().getMaintabEntrance(),
                            ReportGlobalData.getInstance().getIconType(),
                            ReportGlobalData.getInstance().getOperationName(),
                            ReportGlobalData.getInstance().getMaintabSearch(),
                            getLogPb()
                    );
                } else if ("rent_detail".equals(getEnterFrom())) {
                    ReportHelper.reportClickMap(
                            "map_list",
                            getPageType(),
                            "neighborhood_detail",
                            "be_null",
                            groupId,
                            ReportGlobalData.getInstance().getMaintabEntrance(),
                            ReportGlobalData.getInstance().getIconType(),
                            ReportGlobalData.getInstance().getOperationName(),
                            ReportGlobalData.getInstance().getMaintabSearch(),
                            getLogPb()
                    );
                }
            }
        });

        List<MapMarker> markers = new ArrayList<>();
        // Items whose label bitmap can't be built are skipped, so there may be fewer markers than
        // rows.
        for (int i = 0; i < poiItems.size() && i < 3; i++) {
            FPoiItem poiItem = poiItems.get(i);
            MapMarker labelMarker = createLabelMarker(getContext(), poiItem.getTitle());
            if (labelMarker != null) {
                labelMarker.setLatLng(poiItem.getLatitude(), poiItem.getLongitude());
                labelMarker.setAnchor(0.5f, 0.7f);
                markers.add(labelMarker);
            }
        }

        // The center marker goes into the list last, after the label markers.
        MapMarker centerMarker = createCenterMarker();
        markers.add(centerMarker);
        mapView.addMarkers(markers);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.simple_static_map_house_around_subview, this);

        subwayRadio = findViewById(R.id.static_map_rb_poi_subway);
        shoppingRadio = findViewById(R.id.static_map_rb_poi_shopping);
        hospitalRadio = findViewById(R.id.static_map_rb_poi_hospital);
        schoolRadio = findViewById(R.id.static_map_rb_poi_school);
        hospitalUnderline = findViewById(R.id.static_map_rb_poi_hospital_underline);
        schoolUnderline = findViewById(R.id.static_map_rb_poi_school_underline);
        shoppingUnderline = findViewById(R.id.static_map_rb_poi_shopping_underline);
        subwayUnderline = findViewById(R.id.static_map_rb_poi_subway_underline);
        mapView = findViewById(R.id.static_map_view);
        poiEmptyText = findViewById(R.id.static_map_poi_empty);
        poiContainer = findViewById(R.id.static_map_poi_container);
        panoramaEntry = findViewById(R.id.static_map_enter_panorama);

        // The map spans the screen width less 30dp. On a 1080px screen at density 3 that is 1080 -
        // 90 = 990px, and the height follows from StaticMapView.aspectRatio.
        mapWidth = (int) (UIUtils.getScreenWidth(context) - UIUtils.dip2Px(getContext(), 30));
        int mapHeight = (int)(mapWidth * StaticMapView.aspectRatio);
        ViewGroup.LayoutParams params = mapView.getLayoutParams();
        params.height = mapHeight;
        mapView.setLayoutParams(params);

        // Runs after the views are found because the click listeners reference them. Categories
        // exist before any click can resolve one.
        initCategories();
        bindClickListeners();
    }

    /**
     * Builds a marker image by laying out a one-line label off screen and snapshotting its drawing
     * cache. Returns null for a null context, an empty label, a missing snapshot or any exception.
     */
    private static MapMarker createLabelMarker(Context context, String label) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        MapMarker mapMarker = null;
        try {
            TextView marker = new TextView(context);
            marker.setTextSize(1, 12);
            marker.setLines(1);
            marker.setTextColor(context.getResources().getColor(com.f100.housedetail.R.color.gray_1));
            marker.setBackgroundResource(R.drawable.marker_back_normal);
            marker.setText(label);
            marker.setHorizontallyScrolling(false);

            FrameLayout root = new FrameLayout(context);
            root.addView(marker);

            root.setDrawingCacheEnabled(true);
            root.destroyDrawingCache();
            // Mode 0 is UNSPECIFIED, so the label measures at its natural size before layout.
            root.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Bitmap bitmap = root.getDrawingCache();
            if (bitmap != null) {
                // The drawing cache bitmap belongs to the view, so copying gives the marker a
                // bitmap of its own.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            if (bitmap == null) {
                return null;
            }
            mapMarker = new MapMarker(bitmap, bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapMarker;
    }

    /**
     * synchronized covers the cache check and the start of the search, while results are written
     * later in the callback. Until a result arrives the keyword is not cached, so another call for
     * it starts another search.
     */
    private synchronized void loadPoi(final String keyword, final boolean selectedTab) {
        // A cached list, even an empty one, is rendered at once for the selected tab. For a
        // prefetch with selectedTab false, nothing is rendered.
        if (poiCache.containsKey(keyword) && poiCache.get(keyword) != null) {
            if (selectedTab) {
                setPOIData(keyword);
            }
            return;
        }

        // A missing network only shows a toast, and the search is still started.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "网络异常");
        }

        // Asks for the first page of up to ten results, limited to the city, with a bound of 2000
        // around the house position.
        POIQuery query = new POIQuery();
        query.setKeyword(keyword);
        query.setPageSize(10);
        query.setPageNumber(0);
        query.setCityLimit(true);
        query.setLatitude(latitude);
        query.setLongitude(longitude);
        query.setBound(2000);

        PoiSearchService.searchPoi(query, new POISearchCallback() {
            @Override
            public void onFailed() {
                // A failed search caches nothing, so the next loadPoi for this keyword searches
                // again.
                ToastUtils.showToast(getContext(), "failed");
            }

            @Override
            public void onSuccess(List<FPoiItem> poiItems) {
                // After stop(), results are dropped without being cached.
                if (stopped) {
                    return;
                }
                if (poiItems == null) {
                    poiItems = new ArrayList<>();
                }
                poiCache.put(keyword, poiItems);
                // Renders only when the request was for the selected tab and that tab is still
                // selected. A late result for a tab the user left is cached but not shown.
                if (selectedTab && keyword.equals(getCategory(selectedIndex).keyword)) {
                    setPOIData(keyword);
                }
            }
        });
    }

    /**
     * Opens the full map screen at the house position with the given category label. report names
     * the entry point, "map" or "map_list".
     */
    public void openMapDetail(String category, String report) {
        MapRouter.openMapLocationWithCategory(
                getContext(),
                category,
                latitude,
                longitude,
                houseId,
                groupId,
                getLogPb(),
                report,
                getEnterFrom(),
                "map",
                hasPanorama);

    }

    /**
     * One tab. label is shown and passed on, keyword is both the search term and the cache key,
     * and tabId is the view id of the tab's radio button.
     */
    static class PoiCategory {
        String label;
        String keyword;
        int tabId;
    }

    /**
     * Great-circle distance in meters, computed from the chord between the two points on a unit sphere.
     */
    public static float distanceMeters(
            double aLonDeg,
            double aLatDeg,
            double bLonDeg,
            double bLatDeg ) {
        double aLat, aLon, bLat, bLon;
        double d;

        // Degrees to radians, multiplying by π/180.
        aLat = aLatDeg * 0.01745329251994329;
        aLon = aLonDeg * 0.01745329251994329;
        bLat = bLatDeg * 0.01745329251994329;
        bLon = bLonDeg * 0.01745329251994329;
        try {
            double sinALat = Math.sin(aLat);
            double sinALon = Math.sin(aLon);
            double cosALat = Math.cos(aLat);
            double cosALon = Math.cos(aLon);
            double sinBLat = Math.sin(bLat);
            double sinBLon = Math.sin(bLon);
            double cosBLat = Math.cos(bLat);
            double cosBLon = Math.cos(bLon);
            // Each point becomes a unit vector on the sphere. The straight-line distance between
            // the vectors is the chord c, and asin(c/2) is half the central angle.
            double[] aVec = new double[3];
            double[] bVec = new double[3];
            aVec[0] = cosALat * cosALon;
            aVec[1] = cosALat * sinALon;
            aVec[2] = sinALat;
            bVec[0] = cosBLat * cosBLon;
            bVec[1] = cosBLat * sinBLon;
            bVec[2] = sinBLat;
            // Example: two points on one meridian 1° apart give a chord of about 0.017452. Half of
            // that is 0.0087262, asin gives about 0.0087266 rad, and times the diameter that is
            // about 111195 m.
            d = Math.asin(Math.sqrt(
                    (aVec[0]-bVec[0]) * (aVec[0]-bVec[0]) +
                            (aVec[1]-bVec[1]) * (aVec[1]-bVec[1]) +
                            (aVec[2]-bVec[2]) * (aVec[2]-bVec[2]) ) / 2.0);
        } catch (Throwable t) {
            // Any failure in the math returns 0, which setPOIData shows as the under-10 text.
            return 0;
        }
        // earth diameter in meters
        return (float) (d * 1.27420015798544E07);
    }

    /**
     * Name under which this subview is known to its host.
     */
    @Override
    public String getName() {
        return "map";
    }

    @Override
    public View getView() {
        return this;
    }
}
