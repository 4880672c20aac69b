// Stand-in for the outside UI library's tab strip: a design-library TabLayout that selects tabs by
// index and reports selections and user taps by tab position.
package com.ss.android.uilib;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomTabLayout extends TabLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    private OnTabClickListener tabClickListener;
    private OnTabSelectListener tabSelectListener;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setHideIndicator(boolean hide) {
        setSelectedTabIndicatorHeight(hide ? 0 : (int) (2 * getResources().getDisplayMetrics().density));
    }

    public void selectTab(int position) {
        Tab tab = getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    public void selectTabAt(int position) {
        selectTab(position);
    }

    public void setCurrentTab(int position) {
        selectTab(position);
    }

    public void setSelectedPosition(int position) {
        selectTab(position);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        View strip = getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        final ViewGroup tabStrip = (ViewGroup) strip;
        View tabView = tabStrip.getChildAt(position);
        if (tabView == null) {
            return;
        }
        tabView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && tabClickListener != null
                    && event.getX() >= 0 && event.getX() <= v.getWidth()
                    && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                final int index = tabStrip.indexOfChild(v);
                v.post(() -> {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(index);
                    }
                });
            }
            return false;
        });
    }
}
