/*
 * Detail page card that lists house overview items inside a FoldingLayout and shows a more bar
 * with an arrow and a fade when their text is long. setData rebuilds the items and decides whether
 * to fold. Taps on the bar toggle the container and send a click_loadmore report. The container
 * calls back collapse() and expand(), which update the bar's label, arrow rotation and fade.
 * Width, padding and divider answers are passed to SubViewDefaults.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.secondhandhouse.view.HouseOverviewItemView;
import com.f100.main.detail.model.old.HouseOverView;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.FoldingLayout;
import com.ss.android.util.PositionUtils;

public class HouseOverviewSubView extends LinearLayout
        implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView, FoldingLayout.ExpandListener {

    private FoldingLayout overviewContainer;
    private View moreLayout;
    private TextView arrowView;
    private TextView moreTextView;
    private View gradientView;

    /**
     * Folding container callback: the bar then reads 收起, the arrow is turned 180 degrees, and the
     * fade is hidden.
     */
    @Override
    public void collapse() {
        moreTextView.setText("收起");
        setArrowRotated(true);
        gradientView.setVisibility(INVISIBLE);
    }

    /**
     * The opposite callback: the bar reads 查看全部信息, the arrow returns to 0 degrees, and the fade is
     * shown.
     */
    @Override
    public void expand() {
        moreTextView.setText("查看全部信息");
        setArrowRotated(false);
        gradientView.setVisibility(VISIBLE);
    }

    public HouseOverviewSubView(Context context) {
        super(context);
        initView(context);
    }

    private void setArrowRotated(boolean rotated) {
        if (rotated) {
            arrowView.setRotation(180);
        } else {
            arrowView.setRotation(0);
        }
    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shh_head_house_overview, this);
        setOrientation(VERTICAL);
        overviewContainer = findViewById(R.id.house_overview_container);
        moreLayout = findViewById(R.id.house_overview_more_layout);
        gradientView = findViewById(R.id.view_more_gradient);
        arrowView = findViewById(R.id.house_overview_view_more_arrow);
        moreTextView = findViewById(R.id.house_overview_view_more);
        // The container starts flagged as expanded and uses a 240dp folding height. This view
        // registers itself for the collapse and expand callbacks.
        overviewContainer.setDefaultExpandFlag(true);
        overviewContainer.setFoldingHeight(UIUtils.dip2Pixel(getContext(), 240));
        overviewContainer.setExpandListener(this);
        moreLayout.setOnClickListener(view -> {
            overviewContainer.toggle();

            Report.create("click_loadmore")
                    .pageType("old_detail")
                    .elementFrom("house_info")
                    .send();
        });

    }

    public void setData(HouseOverView houseOverView) {
        // Old item views are removed first, so repeated calls do not stack items.
        overviewContainer.removeAllViews();
        int lineCount = 0;
        if (houseOverView != null && CollectionUtils.isNotEmpty(houseOverView.getHouseOverViewList())) {
            for (int i = 0; i < houseOverView.getHouseOverViewList().size(); i++) {
                final HouseOverView.HouseOverViewItem item = (HouseOverView.HouseOverViewItem) houseOverView.getHouseOverViewList().get(i);
                HouseOverviewItemView itemView = new HouseOverviewItemView(getContext());
                itemView.setData(item);
                String s = PositionUtils.safeGet(item::getContent);
                // lineCount adds up the characters of each item's content, not lines.
                lineCount += s.length();
                overviewContainer.addView(itemView);
            }
        }

        // fold the overview when its text is long
        if (lineCount > 220) {
            // Example: three items of 80 characters give 240, which is above 220, so the container
            // is toggled and the bar and fade are shown. A total of 200 characters leaves the
            // container untoggled with both hidden.
            overviewContainer.toggle();
            moreLayout.setVisibility(VISIBLE);
            gradientView.setVisibility(VISIBLE);
        } else {
            moreLayout.setVisibility(GONE);
            gradientView.setVisibility(GONE);
        }
        // refresh runs in both branches, after the children and fold state have changed.
        overviewContainer.refresh();
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "house_info";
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

    @Override
    public void setCustomPadding(View parent) {
        SubViewDefaults.applyCustomPadding(this, parent);
    }

    @Override
    public void stop() {
    }
}
