/*
 * Screen for a neighborhood's detail page. It reads the neighborhood id and tracking extras from
 * the intent, stores them in the context's DataCenter, and builds a GroupAdapter over a fixed list
 * of holder classes on a HouseDetailRecyclerView. A NeighborhoodDetailPresenter, given this view
 * and the shared RecyclerScrollRunner, loads the data and calls back through the NeighborView
 * methods to fill groups, navigation tabs, realtors and loading state. initViews needs the views
 * found in bindViews and the DataCenter values written in initData. Holder visibility and tab
 * actions are turned into report events.
 */
package com.f100.main.detail.v3.neighbor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.apm.trace.a.b;
import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.android.R;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.RecyclerScrollRunner;
import com.f100.main.detail.headerview.DetailTitleView;
import com.f100.main.detail.v2.DetailPageInfo;
import com.f100.main.detail.v2.neighbor.NeighborhoodDetailConfig;
import com.f100.main.detail.v3.arch.GroupAdapter;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.arch.HouseDetailGroup;
import com.f100.main.detail.v3.arch.HouseDetailRecyclerView;
import com.f100.main.detail.v3.neighbor.holders.NBAroundHolder;
import com.f100.main.detail.v3.neighbor.holders.NBBaseInfo2ItemHolder;
import com.f100.main.detail.v3.neighbor.holders.NBBaseInfoHolder;
import com.f100.main.detail.v3.neighbor.holders.NBBottomViewMoreHolder;
import com.f100.main.detail.v3.neighbor.holders.NBCommentContainerHolder;
import com.f100.main.detail.v3.neighbor.holders.NBCommentTagsHolder;
import com.f100.main.detail.v3.neighbor.holders.NBDividerHolder;
import com.f100.main.detail.v3.neighbor.holders.NBEvaluationLynxHolder;
import com.f100.main.detail.v3.neighbor.holders.NBHouseTypesHolder;
import com.f100.main.detail.v3.neighbor.holders.NBLoadingMoreHolder;
import com.f100.main.detail.v3.neighbor.holders.NBOldHouseHolder;
import com.f100.main.detail.v3.neighbor.holders.NBPublishQuestionHolder;
import com.f100.main.detail.v3.neighbor.holders.NBQuestionContainerHolder;
import com.f100.main.detail.v3.neighbor.holders.NBRecommendRealtorHolder;
import com.f100.main.detail.v3.neighbor.holders.NBRelatedNeighborHolder;
import com.f100.main.detail.v3.neighbor.holders.NBSellHouseHolder;
import com.f100.main.detail.v3.neighbor.holders.NBSimpleGroupTitleHolder;
import com.f100.main.detail.v3.neighbor.holders.NBTopAroundHolder;
import com.f100.main.detail.v3.neighbor.holders.NBTopImageBannerHolder;
import com.f100.main.detail.v3.neighbor.views.NavigatorGroupItem;
import com.f100.main.detail.v3.neighbor.views.NeighborNavigatorView;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.view.DetailBlankView;
import com.ss.android.article.common.LayoutInflaterWrapper;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.mapsnap.ISnapMapViewStub;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.recyclerview.visibility_tracker.VisibilityListener;
import com.ss.android.util.recyclerview.visibility_tracker.VisibilityTracker;

import java.util.ArrayList;
import java.util.List;

public class NeighborDetailActivity extends SSMvpActivity<NeighborhoodDetailPresenter> implements NeighborView {

    public DetailTitleView titleView;
    private RelativeLayout rootLayout;

    private NeighborNavigatorView tabView;

    private HouseDetailRecyclerView recyclerView;

    private DetailBlankView blankView;

    private SubscribeView subscribeView;

    private TextView offSaleView;

    /**
     * Read through the pause listener given to subscribeView in initViews; onPause and onResume
     * keep it current.
     */
    private boolean paused;

    /**
     * Starts at 0 by 0 and is replaced with the real screen size in initViews.
     */
    private Size screenSize = new Size(0, 0);

    /**
     * The same instance goes to the presenter, is attached to the recycler view, and is flushed in
     * onDestroy.
     */
    private RecyclerScrollRunner detailHelper = new RecyclerScrollRunner();

    /**
     * Supplies the page title, type, status, URL and name used for the DataCenter values and the
     * subscribe view.
     */
    private DetailPageInfo pageInfo = new NeighborhoodDetailConfig();

    /**
     * Created in initViews; the visibility listener from bindViews and showNeighborItems both read
     * it, so it must exist before they run.
     */
    public GroupAdapter adapter;

    private long neighborhoodId;

    /**
     * True when the intent's KEY_SEND_GO_DETAIL_IN_DETAIL value is above 0.
     */
    private boolean fromDetail;

    /**
     * Created only when the FPS switch is on; otherwise it stays null, which the scroll listener
     * checks.
     */
    public b tracer;

    /**
     * Created lazily in getSystemService and then returned on every inflater request.
     */
    LayoutInflaterWrapper inflater;

    @Override
    public SubscribeView getSubscribeView() {
        return subscribeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void showLoadError() {
        blankView.updatePageStatus(2);
    }

    @Override
    public void showLoading() {
        if (blankView != null) {
            blankView.updatePageStatus(4);
        }
    }

    @Override
    public void hideLoading() {
        if (blankView != null) {
            blankView.updatePageStatus(8);
        }
    }

    @Override
    public void showEmptyView() {
        blankView.updatePageStatus(3);
        // Besides the empty state, the title bar's actions are hidden.
        titleView.hideActions();
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(true).setIsUseLightStatusBar(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tab view's scroll listener is detached and the pending scroll work is flushed, so
        // neither outlives the screen.
        tabView.detachScrollListener();
        detailHelper.flush();
    }

    /**
     * The presenter gets this view and the shared detailHelper; createPresenter simply delegates
     * here.
     */
    protected NeighborhoodDetailPresenter buildPresenter(Context context) {
        return new NeighborhoodDetailPresenter(this, detailHelper);
    }

    protected MvpPresenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.neighbor_detail_avtivity;
    }
    protected void initActions() {
        // The enter report goes out only for the flag read in initData; the info and message-count
        // requests always follow.
        if (fromDetail) {
            getPresenter().reportEnterDetail();
        }
        getPresenter().requestNeighborhoodInfo();
        getPresenter().refreshMessageCount();

        // On the local_test channel a toast names this page version.
        if ("local_test".equals(AbsApplication.getInst().getChannel())) {
            ToastUtils.showToast(this, "neighbor v3");
        }
    }

    protected void bindViews() {
        rootLayout = findViewById(R.id.detail_root);
        titleView = findViewById(R.id.detail_title_view);
        titleView.setActivity(this);
        // The navigator is created in code and placed in the title view's nav area at 44 dp high.
        tabView = new NeighborNavigatorView(this);
        titleView.addNavSubViewWithParams(tabView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Pixel(this, 44)));
        recyclerView = findViewById(com.f100.housedetail.R.id.recycler_view);
        subscribeView = findViewById(com.f100.housedetail.R.id.subscribe_view);
        offSaleView = findViewById(com.f100.housedetail.R.id.off_sale);
        blankView = findViewById(com.f100.housedetail.R.id.error_hint);
        VisibilityTracker tracker = new VisibilityTracker(
                new VisibilityListener() {
                    @Override
                    public void onVisibilityChanged(@NonNull RecyclerView.ViewHolder holder, int visibility) {
                        // Only states 0 and 1 are handled, 0 meaning visible; other states, and
                        // holders that are not HouseDetailBaseWinnowHolder, are ignored.
                        if ((visibility == 0 || visibility == 1) && holder instanceof HouseDetailBaseWinnowHolder) {
                            // The value returned by the holder's b() is cast to HouseDetailData; a
                            // null value ends the callback before any reporting.
                            final HouseDetailData data = (HouseDetailData) ((HouseDetailBaseWinnowHolder) holder).b();
                            if (data == null) return;
                            final boolean isVisible = visibility == 0;
                            data.setVisible(isVisible);
                            // The group is looked up by the holder's adapter position; when none
                            // is found, no show is reported.
                            HouseDetailGroup group = adapter.groupAt(
                                    holder.getAdapterPosition()
                            );
                            if (group != null) {
                                group.reportShow(
                                        data,
                                        isVisible
                                );
                            }
                        }
                    }
                });
        tracker.attach(recyclerView);
    }

    protected void initData() {
        // Falls back to -1 when the extra is missing; group_id below stores it as a string, e.g.
        // 123 becomes "123".
        neighborhoodId = getIntent().getLongExtra("KEY_NEIGHBORHOOD_ID", -1);
        fromDetail = getIntent().getIntExtra("KEY_SEND_GO_DETAIL_IN_DETAIL", 0) > 0;

        String originFrom = ReportGlobalData.getInstance().getOriginFrom();
        String originSearchId = ReportGlobalData.getInstance().getOriginSearchId();
        // These DataCenter values are read later by initViews, by ElementReporter and by the
        // holders' bind reports.
        DataCenter.of(this).putString("KEY_MICRO_HEADLINES_GROUP_ID", getIntent().getStringExtra("KEY_MICRO_HEADLINES_GROUP_ID"));
        DataCenter.of(this).putString("KEY_MICRO_HEADLINES_GROUP_TYPE", getIntent().getStringExtra("KEY_MICRO_HEADLINES_GROUP_TYPE"));
        DataCenter.of(this).putString("group_id", String.valueOf(neighborhoodId));
        DataCenter.of(this).putString("page_type", pageInfo.getPageTitle());
        DataCenter.of(this).putString("log_pb", getIntent().getStringExtra("KEY_LOG_PB"));
        DataCenter.of(this).putString("origin_from", originFrom);
        DataCenter.of(this).putString("origin_search_id", originSearchId);
        DataCenter.of(this).putString("card_type", this.getIntent().getStringExtra("CARD_TYPE"));
        DataCenter.of(this).putString("enter_from", this.getIntent().getStringExtra("ENTER_FROM"));
        DataCenter.of(this).putString("element_from", this.getIntent().getStringExtra("ELEMENT_FROM"));
        // INDEX defaults to 0 and is stored as text, e.g. 3 becomes "3"; initViews parses it back
        // for the subscribe view.
        DataCenter.of(this).putString("rank", String.valueOf(this.getIntent().getIntExtra("INDEX", 0)));

        if (MonitorToutiao.getFpsSwitchStatus()) {
            tracer = new b("neighborhood_detail_v3");
        }

        // An empty Bundle replaces missing extras, so the presenter always receives a non-null
        // argument.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        getPresenter().readArguments(args);
    }

    protected void initViews() {
        screenSize = new Size(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this));
        // Tapping the blank view asks the presenter to refresh.
        blankView.setOnPageClickListener(() -> getPresenter().refresh());
        titleView.setOnBackIconClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                NeighborDetailActivity.this.finish();
            }
        });
        titleView.setOnMessageIconClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                getPresenter().openMessageList();
            }
        });
        titleView.setOnSubscribeTopClickedListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                getPresenter().onFollowClick();
            }
        });
        titleView.setOnShareClickedListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                getPresenter().shareDetail();
            }
        });
        // Every holder class that the neighborhood groups use is listed here for the adapter.
        adapter = new GroupAdapter(
                NBTopImageBannerHolder.class,
                NBBaseInfoHolder.class,
                NBBaseInfo2ItemHolder.class,
                NBBottomViewMoreHolder.class,
                NBAroundHolder.class,
                NBHouseTypesHolder.class,
                NBRelatedNeighborHolder.class,
                NBEvaluationLynxHolder.class,
                NBLoadingMoreHolder.class,
                NBDividerHolder.class,
                NBOldHouseHolder.class,
                NBTopAroundHolder.class,
                NBSimpleGroupTitleHolder.class,
                NBSellHouseHolder.class,
                NBCommentTagsHolder.class,
                NBCommentContainerHolder.class,
                NBQuestionContainerHolder.class,
                NBPublishQuestionHolder.class,
                NBRecommendRealtorHolder.class
        );
        // The adapter is bound before tabView.bind below, which receives both the recycler view
        // and the adapter.
        adapter.bind(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (tracer != null) {
                    // Any non-idle scroll state calls a() on the tracer, and returning to idle
                    // calls b().
                    if (state != RecyclerView.SCROLL_STATE_IDLE) {
                        tracer.a();
                    } else {
                        tracer.b();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // The title view is fed the total vertical scroll offset, not the per-event delta.
                titleView.onScrollChanged(rv.computeVerticalScrollOffset());
            }
        });
        detailHelper.attach(recyclerView);
        tabView.bind(recyclerView, adapter);

        // The lambda reads paused each time, so the subscribe view sees the current lifecycle
        // state.
        subscribeView.setOnPauseListener(() -> paused);
        subscribeView.setPageType(pageInfo.getPageTitle());
        subscribeView.setGroupInfo(String.valueOf(neighborhoodId), pageInfo.getPageType());
        subscribeView.setLogPb(DataCenter.of(getContext()).getString("log_pb"));
        subscribeView.setCardType(DataCenter.of(getContext()).getString("card_type"));
        subscribeView.setEnterFrom(DataCenter.of(getContext()).getString("enter_from"));
        subscribeView.setElementFrom(DataCenter.of(getContext()).getString("element_from"));
            // The rank string written in initData is parsed back to an integer inside
            // PositionUtils.safeGet.
            subscribeView.setRank(PositionUtils.safeGet(() -> Integer.valueOf(DataCenter.of(getContext()).getString("rank"))));
        SubscribeView.ImClue imClue = new SubscribeView.ImClue();
        // The clue text is the page status number turned into a string.
        imClue.clueText = String.valueOf(pageInfo.getPageStatus());
        subscribeView.setImClue(imClue);
        subscribeView.setClueFormEnterFrom(pageInfo.getPageUrl());
        subscribeView.setClueTelEnterFrom(pageInfo.getPageName());
    }

    @Override
    public void setPageState(int state) {
        // Called before bindViews, this does nothing; otherwise the state is passed to
        // setMessageCount.
        if (titleView == null) {
            return;
        }
        titleView.setMessageCount(state);
    }

    @Override
    public boolean isLoadingMore() {
        // Before the views exist this returns false; afterwards it returns the title view's
        // subscribed flag.
        if (titleView != null) {
            return titleView.isSubscribed();
        }
        return false;
    }

    @Override
    public void bindMapStub(ISnapMapViewStub snapMapViewStub) {
        // The stub is removed from the root only when it is a View.
        if (snapMapViewStub instanceof View) {
            rootLayout.removeView((View) snapMapViewStub);
        }
    }

    @Override
    public void bindMapStubWithSize(ISnapMapViewStub snapMapViewStub, int w, int h) {
        if (snapMapViewStub instanceof View) {
            // Index 0 draws the stub beneath the other children. With topMargin 1 - h, e.g. h 300
            // gives -299, so only its bottom pixel row lies inside the root's top edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.topMargin = 1 - h;
            rootLayout.addView((View) snapMapViewStub, 0, params);
        }
    }

    @Override
    public void showItemViews(List<NavigatorGroupItem> views) {
        if (tabView == null || views == null) return;
        // actionType 3 reports "default" and 1 reports "click"; 2 sends nothing, and any other
        // value reports an empty enter type.
        tabView.setActionListener((item, actionType) -> {
            String enter_type = "";
            if (actionType == 3) {
                enter_type = "default";
            }
            if (actionType == 1) {
                enter_type = "click";
            }
            if (actionType == 2) {
                return null;
            }

            Report.create("click_tab")
                    .enterType(enter_type)
                    .originFrom(DataCenter.of(this).getString("origin_from"))
                    .enterFrom(DataCenter.of(this).getString("enter_from"))
                    .pageType(DataCenter.of(this).getString("page_type"))
                    .elementFrom("be_null")
                    .elementType("top_navigation_bar")
                    .tabName(item.getTitleEng())
                    .send();
            return null;
        });
        tabView.setData(views);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // The cloned inflater is bound to this activity, wrapped, and cached, so each call
            // returns the same instance.
            if (inflater == null) {
                inflater = new LayoutInflaterWrapper(LayoutInflater.from(getBaseContext()).cloneInContext(this));
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public void showNeighborItems(List<HouseDetailGroup> groups) {
        // The adapter from initViews must already exist when the presenter delivers groups.
        adapter.setGroups(groups);
    }

    @Override
    public void setLoadingMore(boolean data) {
        if (titleView == null) return;
        titleView.showSubscribe(data);
    }

    @Override
    public void showRealtors(Contact contact, ArrayList<AgencyInfo> infos) {
        if (subscribeView == null) {
            return;
        }
        // The agency list is set before the contact, and the lead show is reported right away. The
        // tel clue source is then switched from the page name set in initViews to the page URL.
        subscribeView.setAgencyInfoList(infos);
        subscribeView.setData(contact);
        subscribeView.reportLeadShow(contact);
        subscribeView.setClueTelEnterFrom(pageInfo.getPageUrl());
        subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
            @Override
            public void onRealtorClick(SubscribeView view, Contact contact) {
                // A realtor click opens the realtor detail with fixed source values; an item click
                // starts an IM chat and returns "app_neighbourhood".
                getPresenter().openRealtorDetail(contact, "neighborhood_detail_button", "detail_button", "0");
            }

            @Override
            public String onRealtorItemClick(SubscribeView view, Contact contact, String conversationId) {
                getPresenter().startImChat(contact);
                return "app_neighbourhood";
            }
        });
    }
}
