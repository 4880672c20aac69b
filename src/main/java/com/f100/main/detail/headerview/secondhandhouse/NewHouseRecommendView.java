/*
 * Shows up to five recommended new-house cards in a horizontal scroll view, under a title whose
 * see-all action goes to a listener the caller sets. setData rebuilds the cards and hooks the
 * scroll view so that every scroll runs reportVisibleItems. That method asks the
 * SlideScrollCallback whether each card is on screen and reports each card index once, recording
 * it in visibleList. The title must be set before setData, and setEnterFrom only reaches cards
 * that already exist.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.headerview.secondhandhouse.item.NewHouseItemView;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.ss.android.article.base.feature.model.house.NewHouseFeedItem;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ObservableHorizontalScrollView;
import com.ss.android.uilib.UIUtils;

import java.util.List;

public class NewHouseRecommendView extends LinearLayout implements IDetailSubView {
    /**
     * Used to create the card views in setData; stop sets it to null.
     */
    private Context context;
    private ObservableHorizontalScrollView scrollView;
    private LinearLayout container;
    private TitleContainerLayout titleContainer;
    private List<NewHouseFeedItem> items;
    private View.OnClickListener viewMoreListener;
    private String logPb;

    /**
     * Keys are card indexes that have already been reported. setVisibleList can swap in an array
     * shared with the caller, so an index reported before a rebind is not reported again.
     */
    private SparseArray<String> visibleList = new SparseArray<>();
    private SlideScrollCallback slideCallback;
    private String title;
    private String enterFrom;

    public NewHouseRecommendView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public String getName() {
        return "recommend_new";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
        context = null;
    }

    /**
     * Runs reportVisibleItems 50 ms later through MainHandler instead of at once, so a caller can
     * trigger a check without waiting for a scroll.
     */
    public void scheduleVisibleCheck() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 50);
    }

    /**
     * Walks the cards in child order and reports each one that the callback says is visible and
     * whose index is not yet in visibleList. Without a callback, nothing is reported or recorded.
     */
    public void reportVisibleItems() {
        if (container == null) {
            return;
        }
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewHouseItemView) {
                NewHouseItemView v = (NewHouseItemView) child;
                String id = v.getGroupId();
                int index = v.getIndex();
                // An index that is already present was reported earlier, so it is skipped.
                if (visibleList.indexOfKey(index) > -1) {
                    continue;
                }
                if (slideCallback != null && slideCallback.isItemVisible(v)) {
                    visibleList.put(index, id);
                    // These defaults are sent when items is null or has no entry at this index,
                    // because the lookup below then throws and the exception is swallowed.
                    String logPb = "be_null";
                    String search_id = "be_null";
                    String imp_id = "be_null";
                    try {
                        // The card index set by bindData also serves as the position in items.
                        // This holds because setData binds cards 0 to 4 from the head of that
                        // list.
                        logPb = items.get(index).getLogPb();
                        search_id = items.get(index).getSearchId();
                        imp_id = items.get(index).getImprId();
                    } catch (Throwable e) {
                        // ignored, use default value
                    }
                    slideCallback.onItemShow(index, id, logPb, search_id, imp_id);
                }
            }
        }
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setSlideScrollCallback(SlideScrollCallback callback) {
        this.slideCallback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewMoreClickListener(OnClickListener clickListener) {
        this.viewMoreListener = clickListener;
    }

    public void setVisibleList(SparseArray<String> visibleList) {
        this.visibleList = visibleList;
    }

    /**
     * Only cards added by an earlier setData receive the value, so call this after setData for it
     * to reach the cards.
     */
    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewHouseItemView) {
                NewHouseItemView v = (NewHouseItemView) child;
                v.setEnterFrom(enterFrom);
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        addView(SkinManager.getInstance().inflate(context, this, R.layout.detail_house_recommend_new_house, true));
        container = findViewById(R.id.detail_house_more_house_container);
        scrollView = findViewById(R.id.same_neighborhood_scrollview);

        titleContainer = (TitleContainerLayout) findViewById(R.id.title_recommend_new_hosue);
    }

    /**
     * data and its item list must be non-null. The title must be set before this call, since
     * setTitleAndCallback reads it now. The view-more listener is read at click time.
     */
    public void setData(NewHouseInfoList data) {
        items = data.getItems();
        titleContainer.setTitleAndCallback(title, () -> {
            if (viewMoreListener != null) {
                viewMoreListener.onClick(titleContainer);
            }
        });

        int margin = UIUtils.dip2Pixel(getContext(), 12);

        // Old cards are dropped so that repeated calls replace the row instead of stacking new
        // cards onto it.
        container.removeAllViews();
        List<NewHouseFeedItem> list = items;
        // Only the first five items become cards; subList is a view over items, not a copy.
        if (items.size() > 5) {
            list = items.subList(0, 5);
        }

        for (int k = 0; k < list.size(); k++) {
            NewHouseItemView v = new NewHouseItemView(context);
            v.bindData(list.get(k), k);
            // Card width is (screen width - 48dp) / 1.85. On a 1080 px screen at density 3 that is
            // (1080 - 144) / 1.85, or about 505 px, so a little under two cards show at once.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), 48))/1.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every card after the first gets the 12dp left gap; the first card has none.
            if (k > 0) {
                params.leftMargin = margin;
            }
            container.addView(v, params);
        }
        // Replaces any earlier scroll listener, so each scroll step reruns the visibility check
        // for this set of cards.
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView,
                          int x, int y, int oldX, int oldY) {
                reportVisibleItems();
            }
        });
        // The see-all entry is hidden when the data says there are no more items.
        titleContainer.setSeeAllHidden(!data.isHasMore());
    }
}
