// Stand-in for the outside UI library's banner: a RelativeLayout holding a ViewPager whose pages are
// made by a BannerViewFactory per banner type, with an optional indicator, page taps and auto
// scroll.
package com.ss.android.uilib.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HorizontalBannerView extends RelativeLayout {
    private static final long AUTO_SCROLL_INTERVAL_MS = 4000;

    private final ViewPager viewPager;
    private final List<BannerData> bannerList = new ArrayList<>();
    private final SparseArray<BannerViewHolder> holders = new SparseArray<>();
    private BannerViewFactory factory;
    private OnPageClickListener pageClickListener;
    private IBannerIndicator indicator;
    private boolean enableAutoScroll = true;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (bannerList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerList.size(), true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public HorizontalBannerView(Context context) {
        this(context, null);
    }

    public HorizontalBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifySelection(position);
            }
        });
    }

    public void setBannerViewFacotry(BannerViewFactory factory) {
        this.factory = factory;
    }

    public void setOnPageClickListner(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setBannerIndicator(IBannerIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.attachTo(this);
            bindIndicator();
        }
    }

    public void setBannerList(List<? extends BannerData> list) {
        bannerList.clear();
        if (list != null) {
            bannerList.addAll(list);
        }
        viewPager.setAdapter(new BannerAdapter());
        bindIndicator();
        if (!bannerList.isEmpty()) {
            notifySelection(viewPager.getCurrentItem());
        }
        if (enableAutoScroll) {
            startAutoScroll();
        }
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void setEnableAutoScroll(boolean enable) {
        this.enableAutoScroll = enable;
        if (enable) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    private void startAutoScroll() {
        removeCallbacks(autoScroll);
        if (enableAutoScroll) {
            postDelayed(autoScroll, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
        for (int i = 0; i < holders.size(); i++) {
            holders.valueAt(i).onPause();
        }
    }

    private void bindIndicator() {
        if (indicator == null || bannerList.isEmpty()) {
            return;
        }
        Map<Integer, Integer> typeCounts = new LinkedHashMap<>();
        for (BannerData data : bannerList) {
            int type = data == null ? 0 : data.getBannerType();
            Integer count = typeCounts.get(type);
            typeCounts.put(type, count == null ? 1 : count + 1);
        }
        indicator.bindIndicators(bannerList.size(), typeCounts);
    }

    private void notifySelection(int position) {
        if (indicator == null || position < 0 || position >= bannerList.size()) {
            return;
        }
        BannerData data = bannerList.get(position);
        indicator.updateSelection(position, data == null ? 0 : data.getBannerType(), bannerList.size(), position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof BannerViewHolder ? ((BannerViewHolder) object).itemView == view : object == view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final BannerData data = bannerList.get(position);
            BannerViewHolder holder = factory == null || data == null ? null
                    : factory.createViewHolder(container, data.getBannerType());
            View view = holder != null ? holder.itemView : new View(container.getContext());
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(data, position);
                }
            });
            if (holder == null) {
                return view;
            }
            holder.bind(data, position);
            holder.onViewAttached();
            holders.put(position, holder);
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof BannerViewHolder) {
                BannerViewHolder holder = (BannerViewHolder) object;
                holder.onViewDetached();
                container.removeView(holder.itemView);
                holders.remove(position);
            } else {
                container.removeView((View) object);
            }
        }
    }
}
