/*
 * Warms up house detail pages before they open. boostLaunch maps a page type to a list of layouts
 * to pre-inflate through SkinManager and, for old-house and rent pages, to background tasks that
 * load the subscription database provider early. LayoutRegistry holds those lists and creates and
 * caches one parent ViewGroup per class, so each layout is inflated against a parent of the right
 * type. Static per-type flags, shared by every instance, make later calls for a type return early
 * once its boost has started. registerPrefetchPage separately binds four detail route names to
 * lambdas that prefetch each page's data through DetailPrefetchHelper.
 */
package com.f100.main.detail.booster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.account.b.d;
import com.f100.android.R;
import com.f100.house_service.service.IDetailBooster;
import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.main.detail.booster.task.Task;
import com.f100.main.detail.headerview.neighborhood.NeighborAroundSnapMapView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodRecommendHouseItemView;
import com.f100.main.detail.headerview.neighborhood.NeighborhoodTopAroundItemView;
import com.f100.main.detail.serverapi.DetailPrefetchHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.prefetcher.a.b;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class DetailBooster implements IDetailBooster {

    /**
     * Each flag is set to true by the first boost of its page type and is never reset, because all
     * four are private and only ever assigned true. Being volatile, a write on one thread is seen
     * by later reads on others.
     */
    private static volatile boolean BOOST_FLAG_NEW = false;
    private static volatile boolean BOOST_FLAG_OLD = false;
    private static volatile boolean BOOST_FLAG_RENT = false;
    private static volatile boolean BOOST_FLAG_NEIGHBOR = false;
    /**
     * Written on every old-house launch request, including repeats whose boost is skipped, so it
     * holds the time of the latest request rather than the first.
     */
    public static long start;

    @Override
    public void init(Context context) {

    }

    /**
     * 打开详情页冷启动优化：
     * 1.派发Task
     * 2.布局预加载
     *
     * @param context
     * @param type    打开详情页,1 新房；2 老房；3 租房；4 小区
     * @param id
     */
    @Override
    public void boostLaunch(Context context, int type, long id) {
        // The request is dropped before any flag is set, so a later call with a usable context can
        // still run the boost.
        if (context == null) {
            return;
        }
        switch (type) {
            case 1:
                boostColdNewDetail(context);
                break;
            case 2:
                boostColdOldDetail(context);
                break;
            case 3:
                boostColdRentDetail(context);
                break;
            case 4:
                boostColdNeighborDetail(context);
                break;
            // Any other type, including 0 or negative values, does nothing and sets no flag.
            default:
                break;
        }
    }

    /**
     * New-house pages only pre-inflate layouts; no background tasks are started for them.
     */
    private void boostColdNewDetail(Context context) {
        if (BOOST_FLAG_NEW) {
            return;
        }

        BOOST_FLAG_NEW = true;

        startPreInflate(context, LayoutRegistry.newHouseLayouts);

    }

    private void boostColdOldDetail(Context context) {
        // The timestamp is taken before the flag check, so it is refreshed even when the boost has
        // already run.
        start = System.currentTimeMillis();
        if (BOOST_FLAG_OLD) {
            return;
        }

        BOOST_FLAG_OLD = true;

        startPreInflate(context, LayoutRegistry.oldHouseLayouts);
        startTasks(context, SubscribeTasks.oldHouseTasks);
    }

    private void boostColdRentDetail(Context context) {
        if (BOOST_FLAG_RENT) {
            return;
        }

        BOOST_FLAG_RENT = true;

        startPreInflate(context, LayoutRegistry.rentLayouts);
        startTasks(context, SubscribeTasks.rentTasks);
    }

    private void boostColdNeighborDetail(Context context) {
        if (BOOST_FLAG_NEIGHBOR) {
            return;
        }

        BOOST_FLAG_NEIGHBOR = true;

        // A switch value of 1 selects the v3 neighborhood layouts. Any other value, including the
        // fallback 0, uses the older neighborhood list. The flag is set before this check, so only
        // one of the two lists is ever pre-inflated per process.
        boolean neighborDetailRefactorV3 = AppData.getInstance().getSwitchSettings().getFSwitch("f_neighbor_detail_v3", 0) == 1;
        if (neighborDetailRefactorV3) {
            startPreInflate(context, LayoutRegistry.neighborDetailLayouts);
        } else {
            startPreInflate(context, LayoutRegistry.neighborhoodLayouts);
        }
    }

    @Override
    public void prefetchApi(int from, long id, String houseBizTrack) {

    }

    @Override
    public void registerPrefetchPage(Context context) {
        d.a(context).a(context1 -> b.d());

        // Each route name below is paired with a lambda that reads the id and the push flag from a
        // Bundle by fixed keys. A missing long reads as 0 and a missing boolean as false, so a
        // push launch is passed as 1 and every other launch as 0.
        b.a("housedetail/old_house_detail",
                bundle -> DetailPrefetchHelper.prefetchHouseDetailInfo(bundle.getLong("KEY_HOUSE_ID"),
                        "", 2, "",
                        bundle.getString("KEY_HOUSE_BIZ_TRACE"), "", 0,
                        bundle.getBoolean("is_push_launch") ? 1 : 0));

        b.a("housedetail/rent_detail",
                bundle -> DetailPrefetchHelper.prefetchRentHouseDetailInfo(bundle.getLong("KEY_HOUSE_ID"), ""));

        b.a("housedetail/new_house_detail",
                bundle -> DetailPrefetchHelper.prefetchNewHouseDetailInfo(bundle.getLong("KEY_HOUSE_ID"),
                        "", "", "", bundle.getBoolean("is_push_launch") ? 1 : 0));

        // The neighborhood id has its own key and is passed as a string built by concatenation;
        // for example, 12345 becomes "12345".
        b.a("housedetail/neighborhood_detail_v3",
                bundle -> DetailPrefetchHelper.prefetchNeighborhoodInfo(bundle.getLong("KEY_NEIGHBORHOOD_ID") + "", "",
                        "", ""));
    }

    /**
     * 布局预加载
     */
    private void startPreInflate(Context context, @NonNull LayoutSpec[] layoutSpecs) {
        // Without a context there is nothing to inflate with, so no parent views are created or
        // cached.
        if (context == null) {
            return;
        }

        for (LayoutSpec spec : layoutSpecs) {
            // Parents come from the shared cache, so every spec naming the same class reuses one
            // ViewGroup. If that class cannot be constructed, the parent handed on here is null.
            final ViewGroup viewGroup = LayoutRegistry.getOrCreateView(spec.viewClass);
            SkinManager.getInstance().preInflate(context, viewGroup, spec.layoutRes,spec.priority);
        }
    }

    /**
     * Each task is wrapped in a TaskRunnable and submitted to ThreadPlus on its own, so this
     * method does not run any task itself and sets no order among them.
     */
    private void startTasks(Context context, Task[] tasks) {
        for (Task task : tasks) {
            ThreadPlus.submitRunnable(TaskRunnable.create(task));
        }
    }

    /**
     * Holds one pre-inflation request: the layout resource, the priority passed unchanged to
     * SkinManager.preInflate, and the class used to build its parent.
     */
    private static class LayoutSpec {
        public int layoutRes;       // 要预加载的layout资源
        public int priority;
        public Class<? extends ViewGroup> viewClass;    // 根据该Class创建一个ViewGroup用于解析Layout

        public static LayoutSpec create(int layoutRes, int priority, Class<? extends ViewGroup> viewClass) {
            LayoutSpec layoutSpec = new LayoutSpec();
            layoutSpec.layoutRes = layoutRes;
            layoutSpec.priority = priority;
            layoutSpec.viewClass = viewClass;
            return layoutSpec;
        }
    }

    private static class SubscribeTasks {
        public static final Task[] oldHouseTasks = {
                // 提前加载关注数据库
                () -> {
                    // The provider returned by the route lookup is kept only in a local and then
                    // dropped; the lookup call itself is the work this task does.
                    IHouseSubScribeDBService service =
                            (IHouseSubScribeDBService) SmartRouter.buildProviderRoute(
                                    "//bt.provider/house/db/subscribe").navigation();
                },
        };

        public static final Task[] rentTasks = {
                // 提前加载关注数据库
                () -> {
                    // This is the same lookup as the old-house task, run separately when a rent
                    // page is boosted.
                    IHouseSubScribeDBService service =
                            (IHouseSubScribeDBService) SmartRouter.buildProviderRoute(
                                    "//bt.provider/house/db/subscribe").navigation();
                },
        };
    }

    /**
     * Holds the layout lists for the five layout sets (old house, rent, new house, and two
     * neighborhood variants) and the cache of parent views they are inflated against.
     */
    private static class LayoutRegistry {

        /**
         * Filled lazily by getOrCreateView and never cleared, so each parent, once created, lives
         * as long as the process.
         */
        private static Map<Class<? extends ViewGroup>, ViewGroup> viewCache = new HashMap<>();

        // 老房详情页需要预加载的布局，下面一共定义了四类详情页的布局
        public static LayoutSpec[] oldHouseLayouts = {
                // 老房详情页
                LayoutSpec.create(R.layout.detail_activity2, 1, android.widget.FrameLayout.class),

                LayoutSpec.create(R.layout.detail_banner_sub_view, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.detail_neighbourhood_detail_sub_view2, 1, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.detail_query_price_trend_analysis_view, 1, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.old_house_price_index, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.neighborhood_comfort_layout, 1, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.detail_house_more_neighbourhood2, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.more_house_item_layout, 2, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.more_neighbourhood_item_layout2, 4, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.recommend_realtor_sub_view2, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.recommend_realtor_sub_view_item_new, 3, android.widget.LinearLayout.class),
        };

        public static LayoutSpec[] rentLayouts = {
                LayoutSpec.create(R.layout.detail_activity, 1, android.widget.FrameLayout.class),
                LayoutSpec.create(R.layout.house_subscribe_layout, 1, android.widget.RelativeLayout.class),
                LayoutSpec.create(R.layout.detail_banner_sub_view, 1, android.widget.LinearLayout.class),
        };

        public static LayoutSpec[] newHouseLayouts = {
                LayoutSpec.create(R.layout.detail_activity, 1, android.widget.FrameLayout.class),
                LayoutSpec.create(R.layout.detail_banner_sub_view, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.recommend_neighborhood_item_view, 10, android.widget.LinearLayout.class),
        };

        public static LayoutSpec[] neighborhoodLayouts = {
                LayoutSpec.create(R.layout.detail_activity2, 1, android.widget.FrameLayout.class),
                LayoutSpec.create(R.layout.detail_banner_sub_view, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.neighborhood_top_arround_item_lay, 5, NeighborhoodTopAroundItemView.class),
                LayoutSpec.create(R.layout.neighbor_arround_snap_map_view, 1, NeighborAroundSnapMapView.class),
                LayoutSpec.create(R.layout.neighborhood_recommend_house_item_lay, 20, NeighborhoodRecommendHouseItemView.class),
        };

        /**
         * These are used only when the v3 switch is on. Most entries name RecyclerView as the
         * parent, and getOrCreateView gives that parent a LinearLayoutManager.
         */
        public static LayoutSpec[] neighborDetailLayouts = {
                LayoutSpec.create(R.layout.neighbor_detail_avtivity, 1, android.widget.FrameLayout.class),
                LayoutSpec.create(R.layout.nb_top_image_banner_holder, 1, android.widget.LinearLayout.class),
                LayoutSpec.create(R.layout.nb_base_info_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_evaluation_lynx_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_base_info_2_item_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_around_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_house_types_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_house_type_item_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_house_types_item_holder, 3, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_comment_container_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_recommend_realtor_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_related_neighbor_item_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_old_house_holder, 3, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_sell_house_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_bottom_view_more_holder_lay, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_simple_group_title_holder, 1, RecyclerView.class),
                LayoutSpec.create(R.layout.nb_divider_holder, 1, RecyclerView.class),
        };

        // 根据ViewGroup的Class创建ViewGroup，ViewGroup必须要实现一个构造函数：constructor(Context context)
        public static ViewGroup getOrCreateView(Class<? extends ViewGroup> cls) {
            // Only a successful construction is cached, so a class that failed once is tried again
            // on the next call.
            ViewGroup viewGroup = viewCache.get(cls);
            if (viewGroup == null) {
                try {
                    Constructor<? extends ViewGroup> constructorWithContext =
                            cls.getConstructor(Context.class);
                    // Parents are built with the application context rather than the caller's, so
                    // a cached parent keeps no reference to the caller's context.
                    viewGroup = constructorWithContext.newInstance(AbsApplication.getAppContext());
                    viewCache.put(cls, viewGroup);
                    // A RecyclerView parent gets a LinearLayoutManager here, once, when it is
                    // first created; cached instances already have one.
                    if (viewGroup instanceof RecyclerView) {
                        ((RecyclerView) viewGroup).setLayoutManager(
                                new LinearLayoutManager(AbsApplication.getInst()));
                    }
                } catch (Exception e) {
                    // Any reflection failure, such as a class without a public (Context)
                    // constructor, is only printed, and null is returned.
                    e.printStackTrace();
                }

            }
            return viewGroup;
        }
    }
}
