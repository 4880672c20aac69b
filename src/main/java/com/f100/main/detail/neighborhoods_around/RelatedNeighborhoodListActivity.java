/*
 * Shows neighborhoods related to one neighborhood in a paged list. start() puts the neighborhood
 * id, source page, log payload, category name and element origin into the intent. onCreate builds
 * the list and adapter and reads those extras. When online, it gives the presenter a remote
 * repository, shows one empty-hint row and requests the first page; offline, it shows the network
 * error layout instead. onNeighborhoodsLoaded replaces the rows and enables paging, and
 * onMoreNeighborhoodsLoaded appends rows. The searchId from each response feeds the next load-more
 * request and the one-time enter-category report, and onResume and onPause bracket the stay-time
 * report.
 */
package com.f100.main.detail.neighborhoods_around;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.baseapp.app.MvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.housedetail.R;
import com.f100.main.detail.callback.NeighborhoodClickListener;
import com.f100.main.homepage.HouseListAdapter;
import com.f100.main.homepage.recommend.model.HouseListEmptyData;
import com.f100.main.homepage.recommend.model.Neighborhood;
import com.f100.main.homepage.recommend.model.NeighborhoodListModel;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.uilib.ErrorHintLayout;
import com.ss.android.uilib.LoadingDialog;
import com.ss.android.uilib.UIBlankView;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RelatedNeighborhoodListActivity extends MvpActivity<RelatedNeighborhoodListPresenter> implements RelatedNeighborhoodListView {
    private XRecyclerView recyclerView;
    private HouseListAdapter adapter;

    private UIBlankView blankView;
    private LoadingDialog loadingDialog;
    private ErrorHintLayout errorHintLayout;
    /**
     * Id whose related list is loaded; it defaults to 1 when the intent lacks the extra.
     */
    private long neighborhoodId;
    private String sourcePage;
    private ImageView backButton;
    /**
     * Log payload for reports; it starts as the intent extra and is replaced by the first loaded
     * item's payload when that can be read.
     */
    private String logPb;
    /**
     * Wall-clock millis set in onResume; onPause subtracts it to get the stay time.
     */
    private long resumeTime;
    private String categoryName;
    private String elementFrom;
    /**
     * Search id from the latest response; it is null until a page arrives and is sent with every
     * load-more request.
     */
    private String searchId;
    /**
     * Guards reportEnterCategoryOnce so the enter-category event fires at most once per activity
     * instance, whichever load callback runs first.
     */
    private boolean reported = false;

    /**
     * The extra keys written here must match the ones onCreate reads, or the defaults and nulls
     * are used instead.
     */
    public static void start(Context context, long neighborhoodId, String source, String logPb, String categoryName, String elementFrom) {
        Intent intent = new Intent(context, RelatedNeighborhoodListActivity.class);
        intent.putExtra("KEY_NEIGHBORHOOD_ID", neighborhoodId);
        intent.putExtra("KEY_SOURCE_PAGE", source);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("element_from", elementFrom);
        intent.putExtra("KEY_LOG_PB", logPb);
        context.startActivity(intent);
    }

    /**
     * Replaces the adapter content with a single HouseListEmptyData row and turns load-more off,
     * so paging cannot start before the first page; onNeighborhoodsLoaded turns it back on.
     */
    private void showEmptyPlaceholder() {
        recyclerView.setLoadingMoreEnabled(false);
        List emptyItem = new ArrayList<>();
        HouseListEmptyData emptyHint = new HouseListEmptyData(1);
        emptyItem.add(emptyHint);
        adapter.updateData(emptyItem, false);
        if (blankView != null) {
            blankView.updatePageStatus(0);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        adapter = new HouseListAdapter(this);
        adapter.setListType(103);
        // Each shown item is logged with the rank, payload and search id that the adapter passes
        // in, not with the activity's own fields.
        adapter.setOnHouseShowListener(new NeighborhoodClickListener() {
            @Override
            public void onHouseShow(String itemId, int rank, String logPb, String searchId, String recommendReason) {
                ReportHelper.reportHouseShow("neighborhood", "left_pic", itemId, "neighborhood_nearby_list", "be_null",
                        String.valueOf(rank), logPb, searchId, recommendReason);
            }
        });

        recyclerView = (XRecyclerView) findViewById(R.id.related_neighbor_list);
        // Pull-to-refresh and load-more both start off; load-more is switched on only after data
        // arrives.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        errorHintLayout = (ErrorHintLayout) findViewById(R.id.related_neighbor_empty_view);
        backButton = (ImageView) findViewById(R.id.related_neighbor_title_back);
        blankView = (UIBlankView) findViewById(R.id.error_hint);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFootViewText(getString(R.string.loading), getString(com.f100.android.R.string.detail_list_no_more));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                // Offline, it shows a toast and ends the refresh state instead of requesting, so
                // the list does not stay stuck refreshing.
                if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(RelatedNeighborhoodListActivity.this)) {
                    ToastUtils.showToast(RelatedNeighborhoodListActivity.this,
                            getString(R.string.error_hint_net_default_error));
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                    }
                    return;
                }
                getPresenter().loadNeighborhoods(neighborhoodId);
            }

            public void onLoadMore() {
                // The pre-load-more event is logged before the network check, so it is sent even
                // when the request is then skipped.
                ReportHelper.reportCategoryRefresh("pre_load_more", "neighborhood_nearby_list", sourcePage, "neighborhood_nearby", logPb, ReportConverter.getSearchIdFromLogPb(logPb));
                if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(RelatedNeighborhoodListActivity.this)) {
                    ToastUtils.showToast(RelatedNeighborhoodListActivity.this,
                            getString(R.string.error_hint_net_default_error));
                    if (recyclerView != null) {
                        recyclerView.loadMoreComplete();
                    }
                    return;
                }
                // Passes the stored searchId so the next page continues the same search.
                getPresenter().loadMoreNeighborhoods(neighborhoodId, searchId);
            }
        });
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                finish();
            }
        });
    }

    private void reportEnterCategoryOnce() {
        if (!reported) {
            ReportHelper.reportEnterCategory(categoryName, sourcePage, "click", elementFrom, searchId);
            reported = true;
        }
    }

    @Override
    public int getItemCount() {
        // Reports the adapter's current count, which reflects whatever rows were last set on it.
        return adapter.getItemCount();
    }

    protected int getLayoutId() {
        return R.layout.related_neighborhood_list;
    }

    /**
     * Base-class hook that delegates to createPresenter, so both return the same presenter.
     */
    @NonNull
    protected MvpPresenter providePresenter(Context context) {
        return createPresenter(context);
    }

    @NonNull
    protected RelatedNeighborhoodListPresenter createPresenter(Context context) {
        return new RelatedNeighborhoodListPresenter(context);
    }

    protected void initExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Extras are read on both paths, so the stay report of a page opened offline carries them.
        neighborhoodId = getIntent().getLongExtra("KEY_NEIGHBORHOOD_ID", 1);
        sourcePage = getIntent().getStringExtra("KEY_SOURCE_PAGE");
        logPb =getIntent().getStringExtra("KEY_LOG_PB");
        categoryName = getIntent().getStringExtra("category_name");
        elementFrom = getIntent().getStringExtra("element_from");
        // The data source is set and a request is made only on the online path; offline, the page
        // just shows the error layout.
        if (!com.ss.android.common.util.NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            getPresenter().setDataSource(new com.f100.main.detail.v2.DetailRemoteRepository());
            // The placeholder is shown before the request so the list has a row while the first
            // page loads.
            showEmptyPlaceholder();
            getPresenter().loadNeighborhoods(neighborhoodId);
        }
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig createStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(false).setStatusBarColorInt
                (Color.WHITE).setIsUseLightStatusBar(true);
    }

    protected void initLayout() {

    }

    protected void initListeners() {

    }

    protected void initStatusBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Releases the list and nulls the field; the callbacks that null-check recyclerView
            // then skip it.
            recyclerView.destroy();
            recyclerView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10,000 ms and paused at 13,500 ms gives a stay time of 3,500 ms. The
        // current logPb is used, which may already hold the first item's payload.
        long stayTime = System.currentTimeMillis() - resumeTime;
        ReportHelper.reportStayCategory("neighborhood_nearby_list", sourcePage, "click", "neighborhood_nearby", stayTime, logPb, ReportConverter.getSearchIdFromLogPb(logPb));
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
        // Hides the list and sets the error layout to state 1; showLoadError uses state 2 on the
        // same layout.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (errorHintLayout != null) {
            errorHintLayout.setErrorState(1);
        }
    }

    @Override
    public void showLoadError() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (errorHintLayout != null) {
            errorHintLayout.setErrorState(2);
        }

    }

    @Override
    public void showList() {
        if (recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNoMore(boolean noMore) {
        if (recyclerView != null) {
            recyclerView.setNoMore(noMore);
        }
    }

    @Override
    public void setFootViewVisible(boolean visible) {

        // The list and its footer are each checked before the footer's visibility is toggled.
        if (recyclerView != null && recyclerView.getFootView() != null) {
            recyclerView.getFootView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onNeighborhoodsLoaded(NeighborhoodListModel data) {
        // Replaces all rows, which also removes the empty-hint placeholder.
        adapter.setData(data.getItems());
        searchId = data.getSearchId();
        // Takes the first item's log payload. An empty or null item list, or a first item that is
        // not a Neighborhood, throws; the exception is printed and logPb keeps its previous value.
        try {
            logPb = ((Neighborhood)data.getItems().get(0)).getLogPb();
        }catch(Exception e) {
            e.printStackTrace();
        }
        reportEnterCategoryOnce();
        if (recyclerView != null) {
            recyclerView.setLoadingMoreEnabled(true);
            // Passes the inverse of hasMore; for example, hasMore false marks the list as having
            // no more pages.
            recyclerView.setNoMore(!data.isHasMore());
        }
    }

    @Override
    public void onMoreNeighborhoodsLoaded(NeighborhoodListModel data) {
        // Ends the footer's loading state before the new page is appended.
        recyclerView.loadMoreComplete();
        adapter.updateData(data.getItems(), true);
        searchId = data.getSearchId();
        // After the first load this does nothing, because reported is already true.
        reportEnterCategoryOnce();
        if (recyclerView != null) {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(!data.isHasMore());
        }
    }
}
