/*
 * Builds the building-info card of a new-house detail page. The constructor inflates the layout
 * once, and bindData then fills it from a NewHouseDetailInfo.BuildingInfo. bindData shows up to
 * two building rows, an optional view-all button and an optional building image with anchor
 * labels. Every click in the card goes through onEventClick to the single EventCallback set by
 * setEventCallback. Clicks made while no callback is set are dropped.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.building.BuildingAnchorInfoModel;
import com.f100.main.detail.building.BuildingInfoWithAnchorView;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.ClickListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuildingInfoView implements IDetailSubView {
    private final BuildingInfoWithAnchorView buildingAnchorView;
    /**
     * Wraps the anchor image view. bindData toggles its visibility, and it carries the image click
     * listener.
     */
    private final View anchorViewContainer;
    private View container;
    private TextView title;
    private TextView buildingName1;
    private TextView buildingFloorNum1;
    private TextView buildingFamilyNum1;
    private TextView buildingName2;
    private TextView buildingFloorNum2;
    private TextView buildingFamilyNum2;
    private FrameLayout viewAllButton;
    private TextView viewAllText;
    private View divider;
    private View itemContainer1;
    private View itemContainer2;
    /**
     * Receives every click in the card. It is null until setEventCallback is called, and while it
     * is null onEventClick does nothing.
     */
    private EventCallback eventCallback;

    @Override
    public String getName() {
        return "building";
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void stop() {

    }

    public interface EventCallback {
        void onEventClick(String id, String elementFrom);
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Returns the first item's id, or null when the info is null or has no items. The view-all
     * button and the image both report this id, not the id of a row the user picked.
     */
    public String getFirstItemId(NewHouseDetailInfo.BuildingInfo buildingInfo) {
        if (buildingInfo != null && Lists.notEmpty(buildingInfo.items)) {
            return buildingInfo.items.get(0).id;
        }
        return null;
    }

    public BuildingInfoView(Context context) {
        // Inflated with a null parent, so the root has no layout params until the host adds the
        // view that getView returns.
        container = LayoutInflater.from(context).inflate(R.layout.new_house_detail_building_info, null);
        title = container.findViewById(R.id.container_title);
        buildingAnchorView = container.findViewById(R.id.building_info_anchor_view);
        anchorViewContainer = container.findViewById(R.id.building_info_anchor_view_container);
        buildingName1 = container.findViewById(R.id.building_name_1);
        buildingFloorNum1 = container.findViewById(R.id.building_floor_num_1);
        buildingFamilyNum1 = container.findViewById(R.id.building_family_num_1);
        buildingName2 = container.findViewById(R.id.building_name_2);
        buildingFloorNum2 = container.findViewById(R.id.building_floor_num_2);
        buildingFamilyNum2 = container.findViewById(R.id.building_family_num_2);
        viewAllButton = container.findViewById(R.id.view_all_building_btn);
        viewAllText = container.findViewById(R.id.tv_view_all_building_btn);
        divider = container.findViewById(com.f100.housedetail.R.id.divider);
        itemContainer1 = container.findViewById(R.id.item_container_1);
        itemContainer2 = container.findViewById(R.id.item_container_2);
    }

    public void onEventClick(String id, String elementFrom) {
        if (this.eventCallback != null) {
            this.eventCallback.onEventClick(id, elementFrom);
        }
    }

    /**
     * Expects buildingInfo and its items list to be non-null. With three items, rows one and two
     * are filled from items 0 and 1, and the third item appears only as an image anchor.
     */
    public void bindData(NewHouseDetailInfo.BuildingInfo buildingInfo, HouseReportBundle reportBundle) {
        title.setText(buildingInfo.title);
        if (buildingInfo.items.size() > 0) {
            final NewHouseDetailInfo.BuildingInfoItem item = buildingInfo.items.get(0);
            buildingName1.setText(item.name);
            buildingFloorNum1.setText(item.layers);
            buildingFamilyNum1.setText(item.family);

            itemContainer1.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onViewClick(View v) {
                    onEventClick(item.id, "外漏");
                }
            });
        }
        // The second row and the divider are made visible only with two or more items. With one
        // item, they keep the visibility set in the layout.
        if (buildingInfo.items.size() > 1) {
            itemContainer2.setVisibility(View.VISIBLE);
            final NewHouseDetailInfo.BuildingInfoItem item = buildingInfo.items.get(1);
            itemContainer2.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onViewClick(View v) {
                    onEventClick(item.id, "外漏");
                }
            });
            divider.setVisibility(View.VISIBLE);
            buildingName2.setText(item.name);
            buildingFloorNum2.setText(item.layers);
            buildingFamilyNum2.setText(item.family);
        }
        // The view-all button appears only when the button text is non-empty.
        if (!TextUtils.isEmpty(buildingInfo.buttonText)) {
            viewAllButton.setVisibility(View.VISIBLE);
            viewAllText.setText(buildingInfo.buttonText);
            viewAllButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onViewClick(View v) {
                    onEventClick(getFirstItemId(buildingInfo), "查看更多");
                }
            });
        }

        // The image is shown only with a non-empty URL and a positive width and height, which
        // loadImage receives as the image size. Otherwise the whole anchor container is set GONE.
        if(buildingInfo.buildingImage != null
                && !TextUtils.isEmpty(buildingInfo.buildingImage.getUrl())
                && buildingInfo.buildingImage.getWidth() > 0
                && buildingInfo.buildingImage.getHeight() > 0) {
            UIUtils.setViewVisibility(anchorViewContainer, View.VISIBLE);
            buildingAnchorView.setScaleEnabled(false);
            buildingAnchorView.loadImage(buildingInfo.buildingImage.getUrl(), buildingInfo.buildingImage.getWidth(), buildingInfo.buildingImage.getHeight());
            anchorViewContainer.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onViewClick(View v) {
                    onEventClick(getFirstItemId(buildingInfo), "图片");
                }
            });
            // Anchor labels placed on the building image; items with invalid coordinates are skipped
            List<BuildingAnchorInfoModel> anchors = new ArrayList<>();
            // With zero items, setAnchors is not called at all.
            if (buildingInfo.items.size() > 0) {
                for (NewHouseDetailInfo.BuildingInfoItem item : buildingInfo.items) {
                    try {
                        // An item becomes an anchor only when its name, sale status and both
                        // coordinates are non-empty. The label joins the name and sale status with
                        // a vertical bar.
                        if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.saleStatus) && !TextUtils.isEmpty(item.pointX) && !TextUtils.isEmpty(item.pointY)) {
                            // Coordinates are parsed as floats and truncated toward zero, so
                            // "120.9" becomes 120 and "-3.5" becomes -3.
                            anchors.add(new BuildingAnchorInfoModel(Float.valueOf(item.pointX).intValue(), Float.valueOf(item.pointY).intValue(), item.name + " | " + item.saleStatus));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                buildingAnchorView.setAnchors(anchors);
            }

        } else {
            UIUtils.setViewVisibility(anchorViewContainer, View.GONE);
        }
    }
}
