/*
 * A detail-page card for a new house that shows its key/value base facts, its court address and a
 * view-more button. setData drives everything. It first adds the base facts and hands their
 * rendering to an SHHBaseInfoSubView. Then, when core info is present, it shows the address and
 * makes tapping it open the map location route and send a map click report. The view-more tap is
 * forwarded to the OnViewMoreListener, and logPb, which is set separately, goes into both the
 * route and the report.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.main.detail.headerview.secondhandhouse.base_info.SHHBaseInfoSubView;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house._new.CoreInfo;
import com.ss.android.article.base.utils.ViewTouchExpander;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class NewHouseBaseInfoSubView extends LinearLayout implements IDetailSubView {

    public interface OnViewMoreListener {

        void onViewMore();
    }

    private View viewMoreButton;
    private RelativeLayout positionLayout;
    private LinearLayout baseInfoContainer;
    private TextView positionText;

    public OnViewMoreListener viewMoreListener;
    private Context context;

    public String logPb;

    private static int DEFAULT_COLUMNS = 2;

    @Override
    public void stop() {
        // Only drops the stored context. The click handlers call getContext() on the view and do
        // not use this field.
        this.context = null;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setViewMoreCallback(OnViewMoreListener listener) {
        this.viewMoreListener = listener;
    }


    public NewHouseBaseInfoSubView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_house_detail_baseinfo, this);
        viewMoreButton = findViewById(R.id.new_house_view_more);
        baseInfoContainer = (LinearLayout) findViewById(R.id.new_house_base_info_container);
        positionLayout = (RelativeLayout) findViewById(R.id.new_house_position_layout);
        positionText = (TextView) findViewById(R.id.new_house_position_text);
    }

    /**
     * info must be non-null. When core info is null, the address text and its tap handler are left
     * unset, but view-more is still wired.
     */
    public void setData(final NewHouseDetailInfo info) {
        addBaseInfo(info);
        final CoreInfo coreInfo = info.getCoreInfo();
        if (coreInfo != null) {
            UIUtils.setText(positionText, coreInfo.getCourtAddress());
            positionLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // An exception from routing or reporting is printed here instead of
                    // propagating out of the tap.
                    try {
                        // Coordinates come from the Gaode fields of core info, and the address
                        // param carries the court name. logPb is read at tap time, so a value set
                        // after setData is still used.
                        SmartRouter.buildRoute(getContext(), "//mapplugin/location/detail")
                                .withParam("KEY_LATITUDE", coreInfo.getGaodeLat())
                                .withParam("KEY_LONGITUDE", coreInfo.getGaodeLng())
                                .withParam("KEY_ADDRESS", coreInfo.getName())
                                .withParam("INDEX", 0)
                                .withParam("ENTER_FROM", "new_detail")
                                .withParam("HOUSE_ID", info.getId())
                                .withParam("KEY_LOG_PB", logPb)
                                .withParam("KEY_CLICK_TYPE", "map")
                                .withParam("ELEMENT_FROM", "house_info")
                                .withParam("KEY_IS_PANORAMA", false)
                                .open();

                        // The search id is sent as the "be_null" placeholder, and the other entry
                        // fields come from the global report state.
                        ReportHelper.reportClickMap("address", "new_detail", "house_info", "be_null", info.getId(),
                                ReportGlobalData.getInstance().getMaintabEntrance(),
                                ReportGlobalData.getInstance().getIconType(),
                                ReportGlobalData.getInstance().getOperationName(),
                                ReportGlobalData.getInstance().getMaintabSearch(),logPb
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Enlarges the button's touch area by 20, so taps just outside its drawn bounds still
        // count.
        ViewTouchExpander.expand(viewMoreButton).setExpandSize(20.0F);
        viewMoreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (viewMoreListener != null){
                    viewMoreListener.onViewMore();
                }
            }
        });
    }

    private void addBaseInfo(NewHouseDetailInfo info) {
        List<KeyValue> baseInfoList = info.getBaseInfoList();
        // With no base facts, nothing is added and the view-more button is hidden. setData still
        // attaches its click handler afterwards.
        if (Lists.isEmpty(baseInfoList)) {
            UIUtils.setViewVisibility(viewMoreButton, GONE);
            return;
        }

        // The facts are laid out by a fresh SHHBaseInfoSubView, which is appended to the
        // container.
        SHHBaseInfoSubView baseInfoSubView = new SHHBaseInfoSubView(getContext());
        baseInfoSubView.bindItems(baseInfoList, true);
        baseInfoContainer.addView(baseInfoSubView);
    }

    @Override
    public String getName() {
        return "house_info";
    }

    @Override
    public View getView() {
        return this;
    }
}
