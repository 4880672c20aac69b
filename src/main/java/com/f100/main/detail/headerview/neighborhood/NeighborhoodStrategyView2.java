/*
 * Shows a list of strategy cards in a RecyclerView driven by a stacked-card layout manager. Touch
 * dispatch decides whether the scrolling parent may take over a gesture. Card changes and clicks
 * both use selectedPosition, which holds the index of the front card. Position changes report a
 * card-show event, and a click on the front card opens its schema with tracking params attached.
 * setReportParams should run before bindData, since the listeners read those fields when they
 * fire.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.util.SchemaUtil;
import com.f100.report.util.ReportUtil;
import com.f100.main.detail.headerview.neighborhood.view.StackCardLayoutManager;
import com.f100.main.detail.headerview.neighborhood.view.StrategyAdapter;
import com.f100.main.detail.model.neighbor.Strategy;
import com.f100.main.detail.model.neighbor.StrategyWrapper;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.AppUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class NeighborhoodStrategyView2 extends LinearLayout implements
        IDetailSubView {

    private String reportSource;
    private String fromGid;
    private String originFrom;
    private String enterFrom;
    private String groupId;
    public StrategyAdapter adapter;
    /**
     * Index of the front card. It starts at 0, so a change to position 0 is not reported, and only
     * a click on this index is handled.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;
    private TextView titleView;
    private StackCardLayoutManager layoutManager;
    /**
     * Coordinates of the previous event, updated on every event. Move deltas are therefore
     * measured per event, not from the down point.
     */
    private int lastTouchX;
    private int lastTouchY;

    public NeighborhoodStrategyView2(Context context) {
        this(context, null, 0);
    }

    public NeighborhoodStrategyView2(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_layout_neighbor_strategy, this);
        titleView = (TextView) findViewById(com.f100.housedetail.R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(com.f100.housedetail.R.id.recycler_view);
    }

    /**
     * On down the parent is asked not to intercept. On a mostly horizontal move the parent may
     * take over only when the first card is front and the finger moves right. On a mostly vertical
     * move it may take over when |dy| exceeds |dx| by more than 10, for example dx=3 and dy=20
     * gives 17.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastTouchX;
                int deltaY = y - lastTouchY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (selectedPosition == 0 && deltaX > 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // If vertical dominates by 10 or less, the gesture is treated as ambiguous and
                    // stays with this view.
                    if (Math.abs(Math.abs(deltaY) - Math.abs(deltaX)) > 10) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        return super.dispatchTouchEvent(ev);
    }

    private void setStrategyCardData(List<Strategy> strategies) {
        StackCardLayoutManager.StackConfig config = new StackCardLayoutManager.StackConfig();
        config.setStackScale(0.8f);
        // At most three cards are stacked: five strategies give 3, two give 2.
        config.setStackCount(strategies.size() < 3 ? strategies.size() : 3);
        config.setStackPosition(0);
        config.setSpace(UIUtils.dip2Pixel(recyclerView.getContext(), 12));
        config.setParallex(1.5f);
        config.setCycle(false);
        config.setAdjustSize(true);
        config.setDirection(StackCardLayoutManager.StackDirection.RIGHT);
        layoutManager = new StackCardLayoutManager(config);
        // Repeated callbacks for the current position are ignored, so each change of front card is
        // reported once, with that card's group id and log_pb.
        layoutManager.setOnPositionChangeListener(position -> {
            if (selectedPosition == position) {
                return null;
            }
            selectedPosition = position;
            Strategy strategy = adapter.getStrategies().get(position);
            ReportHelper.reportCardShowStrategy(reportSource, ReportGlobalData.getInstance().getOriginFrom(),
                    enterFrom, "guide", fromGid, strategy.getGroup_id(), position, strategy.getLog_pb());
            return null;
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StrategyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(position -> {
            // Taps on cards behind the front one are ignored.
            if (selectedPosition != position) {
                return;
            }
            Strategy strategy = adapter.getStrategies().get(position);
            try {
                JSONObject reportParams = new JSONObject();
                reportParams.put("origin_from", originFrom);
                reportParams.put("enter_from", enterFrom);
                reportParams.put("element_type", "guide");
                reportParams.put("page_type", "article_detail");
                reportParams.put("from_gid", fromGid);
                ReportUtil.appendLogPb(reportParams, strategy.getLog_pb());
                // The tracking JSON is appended to the card schema as the report_params query
                // value. If building the JSON throws, nothing is opened.
                String url = SchemaUtil.appendParams(strategy.getSchema(), "report_params", Uri.decode(reportParams.toString()));
                AppUtil.startAdsAppActivity(recyclerView.getContext(), url);
            } catch (JSONException e) {
            }
        });
        adapter.setStrategies(strategies);

        // The bottom margin pulls the list down by 6dp per stacked card behind the front one,
        // capped at two, then adds 1px. Three strategies give -12dp+1, and one gives 1px.
        int paddingBottom = (int) (Math.min(strategies.size() - 1, 2) * UIUtils
                .dip2Px(getContext(), 6));
        // The cast relies on the inflated layout giving the RecyclerView margin params.
        MarginLayoutParams params = (MarginLayoutParams) recyclerView.getLayoutParams();
        params.bottomMargin = -paddingBottom + 1;
        recyclerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * fromGid is stored even when the wrapper is null. The title text is set but the view is
     * hidden.
     */
    public void bindData(StrategyWrapper strategyWrapper, String gid) {
        this.fromGid = gid;
        if (strategyWrapper == null) {
            return;
        }
        titleView.setText(strategyWrapper.getTitle());
        UIUtils.setViewVisibility(titleView, GONE);
        setStrategyCardData(strategyWrapper.getStrategyList());
    }


    public void setReportParams(String reportSource, String originFrom,
            String enterFrom, String groupId) {
        this.reportSource = reportSource;
        this.originFrom = originFrom;
        this.groupId = groupId;
        this.enterFrom = enterFrom;
    }

    @Override
    public String getName() {
        return "neighborhood_strategy";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
