/*
 * Shows a neighborhood's location card: an address line, a static map snapshot, five
 * point-of-interest category buttons and a nearest-subway line that is filled in asynchronously.
 * The constructor looks up views, wires one shared debounced listener to every category button and
 * another to the map, then builds the category table in poiTypes. bindDetail forwards to
 * bindAroundInfo, which fills the text, loads the snapshot and starts a subway search. A click
 * resolves a view id through findPoiById to a SimpleInfo, and openPoiDetail opens the map page
 * with the bound data's coordinates and with values read from the context's DataCenter.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.helper.MapRouter;
import com.f100.main.detail.headerview.map.SnapMapView;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodMapData;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.houselistmap.PoiSearchService;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.uilib.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NBAroundHolder extends HouseDetailBaseWinnowHolder<NeighborhoodMapData> {
    /**
     * Category table filled by initPoiTypes; in each entry the count field holds the button's view
     * id, used as the lookup key, not a quantity.
     */
    private List<SimpleInfo> poiTypes = new ArrayList<>();
    private SnapMapView mapView;
    private TextView neighborDescView;
    public TextView nearestSubwayView;
    private LinearLayout locationInfoLayout;

    /**
     * Builds five categories in button order: traffic, education, medical, life, leisure. title is
     * what openPoiDetail passes to the map router as the category; subtitle holds sub-categories
     * separated by "|".
     */
    private void initPoiTypes() {
        SimpleInfo trafficInfo = new SimpleInfo();
        trafficInfo.count = R.id.poi_button_traffic;
        trafficInfo.title = "交通";
        trafficInfo.subtitle = "公交地铁";

        SimpleInfo educationInfo = new SimpleInfo();
        educationInfo.count = R.id.poi_button_education;
        educationInfo.title = "教育";
        educationInfo.subtitle = "学校";

        SimpleInfo hospitalInfo = new SimpleInfo();
        hospitalInfo.count = R.id.poi_button_hospital;
        hospitalInfo.subtitle = "医院";
        hospitalInfo.title = "医疗";

        SimpleInfo lifeInfo = new SimpleInfo();
        lifeInfo.count = R.id.poi_button_life;
        lifeInfo.subtitle = "购物|银行";
        lifeInfo.title = "生活";

        SimpleInfo entertainmentInfo = new SimpleInfo();
        entertainmentInfo.count = R.id.poi_button_entertainment;
        entertainmentInfo.subtitle = "电影院|咖啡厅|影剧院";
        entertainmentInfo.title = "休闲";

        poiTypes.add(trafficInfo);
        poiTypes.add(educationInfo);
        poiTypes.add(hospitalInfo);
        poiTypes.add(lifeInfo);
        poiTypes.add(entertainmentInfo);
    }

    @Override
    protected void bindDetail(@NonNull NeighborhoodMapData data) {
        bindAroundInfo(data);
    }


    /**
     * Linear search over poiTypes by view id; an id that matches no entry falls back to the first
     * entry, traffic. The map view's own id, map_image, matches none, so tapping the map opens the
     * traffic category.
     */
    public SimpleInfo findPoiById(int id) {
        for (int i = 0; i < poiTypes.size(); i++) {
            SimpleInfo poiInfo = poiTypes.get(i);
            if (id == poiInfo.count) {
                return poiInfo;
            }
        }
        return poiTypes.get(0);
    }

    /**
     * Reads the bound NeighborhoodMapData through getData, so it may only run after a bind. The
     * group id, log_pb and page type come from the DataCenter for this context, and the data's
     * isClickable flag is passed through unchanged.
     */
    public void openPoiDetail(SimpleInfo poiInfo) {
        MapRouter.openMapLocationWithCategory(getContext(), poiInfo.title, ((NeighborhoodMapData) getData()).getLatitude(),
                ((NeighborhoodMapData) getData()).getLongitude(),
                ((NeighborhoodMapData) getData()).getAddress(),
                DataCenter.of(getContext()).getString("group_id"),
                DataCenter.of(getContext()).getString("log_pb"),
                "map", DataCenter.of(getContext()).getString("page_type")
                , "map",
                ((NeighborhoodMapData) getData()).isClickable());

    }

    public NBAroundHolder(@NonNull View itemView) {
        super(itemView);

        mapView = (SnapMapView) findViewById(R.id.map_image);
        neighborDescView = (TextView) findViewById(R.id.neighbor_desc);
        locationInfoLayout = (LinearLayout) findViewById(com.f100.housedetail.R.id.location_info);
        nearestSubwayView = (TextView) findViewById(R.id.nearest_subway);

        View btn_traffic = findViewById(R.id.poi_button_traffic);
        View btn_education = findViewById(R.id.poi_button_education);
        View btn_hospital = findViewById(R.id.poi_button_hospital);
        View btn_life = findViewById(R.id.poi_button_life);
        View btn_entertainment = findViewById(R.id.poi_button_entertainment);

        // The map and each button are null-checked before a listener is attached, because the
        // layout may lack them.
        if (mapView != null) {
            mapView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    // The map's own id goes through findPoiById, which resolves it to the traffic
                    // fallback.
                    openPoiDetail(
                            findPoiById(view.getId())
                    );
                }
            });
        }

        // One listener shared by all five buttons. It sends a click_options report whose click
        // position is the English key for the tapped button's id, then opens that category.
        DebouncingOnClickListener btnListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Rebuilt on every click; maps each button id to its report position name. An id
                // missing from it makes SparseArray.get return null.
                SparseArray<String> positions = new SparseArray<>();
                positions.put(R.id.poi_button_traffic, "traffic");
                positions.put(R.id.poi_button_education, "education");
                positions.put(R.id.poi_button_hospital, "hospital");
                positions.put(R.id.poi_button_life, "life");
                positions.put(R.id.poi_button_entertainment, "entertainment");

                Report.create("click_options")
                        .originFrom(DataCenter.of(NBAroundHolder.this.getContext()).getString("origin_from"))
                        .enterFrom(DataCenter.of(NBAroundHolder.this.getContext()).getString("enter_from"))
                        .elementFrom("be_null")
                        .pageType(DataCenter.of(NBAroundHolder.this.getContext()).getString("page_type"))
                        .elementType("map").clickPosition(positions.get(view.getId())).send();
                openPoiDetail(
                        findPoiById(view.getId())
                );
            }
        };
        if (btn_traffic != null) {
            btn_traffic.setOnClickListener(btnListener);
        }
        if (btn_education != null) {
            btn_education.setOnClickListener(btnListener);
        }
        if (btn_hospital != null) {
            btn_hospital.setOnClickListener(btnListener);
        }
        if (btn_life != null) {
            btn_life.setOnClickListener(btnListener);
        }
        if (btn_entertainment != null) {
            btn_entertainment.setOnClickListener(btnListener);
        }
        // Fills poiTypes inside the constructor, before any click handler can call findPoiById.
        initPoiTypes();
    }

    /**
     * Resets visibility first because holders are reused: the location row is shown and the subway
     * line is hidden until the search answers. The description becomes "mapUrl address" when both
     * are non-empty, and just the address when only the address is present. When the address is
     * empty the whole location row is hidden, even if mapUrl is set.
     */
    protected void bindAroundInfo(@NonNull final NeighborhoodMapData aroundInfo) {
        UIUtils.setViewVisibility(locationInfoLayout, View.VISIBLE);
        UIUtils.setViewVisibility(this.nearestSubwayView, View.GONE);
        if (!TextUtils.isEmpty(aroundInfo.getMapUrl()) && !TextUtils.isEmpty(aroundInfo.getAddress())) {
            neighborDescView.setText(String.format("%s %s", aroundInfo.getMapUrl(),
                    aroundInfo.getAddress()));
        } else if (!TextUtils.isEmpty(aroundInfo.getAddress())) {
            neighborDescView.setText(aroundInfo.getAddress());
        } else {
            UIUtils.setViewVisibility(locationInfoLayout, View.GONE);
        }

        if (mapView != null) {
            // Gives the snapshot view the data's callback and task runner before loading the image
            // at zoom 14.5, centered on the coordinates, with the data's map image.
            mapView.attachHost(aroundInfo.getMapSnapCallback(), aroundInfo.getPostTaskRunner());
            mapView.loadSnap(aroundInfo.getLatitude(), aroundInfo.getLongitude(), 14.5f, aroundInfo.getMapImage());
        }

        // Searches for the subway keyword near the coordinates, limited to the city, with a bound
        // of 3000. It asks for one result on page 0, so at most one station is shown.
        PoiSearchService.POIQuery poiQuery = new PoiSearchService.POIQuery();
        poiQuery.setKeyword("地铁");
        // 每页展示1条
        poiQuery.setPageSize(1);
        // 第一页
        poiQuery.setPageNumber(0);
        poiQuery.setCityLimit(true);

        poiQuery.setLatitude(aroundInfo.getLatitude());
        poiQuery.setLongitude(aroundInfo.getLongitude());
        poiQuery.setBound(3000);
        PoiSearchService.searchPoi(poiQuery, new PoiSearchService.POISearchCallback() {
            @Override
            public void onSuccess(List<PoiSearchService.FPoiItem> result) {
                if (getData() == aroundInfo && result != null && result.size() > 0) {
                    PoiSearchService.FPoiItem item = result.get(0);
                    if (!TextUtils.isEmpty(item.getSnippet())
                            && !TextUtils.isEmpty(item.getTitle())) {
                        nearestSubwayView.setVisibility(View.VISIBLE);
                        nearestSubwayView.setText(String.format(Locale.CHINA, "距%s%s%d米", item.getSnippet(),
                                item.getTitle(), item.getDistance()));
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_around_holder_lay;
    }
}
