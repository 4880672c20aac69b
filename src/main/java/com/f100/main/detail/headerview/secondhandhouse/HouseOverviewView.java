/*
 * Shows a house overview block: setData clears the container and adds one HouseOverviewItemView
 * per overview item, then wires a feedback row. Tapping that row sends a "click_feedback" event
 * and opens the report URL. The event's enter_from, page_type and group_id come from the context's
 * DataCenter. The parameters added to the URL come from reportBundle, which is set separately
 * through setReportBundle. The layout is inflated once, in the constructor.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.util.SchemaUtil;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.headerview.secondhandhouse.view.HouseOverviewItemView;
import com.f100.main.detail.helper.FeedbackHelper;
import com.f100.main.detail.model.old.HouseOverView;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.newmedia.util.AppUtil;

public class HouseOverviewView extends LinearLayout implements IDetailSubView {
    private View dividerView;
    private LinearLayout overviewContainer;
    private LinearLayout reportView;
    /**
     * Read only inside the feedback click handler, so it must be set before the feedback row is
     * tapped; setData does not set it.
     */
    public HouseReportBundle reportBundle;

    public void setReportBundle(HouseReportBundle reportBundle) {
        this.reportBundle = reportBundle;
    }

    public HouseOverviewView(Context context) {
        // Passes a null attribute set and a zero style, so every construction goes through the
        // three-argument constructor and initView.
        this(context, null, 0);
    }

    public void setDividerVisible(boolean visible) {
        UIUtils.setViewVisibility(dividerView, visible ? View.VISIBLE : View.GONE);
    }

    public HouseOverviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        // Inflates with this view as the attached parent, so the layout's children become direct
        // children and the three lookups below find them by id.
        LayoutInflater.from(context).inflate(R.layout.rh_head_house_overview, this);
        setOrientation(VERTICAL);

        dividerView = findViewById(R.id.shh_overview_top_wide_divider);
        overviewContainer = findViewById(R.id.house_overview_container);
        reportView = findViewById(R.id.report_view);
    }

    public void setData(final HouseOverView houseOverView) {
        // Clearing first makes repeated setData calls replace the items instead of appending. A
        // null overview or an empty list leaves the container empty, but the click listener is
        // still rebound.
        overviewContainer.removeAllViews();
        if (houseOverView != null && com.bytedance.depend.utility.CollectionUtils.isNotEmpty(houseOverView.getHouseOverViewList())) {
            for (int index = 0; index < houseOverView.getHouseOverViewList().size(); index++) {
                HouseOverView.HouseOverViewItem item = (HouseOverView.HouseOverViewItem) houseOverView.getHouseOverViewList().get(index);

                HouseOverviewItemView itemView = new HouseOverviewItemView(getContext());
                itemView.setData(item);
                overviewContainer.addView(itemView);
            }
        }

        // The listener captures houseOverView from this call, so each later setData call replaces
        // it with the newer data.
        reportView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                if (houseOverView != null && !TextUtils.isEmpty(houseOverView.getReportUrl())) {
                    Report.create("click_feedback")
                            .elementType("feedback")
                            .enterFrom(DataCenter.of(getContext()).getString("enter_from"))
                            .pageType(DataCenter.of(getContext()).getString("page_type"))
                            .groupId(DataCenter.of(getContext()).getString("group_id"))
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .send();
                    String url = houseOverView.getReportUrl();
                    // The opened page's enter_from is this page's type taken from the bundle, and
                    // origin_from is passed through from the bundle as well.
                    url = SchemaUtil.addParam(url, "enter_from", reportBundle.getPageType());
                    url = SchemaUtil.addParam(url, "origin_from", reportBundle.getOriginFrom());

                    // When startAdsAppActivity returns false, the feedback helper gets the raw
                    // report URL, without the two parameters added above, together with the
                    // bundle.
                    if (!AppUtil.startAdsAppActivity(getContext(), url)) {
                        FeedbackHelper.openFeedback(houseOverView.getReportUrl(), getContext(), reportBundle);
                    }
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getName() {
        // Fixed name that identifies this sub view to the detail page code that collects
        // IDetailSubView instances.
        return "house_info";
    }

    @Override
    public void stop() {

    }
}
