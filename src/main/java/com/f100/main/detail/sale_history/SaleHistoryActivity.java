/*
 * Shows a neighborhood's sale history as a paged list narrowed by a house-list filter view.
 * start() puts the neighborhood id, subscribe status and log payload into the intent. onCreate
 * reads the extras, gives the presenter a remote repository and builds the list and filter. It
 * then either shows the network error state or requests the first page with the current filters. A
 * filter change copies the selection into requestFilters and reloads, and refresh, load-more and
 * blank-view taps reuse that map. onHistoryLoaded replaces rows, onMoreHistoryLoaded appends them,
 * and onResume and onPause bracket the stay-time report.
 */
package com.f100.main.detail.sale_history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.baseapp.app.MvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.android.R;
import com.f100.main.detail.model.neighbor.ListItem;
import com.f100.main.detail.sale_history.adapter.SaleHistoryAdapter;
import com.f100.main.house_list.filter.FilterLayCallBack;
import com.f100.main.house_list.filter.HouseListSelectView;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.uilib.LoadingDialog;
import com.ss.android.uilib.UIBlankView;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区: 成交记录页
 */
public class SaleHistoryActivity extends MvpActivity<SaleHistoryPresenter> implements SaleHistoryView, FilterLayCallBack {

    private XRecyclerView recyclerView;
    private SaleHistoryAdapter adapter;
    private UIBlankView blankView;
    private LoadingDialog loadingDialog;
    /**
     * Read from KEY_HOUSE_ID in readIntentExtras, then set again in onCreate from
     * KEY_NEIGHBORHOOD_ID, the key start() writes; both reads default to 1.
     */
    private long neighborhoodId;
    private boolean subscribeStatus;
    private String telephone;
    private ImageView backButton;
    private String logPb;
    private long resumeTime;

    /**
     * The extra keys written here must match those read in readIntentExtras and onCreate.
     */
    public static void start(Context context, long neighborhoodId, boolean subscribeStatus, String logPb) {
        Intent intent = new Intent(context, SaleHistoryActivity.class);
        intent.putExtra("KEY_NEIGHBORHOOD_ID", neighborhoodId);
        intent.putExtra("KEY_SUBSCRIBE_STATUS", subscribeStatus);
        intent.putExtra("KEY_LOG_PB", logPb);
        context.startActivity(intent);
    }

    /**
     * Missing string extras stay null and the subscribe flag defaults to false.
     */
    private void readIntentExtras() {

        neighborhoodId = getIntent().getLongExtra("KEY_HOUSE_ID", 1);
        subscribeStatus = getIntent().getBooleanExtra("KEY_SUBSCRIBE_STATUS", false);
        telephone = getIntent().getStringExtra("KEY_TELEPHONE_NUMBER");
        logPb =getIntent().getStringExtra("KEY_LOG_PB");
    }

    private void initViews() {

        adapter = new SaleHistoryAdapter();
        recyclerView = (XRecyclerView) findViewById(R.id.sale_history_list);
        // Only pull-to-refresh is turned off here; load-more is left unchanged.
        recyclerView.setPullRefreshEnabled(false);
        blankView = (UIBlankView) findViewById(R.id.sale_history_empty_view);
        backButton = (ImageView) findViewById(R.id.sale_history_title_back);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(SaleHistoryActivity.this)) {
                    ToastUtils.showToast(SaleHistoryActivity.this,
                            getString(com.f100.housedetail.R.string.error_hint_net_default_error));
                    // Offline, it shows a toast and ends the refresh state instead of requesting.
                    recyclerView.refreshComplete();
                    return;
                }
                // Reloads with requestFilters, the map last filled by onFilterChanged, so a
                // refresh keeps the chosen filters.
                getPresenter().loadSaleHistory(neighborhoodId, requestFilters);
            }

            public void onLoadMore() {
                // Logged before the network check, so the event is sent even when the load is
                // skipped.
                ReportHelper.reportCategoryRefresh("pre_load_more", "neighborhood_trade_list", "neighborhood_detail", "house_deal", logPb, ReportConverter.getSearchIdFromLogPb(logPb));
                if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(SaleHistoryActivity.this)) {
                    ToastUtils.showToast(SaleHistoryActivity.this,
                            getString(com.f100.housedetail.R.string.error_hint_net_default_error));
                    recyclerView.loadMoreComplete();
                    return;
                }
                getPresenter().loadMoreSaleHistory(neighborhoodId, requestFilters);
            }
        });
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setFootViewText(getString(com.f100.housedetail.R.string.loading), getString(R.string.detail_list_no_more));

        initFilterView();
        // Tapping the blank view retries the first page with requestFilters, but only when online;
        // showEmptyState later swaps this listener for retryListener.
        blankView.setOnPageClickListener(new UIBlankView.OnPageClickListener() {
            public void onPageClick() {
                if (NetworkUtils.isNetworkAvailable(SaleHistoryActivity.this)) {
                    getPresenter().loadSaleHistory(neighborhoodId, requestFilters);
                }
            }
        });
    }

    private HouseListSelectView filterView;

    private void initFilterView() {

        filterView = (HouseListSelectView) findViewById(R.id.sale_history_list_select_show_view);
        filterView.setHouseType(-1);
        filterView.setFilterLayCallBack(this);
        filterView.initFilter(null);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @NonNull
    protected MvpPresenter providePresenter(Context context) {
        return createPresenter(context);
    }

    /**
     * This and setFilterItem do nothing until initFilterView has assigned filterView.
     */
    public void setFilterHouseType(int houseType) {
        if (filterView != null) {
            filterView.updateFilterState(houseType);
        }
    }

    public void setFilterItem(int type, String item, boolean deselect) {
        if (filterView != null) {
            filterView.updateFilterItem(type, item, deselect);
        }
    }

    protected int getLayoutId() {
        return R.layout.sale_history_list_layout;
    }

    @Override
    public void onHistoryLoaded(List<ListItem> items) {
        // Resets and hides the blank view so the list shows; the items replace all earlier rows.
        if (blankView != null) {
            blankView.updatePageStatus(0);
            blankView.setVisibility(View.GONE);
        }
        adapter.setData(items);

    }

    @Override
    public void onMoreHistoryLoaded(List<ListItem> items) {
        if (blankView != null) {
            blankView.updatePageStatus(0);
            blankView.setVisibility(View.GONE);
        }
        // Appends the page after the existing rows.
        adapter.addData(items);
    }


    /**
     * Filters sent with every request. onFilterChanged clears and refills this same map object
     * instead of replacing it.
     */
    private HashMap<String, ArrayList<String>> requestFilters = new HashMap<>();
    /**
     * Filters used by retryListener; only an offline filter change assigns it, and then it points
     * at the same object as requestFilters.
     */
    private HashMap<String, ArrayList<String>> appliedFilters = new HashMap<>();

    public void onFilterChanged(Map<String, String> params, Map<String, ArrayList<String>> selectedFilters, boolean init) {
        showLoading();
        if (requestFilters == null) {
            requestFilters = new HashMap<>();
        } else {
            // Cleared first, so a new selection fully replaces the previous one; for example,
            // choosing one new option drops every option chosen before.
            requestFilters.clear();
        }

        if (selectedFilters != null) {
            requestFilters.putAll(selectedFilters);
        }

        // Online, it reloads at once and returns; offline, it records the filters for retry and
        // shows the empty state.
        if (com.ss.android.common.util.NetworkUtils.isNetworkAvailable(this)) {
            getPresenter().loadSaleHistory(neighborhoodId, requestFilters);
            return;
        }
        // Assigns the same map object, so later changes to requestFilters are also seen by
        // retryListener.
        appliedFilters = requestFilters;
        showEmptyState();
    }


    @Override
    public void setNoMore(boolean noMore) {
        recyclerView.setNoMore(noMore);
    }

    @NonNull
    protected SaleHistoryPresenter createPresenter(Context context) {
        return new SaleHistoryPresenter(context);
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig createStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(false).setStatusBarColorInt(Color.WHITE).setIsUseLightStatusBar(true);
    }

    protected void initExtras() {

    }

    protected void initLayout() {
    }

    protected void initListeners() {
    }

    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // The data source is set before the views exist and before any load request.
        getPresenter().setDataSource(new com.f100.main.detail.v2.DetailRemoteRepository());
        initViews();
        // Replaces the id read in readIntentExtras with the value under the key that start()
        // writes.
        neighborhoodId = getIntent().getLongExtra("KEY_NEIGHBORHOOD_ID", 1);
        if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            showLoading();
            getPresenter().loadSaleHistory(neighborhoodId, requestFilters);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 2,000 ms and paused at 9,000 ms gives a stay time of 7,000 ms.
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayCategory("neighborhood_trade_list", "neighborhood_detail", "click", "house_deal", stayTime, logPb, ReportConverter.getSearchIdFromLogPb(logPb));
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    public void showLoading() {
        if (blankView != null) {
            blankView.updatePageStatus(4);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (blankView != null) {
            blankView.updatePageStatus(8);
        }

    }

    @Override
    public void showNetworkError() {
        blankView.updatePageStatus(2);
    }

    @Override
    public void showLoadError() {
        recyclerView.setVisibility(View.GONE);
        // Uses status 3 when the network is up and 2 otherwise, so an offline failure shows the
        // same state as showNetworkError.
        blankView.updatePageStatus(com.ss.android.common.util.NetworkUtils.isNetworkAvailable(this) ?
                3 : 2);
    }

    @Override
    public void showListView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showList() {
        recyclerView.refreshComplete();
    }

    public void showNoDataError() {
        // Does nothing if either view is missing, for example after onDestroy has cleared
        // recyclerView.
        if (recyclerView == null || blankView == null) return;
        recyclerView.setVisibility(View.GONE);
        blankView.setIconResId(com.f100.housedetail.R.drawable.image_no_data);
        blankView.setDescribeInfo(getResources().getString(com.f100.housedetail.R.string.error_hint_data_search_error));
        blankView.updatePageStatus(1);
    }

    /**
     * Installed by showEmptyState; it retries with appliedFilters and does nothing while offline.
     */
    private UIBlankView.OnPageClickListener retryListener = new UIBlankView.OnPageClickListener() {
        public void onPageClick() {
            if (!NetworkUtils.isNetworkAvailable(SaleHistoryActivity.this)) {
                return;
            }
            getPresenter().loadSaleHistory(neighborhoodId, appliedFilters);
        }
    };

    public void showEmptyState() {
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.GONE);
        blankView.updatePageStatus(2);
        // Replaces the listener set in initViews, so later taps retry with appliedFilters instead
        // of requestFilters.
        blankView.setOnPageClickListener(retryListener);
    }
}
