/*
 * A horizontal strip of house cards from the same neighborhood, built from either second-hand or
 * rental list data, with a count title and a see-all link. Both setData variants clear and rebuild
 * the cards, size each card from the screen width, attach the scroll listener that drives
 * reportVisibleItems, and set the title, which uses a custom format if setTitle was called first.
 * Visibility reporting sends one show event per card index, remembered in visibleList, and reads
 * tracking fields only from the stored second-hand data. The card click listener and the title
 * must be set before setData to take effect; getName returns the configurable element type.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.headerview.DetailCardContainer.SubViewPaddingStyle;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.headerview.secondhandhouse.item.NewHouseItemView;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.ss.android.article.base.feature.model.house.RentFeedItemModel;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ObservableHorizontalScrollView;
import com.ss.android.uilib.UIUtils;

import java.util.List;

public class SameNeighborhoodView extends LinearLayout implements SubViewPaddingStyle, IDetailSubView {
    public String getName() {
        return elementType;
    }

    public void stop() {
        context = null;
    }
    private Context context;
    private View.OnClickListener itemClickListener;

    private View.OnClickListener viewMoreClickListener;
    private LinearLayout container;
    private HomepageSecondHandHouse houseData;

    private SlideScrollCallback slideScrollCallback;
    private String title;
    /**
     * Default name returned by getName until setElementType overrides it.
     */
    private String elementType = "same_neighborhood";
    /** 记录页面上屏的组件 */
    private SparseArray<String> visibleList = new SparseArray<>();

    public void postReportVisibleItems() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 50L);
    }

    public void reportVisibleItems() {
        // Without this guard a call before initView finished would fail; container is set only in
        // initView.
        if (container == null) {
            return;
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewHouseItemView) {
                NewHouseItemView view = (NewHouseItemView) child;
                String groupId = view.getGroupId();
                // The index is the list position passed to bindSecondHouse or bindRentHouse in
                // setData, and serves both as the visibleList key and as the rank sent.
                int index = view.getIndex();
                if (visibleList.indexOfKey(index) > -1) {
                    continue;
                }
                if (slideScrollCallback != null && slideScrollCallback.isItemVisible(view)) {
                    visibleList.put(index, groupId);
                    int rank = index;
                    String logPb = "be_null";
                    String searchId = "be_null";
                    String imprId = "be_null";
                    try {
                        // Primary items are cast to SecondHouseFeedItem; if houseData is null, the
                        // list is shorter than the index or the entry is another type, the
                        // exception is swallowed and the be_null values are sent.
                        logPb = ((SecondHouseFeedItem)houseData.getPrimaryItems().get(index)).getLogPb();
                        searchId = ((SecondHouseFeedItem)houseData.getPrimaryItems().get(index)).getSearchId();
                        imprId = ((SecondHouseFeedItem)houseData.getPrimaryItems().get(index)).getImprId();
                    } catch (Throwable e) {
                    }
                    slideScrollCallback.onItemShow(rank, groupId, logPb, searchId, imprId);
                }
            }
        }
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    /** 设置滑动的回调函数 */
    public void setSlideScrollCallback(SlideScrollCallback slideScrollCallback) {
        this.slideScrollCallback = slideScrollCallback;
    }

    /** 设置自定义的标题 */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewMoreClickListener(View.OnClickListener viewMoreClickListener) {
        this.viewMoreClickListener = viewMoreClickListener;
    }

    public void setVisibleList(SparseArray<String> visibleList) {
        this.visibleList = visibleList;
    }

    public void setmOnclickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    private ObservableHorizontalScrollView scrollView;

    private String logPb;
    private String enterFrom;
    public TitleContainerLayout titleContainer;

    public SameNeighborhoodView(Context context) {
        super(context);
        initView(context);
    }

    public void onViewMoreClick(View view) {
        if (viewMoreClickListener == null) {
            return;
        }
        if (houseData == null) {
            return;
        }
        // With nothing more to show, the click is dropped without notifying the listener.
        if (!houseData.isHasMore()) {
            // 该小区暂无更多房源
            return;
        }
        viewMoreClickListener.onClick(view);
    }

    @Override
    public void setCustomPadding(View content) {
        // The card content gets 12 dp top and bottom padding and no side padding.
        content.setPadding(0, UIUtils.dip2Pixel(getContext(), 12), 0, UIUtils.dip2Pixel(getContext(), 12));
    }

    /**
     * Only the cards currently in the container get the value; setData does not apply the stored
     * enterFrom to the cards it creates.
     */
    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof NewHouseItemView) {
                ((NewHouseItemView) view).setEnterFrom(this.enterFrom);
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        View view = SkinManager.getInstance().inflate(context, this, R.layout.detail_house_more_house, true);
        addView(view);

        container = (LinearLayout)findViewById(R.id.detail_house_more_house_container);
        scrollView = (ObservableHorizontalScrollView)findViewById(R.id.same_neighborhood_scrollview);
        titleContainer = (TitleContainerLayout)findViewById(R.id.title_detail_house_more_house);
    }

    public void setData(HomepageSecondHandHouse houseData) {
        this.houseData = houseData;
        container.removeAllViews();
        int total = 0;
        try {
            List<SecondHouseFeedItem> houses = houseData.getItems();
            total = houseData.getTotal();
            // Null items are skipped but i still advances, so each card's index keeps matching its
            // position in the source list.
            for (int i = 0; i < houses.size(); i++) {
                SecondHouseFeedItem item = houses.get(i);
                if (item == null) {
                    continue;
                }
                NewHouseItemView houseItemView = new NewHouseItemView(context);
                // The listener is copied into the card now, so one set after setData does not
                // reach these cards.
                houseItemView.setmOnClickListener(itemClickListener);
                houseItemView.setGroupId(item.getId());
                houseItemView.setLogPb(item.getLogPb());
                houseItemView.bindSecondHouse(item, i);
                // Card width is (screen width − 48 dp) / 1.85, truncated: a 1080 px screen at
                // density 3 gives (1080 − 144) / 1.85 ≈ 505 px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)((UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), 48F)) / 1.85F),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 12 dp gap before every card except the one at index 0; if entry 0 is null, the
                // first card shown still gets the gap.
                if (i > 0) {
                    lp.leftMargin = UIUtils.dip2Pixel(getContext(), 12);
                }
                container.addView(houseItemView, lp);
            }

        } catch (Throwable e) {
        }

        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                reportVisibleItems();
            }
        });

        String titleString;
        // The custom title is used as a format too; String.format ignores the extra total argument
        // when the title has no placeholder.
        if (TextUtils.isEmpty(title)) {
            titleString = getResources().getString(R.string.houses_in_same_neighbourhood);
        } else {
            titleString = title;
        }
        titleContainer.setTitleAndCallback(String.format(titleString, total), new TitleContainerLayout.TitleContainerCallback() {
            @Override
            public void onSeeAllClick() {
                onViewMoreClick(titleContainer);
            }
        });
        // See-all is hidden when the stored data reports no more houses, matching the check in
        // onViewMoreClick.
        titleContainer.setSeeAllHidden(!houseData.isHasMore());
    }


    /**
     * Rental variant. It does not store houseData, so reportVisibleItems keeps using data from the
     * last second-hand setData call, if any. Its see all link checks the rental data itself.
     */
    public void setData(RentListModel houseData) {
        container.removeAllViews();
        int total = 0;
        try {
            List<RentFeedItemModel> houses = houseData.getItems();
            total = houseData.getTotal();
            for (int i = 0; i < houses.size(); i++) {
                RentFeedItemModel item = houses.get(i);
                if (item == null) {
                    continue;
                }
                NewHouseItemView houseItemView = new NewHouseItemView(context);
                houseItemView.setmOnClickListener(itemClickListener);
                houseItemView.setGroupId(item.getId());
                houseItemView.setLogPb(item.getLogPb());
                houseItemView.bindRentHouse(item, i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)((UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), 48F)) / 1.85F),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    lp.leftMargin = UIUtils.dip2Pixel(getContext(), 12);
                }
                container.addView(houseItemView, lp);
            }

        } catch (Throwable e) {
        }

        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                reportVisibleItems();
            }
        });

        String titleString;
        if (TextUtils.isEmpty(title)) {
            titleString = getResources().getString(R.string.houses_in_same_neighbourhood);
        } else {
            titleString = title;
        }
        // Copied into a final local so the see-all callback can check this rental data's hasMore
        // when clicked.
        final RentListModel rentData = houseData;
        titleContainer.setTitleAndCallback(String.format(titleString, total), new TitleContainerLayout.TitleContainerCallback() {
            @Override
            public void onSeeAllClick() {
                if (viewMoreClickListener != null && rentData.isHasMore()) {
                    viewMoreClickListener.onClick(titleContainer);
                }
            }
        });
        titleContainer.setSeeAllHidden(!houseData.isHasMore());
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
    public View getView() {
        return this;
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }
}
